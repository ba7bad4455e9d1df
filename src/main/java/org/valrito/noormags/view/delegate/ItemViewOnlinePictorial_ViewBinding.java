/*
 * Connects an ItemViewOnlinePictorial to the views in its inflated layout and later cuts those
 * links: the constructor fills four fields from source, and unbind nulls them again, once per
 * binding.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewOnlinePictorial_ViewBinding implements Unbinder {
  public ItemViewOnlinePictorial target;

  /**
   * Each lookup throws if source has no view with that id or the view is of another class; the
   * quoted field name goes into that error message.
   */
  public ItemViewOnlinePictorial_ViewBinding(ItemViewOnlinePictorial target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", RelativeLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.txt, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemViewOnlinePictorial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.progressBar = null;
    target.frame = null;
    target.text = null;
  }
}
