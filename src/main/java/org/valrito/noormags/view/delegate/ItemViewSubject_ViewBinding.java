/*
 * Connects an ItemViewSubject to its row layout: the constructor fills txtTitle, txtCount,
 * txtCountLabel and container from source, and unbind nulls all four.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewSubject_ViewBinding implements Unbinder {
  public ItemViewSubject target;

  /**
   * Each typed lookup throws if its id is absent from source or names a view of another class;
   * container is only required to exist.
   */
  public ItemViewSubject_ViewBinding(ItemViewSubject target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_subject_title, "field 'txtTitle'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    target.txtCountLabel = Utils.findRequiredViewAsType(source, R.id.txt_count_label, "field 'txtCountLabel'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container_subject, "field 'container'");
  }

  @Override
  public void unbind() {
    ItemViewSubject target = this.target;
    // Repeating unbind throws, as target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtCount = null;
    target.txtCountLabel = null;
    target.container = null;
  }
}
