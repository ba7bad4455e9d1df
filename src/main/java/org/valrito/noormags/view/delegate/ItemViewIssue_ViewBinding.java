/*
 * Looks up the title TextView and the container view of an ItemViewIssue inside a source view and
 * assigns them to its fields. unbind clears both fields and throws IllegalStateException if it is
 * called a second time.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewIssue_ViewBinding implements Unbinder {
    public ItemViewIssue target;

    public ItemViewIssue_ViewBinding(ItemViewIssue target, View source) {
        this.target = target;

        target.txtIssueTitle = Utils.findRequiredViewAsType(source, R.id.txt_issue_title, "field 'txtIssueTitle'", TextView.class);
        // The container is fetched without a class check, since its field is a plain View.
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    }

    @Override
    public void unbind() {
        ItemViewIssue target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtIssueTitle = null;
        target.container = null;
    }
}
