/*
 * Assigns the delete icon, title text and container of an ItemViewMagazineAlertsFavorites from a
 * source view. ButterKnife's required-view lookup throws when an id is missing or has the wrong
 * class. unbind nulls those three fields once; a second call throws because target is already
 * null.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewMagazineAlertsFavorites_ViewBinding implements Unbinder {
    public ItemViewMagazineAlertsFavorites target;

    public ItemViewMagazineAlertsFavorites_ViewBinding(ItemViewMagazineAlertsFavorites target, View source) {
        this.target = target;

        target.imgDeleteAlertFavorite = Utils.findRequiredViewAsType(source, R.id.img_delete_alert_favorite, "field 'imgDeleteAlertFavorite'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        // The container is looked up without a class check because its field is a plain View.
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    }

    @Override
    public void unbind() {
        ItemViewMagazineAlertsFavorites target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgDeleteAlertFavorite = null;
        target.txtTitle = null;
        target.container = null;
    }
}
