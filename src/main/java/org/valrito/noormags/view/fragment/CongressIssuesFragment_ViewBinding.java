/*
 * Called by ButterKnife.bind, which finds this class by name. The constructor finds
 * R.id.recyclerview in the inflated view and stores it in the fragment, and unbind clears both
 * that field and the target.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class CongressIssuesFragment_ViewBinding implements Unbinder {
    public CongressIssuesFragment target;

    public CongressIssuesFragment_ViewBinding(CongressIssuesFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CongressIssuesFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
