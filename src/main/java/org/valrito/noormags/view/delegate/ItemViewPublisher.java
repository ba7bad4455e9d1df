/*
 * Shows one publisher as a list row with its logo, name and magazine count, and routes clicks on
 * the row container to the view's own click handling.
 */
package org.valrito.noormags.view.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.ItemView;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.Publisher;

public class ItemViewPublisher extends ItemView<Publisher> {
    @BindView(R.id.img_pub)
    public ImageView imgPub;
    @BindView(R.id.txt_pub_name)
    public TextView txtPubName;
    @BindView(R.id.txt_count)
    public TextView txtCount;
    @BindView(R.id.container)
    public View container;

    public ItemViewPublisher(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.layout_pub_list_row, this));
        
        // Clicks on the row container go to this view's own click handling, inherited from
        // ItemView.
        container.setOnClickListener(this);
    }

    @Override
    public void bind(Publisher item, int position) {
        super.bind(item, position);
        // The count text is the number, a space, then the mag_count string, e.g. 12 followed by
        // that string.
        txtCount.setText(item.getMagsCount() + " " + getContext().getResources().getString(R.string.mag_count));
        txtPubName.setText(item.getTitle());

            // The logo address is a fixed template with the publisher's getThreeChar value put in,
            // and ImageLoader loads the image into imgPub.
            String imageUrl = String.format("https://www.journals.example/view/entityimage/publisher/%s.gif", item.getThreeChar());

            ImageLoader.getInstance().displayImage(imageUrl, imgPub);
    }
}
