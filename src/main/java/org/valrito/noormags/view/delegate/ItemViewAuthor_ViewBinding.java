/*
 * Connects ItemViewAuthor's four bound fields to the views with matching ids in the given source
 * and casts them to their types; Butterknife's required lookups throw if one is missing. unbind
 * nulls each field and throws if called a second time.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewAuthor_ViewBinding implements Unbinder {
  public ItemViewAuthor target;

  public ItemViewAuthor_ViewBinding(ItemViewAuthor target, View source) {
    this.target = target;

    target.imgAuthor = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'imgAuthor'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_author_name, "field 'txtName'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    // The container is typed as a plain View, so it is looked up without a cast.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    ItemViewAuthor target = this.target;
    // The target is cleared below, which makes this guard reject a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAuthor = null;
    target.txtName = null;
    target.txtCount = null;
    target.container = null;
  }
}
