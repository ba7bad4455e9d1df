/*
 * Connects an ItemViewPublisher to its row layout: the constructor fills imgPub, txtPubName,
 * txtCount and container from source, and unbind nulls them once.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewPublisher_ViewBinding implements Unbinder {
  public ItemViewPublisher target;

  public ItemViewPublisher_ViewBinding(ItemViewPublisher target, View source) {
    this.target = target;

    target.imgPub = Utils.findRequiredViewAsType(source, R.id.img_pub, "field 'imgPub'", ImageView.class);
    target.txtPubName = Utils.findRequiredViewAsType(source, R.id.txt_pub_name, "field 'txtPubName'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    // container is fetched as a plain View with no class check, since only its click listener is
    // used.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    ItemViewPublisher target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.imgPub = null;
    target.txtPubName = null;
    target.txtCount = null;
    target.container = null;
  }
}
