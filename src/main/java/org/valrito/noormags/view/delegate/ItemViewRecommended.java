/*
 * Shows a recommended item's title in a list row, marked through HighlightUtils when the item is
 * new; clicks on the row container go to the view's own click handling.
 */
package org.valrito.noormags.view.delegate;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.ItemView;
import unnamed.HighlightUtils;
import unnamed.RecommendedItem;

public class ItemViewRecommended extends ItemView<RecommendedItem> {
    @BindView(R.id.txt_recommended)
    public TextView txtRecommended;
    @BindView(R.id.container_recommended)
    public View container;

    public ItemViewRecommended(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.layout_recommended_list_row, this));
        container.setOnClickListener(this);

    }

    @Override
    public void bind(RecommendedItem item, int position) {
        super.bind(item, position);
        // The title is wrapped in a SpannableString so markAsNew can work on it before it is
        // shown.
        SpannableString spannableString = new SpannableString(item.getTitle());
        if (item.isNew()) {
            HighlightUtils.markAsNew(spannableString);
        }
        txtRecommended.setText(spannableString);
    }

    /**
     * Updates the new flag on the current item and redraws the title from it, so the text matches
     * the flag; it needs an item already bound.
     */
    public void setNew(boolean isNew) {
        SpannableString spannableString = new SpannableString(item.getTitle());
        item.setNew(isNew);

        if (item.isNew()) {
            HighlightUtils.markAsNew(spannableString);
        }

        txtRecommended.setText(spannableString);
    }
}
