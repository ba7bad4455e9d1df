/*
 * Connects ItemViewArticleFavorite's four bound fields to the views with matching ids in the
 * inflated source and casts them to each field's type. Butterknife's required lookups throw if a
 * view is missing. unbind nulls every field and works only once.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewArticleFavorite_ViewBinding implements Unbinder {
  public ItemViewArticleFavorite target;

  public ItemViewArticleFavorite_ViewBinding(ItemViewArticleFavorite target, View source) {
    this.target = target;

    target.imgDeleteFavorite = Utils.findRequiredViewAsType(source, R.id.img_delete_favorite, "field 'imgDeleteFavorite'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txt_author, "field 'txtAuthor'", TextView.class);
    // The container field is a plain View, so it is looked up without a type cast.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    ItemViewArticleFavorite target = this.target;
    // Because the target is cleared on the next line, a second unbind stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDeleteFavorite = null;
    target.txtTitle = null;
    target.txtAuthor = null;
    target.container = null;
  }
}
