/*
 * Connects an ItemViewRecommended to its row layout: the constructor fills txtRecommended and
 * container from source, and unbind nulls both.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewRecommended_ViewBinding implements Unbinder {
  public ItemViewRecommended target;

  public ItemViewRecommended_ViewBinding(ItemViewRecommended target, View source) {
    this.target = target;

    target.txtRecommended = Utils.findRequiredViewAsType(source, R.id.txt_recommended, "field 'txtRecommended'", TextView.class);
    // container stays a plain View because only its click listener is set.
    target.container = Utils.findRequiredView(source, R.id.container_recommended, "field 'container'");
  }

  @Override
  public void unbind() {
    ItemViewRecommended target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRecommended = null;
    target.container = null;
  }
}
