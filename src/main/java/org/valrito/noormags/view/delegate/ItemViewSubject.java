/*
 * Shows a subject group as a list row with its title and magazine count, sending clicks on the row
 * container to the view's own click handling.
 */
package org.valrito.noormags.view.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.GroupItem;
import unnamed.ItemView;

public class ItemViewSubject extends ItemView<GroupItem> {
    @BindView(R.id.txt_subject_title)
    public TextView txtTitle;
    @BindView(R.id.txt_count)
    public TextView txtCount;
    @BindView(R.id.txt_count_label)
    public TextView txtCountLabel;
    @BindView(R.id.container_subject)
    public View container;

    public ItemViewSubject(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.layout_subject_list_row, this));

        container.setOnClickListener(this);
    }

    @Override
    public void bind(GroupItem item, int position) {
        super.bind(item, position);
        // The count is turned into text by concatenation with no label added, and txtCountLabel is
        // not changed here.
        txtCount.setText(item.getMagsCount() + "");
        txtTitle.setText(item.getTitle());
    }
}
