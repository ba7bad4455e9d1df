/*
 * Row view for an Issue. On each bind it lets the base ItemView bind first and then shows the
 * issue title; the title TextView and a container view are injected by id.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.valrito.noormags.R;

import unnamed.Issue;
import unnamed.ItemView;

public class ItemViewIssue extends ItemView<Issue> {

    @BindView(R.id.txt_issue_title)
    public TextView txtIssueTitle;

    @BindView(R.id.container)
    public View container;

    @Override
    public void bind(Issue item, int position) {
        super.bind(item, position);
        txtIssueTitle.setText(item.getTitle());
    }

    protected ItemViewIssue() {
        super(null);
    }
}
