/*
 * Wires the fragment's recyclerView to the view with id recyclerview inside the given root,
 * failing at construction if that view is absent, and clears the reference again on unbind.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class IssuesFragment_ViewBinding implements Unbinder {
  public IssuesFragment target;

  public IssuesFragment_ViewBinding(IssuesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IssuesFragment target = this.target;
    // A second unbind call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
