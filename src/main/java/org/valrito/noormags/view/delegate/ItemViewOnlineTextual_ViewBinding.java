/*
 * Connects an ItemViewOnlineTextual to its layout's views: the constructor fills text,
 * progressBar, title, number and cardView from source, and unbind nulls them once.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewOnlineTextual_ViewBinding implements Unbinder {
  public ItemViewOnlineTextual target;

  /**
   * Every lookup is required and checked against the expected class, so a layout missing any of
   * the five ids fails here rather than on first use.
   */
  public ItemViewOnlineTextual_ViewBinding(ItemViewOnlineTextual target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    ItemViewOnlineTextual target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.progressBar = null;
    target.title = null;
    target.number = null;
    target.cardView = null;
  }
}
