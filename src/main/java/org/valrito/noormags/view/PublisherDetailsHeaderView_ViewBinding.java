/*
 * Fills PublisherDetailsHeaderView's three public view fields from the source hierarchy and clears
 * them again in unbind. Each lookup fails during construction, naming the field, when its id is
 * missing or the view has another type.
 */
package org.valrito.noormags.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class PublisherDetailsHeaderView_ViewBinding implements Unbinder
{
    public PublisherDetailsHeaderView target;

    public PublisherDetailsHeaderView_ViewBinding(PublisherDetailsHeaderView target , View source)
    {
        this.target = target;

        target.pubImageView = Utils.findRequiredViewAsType(source , R.id.img_pub, "field 'pubImageView'" ,
                    ImageView.class);
        target.pubTitleTextView = Utils.findRequiredViewAsType(source , R.id.txt_pub_title , "field 'pubTitleTextView'" ,
                    TextView.class);
        target.pubCountTextView = Utils.findRequiredViewAsType(source , R.id.txt_count, "field 'pubCountTextView'" ,
                    TextView.class);
    }

    @Override
    public void unbind()
    {
        PublisherDetailsHeaderView target = this.target;
        // Nulling the target first turns a second unbind into an IllegalStateException rather than
        // a silent repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pubImageView = null;
        target.pubTitleTextView = null;
        target.pubCountTextView = null;

    }
}
