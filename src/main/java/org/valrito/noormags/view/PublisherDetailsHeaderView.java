/*
 * A header view that inflates the publisher header layout, binds an image, a title and a count
 * text, and fills the two texts from a Publisher. Binding has to follow the inflate, and the image
 * view is only exposed through getPubImageView, never set here.
 */
package org.valrito.noormags.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.Publisher;

public class PublisherDetailsHeaderView extends LinearLayout
{
    /* #region Views */

    @BindView(R.id.img_pub)
    public ImageView pubImageView;

    @BindView (R.id.txt_pub_title)
    public TextView pubTitleTextView;

    @BindView (R.id.txt_count)
    public TextView pubCountTextView;

    /* #endregion */
    public PublisherDetailsHeaderView(Context context , AttributeSet attrs)
    {
        super(context , attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_pub_details_header , this , true);
        ButterKnife.bind(this);
    }


    public ImageView getPubImageView()
    {
        return pubImageView;
    }

    public void setPublisher(Publisher publisher )
    {
        pubTitleTextView.setText(publisher.getTitle());
        // With 5 magazines, the text reads 5, then a space, then the mag_count string resource.
        pubCountTextView.setText(publisher.getMagsCount() + " " + getContext().getResources().getString(R.string.mag_count));
    }


}
