/*
 * Binds FragmentFacet's list and clear button from its layout by id. Both are required, so a
 * layout missing either id makes binding throw. unbind nulls both fields and the target, and a
 * second unbind throws IllegalStateException.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class FragmentFacet_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  public FragmentFacet target;

  public FragmentFacet_ViewBinding(FragmentFacet target, View source) {
    this.target = target;

    target.recyclerViewFacet = Utils.findRequiredViewAsType(source, R.id.recyclerview_facet, "field 'recyclerViewFacet'", RecyclerView.class);
    target.btnClearFilter = Utils.findRequiredViewAsType(source, R.id.btn_clear_filter, "field 'btnClearFilter'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentFacet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewFacet = null;
    target.btnClearFilter = null;
  }
}
