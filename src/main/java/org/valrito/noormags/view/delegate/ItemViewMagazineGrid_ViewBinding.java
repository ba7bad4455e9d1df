/*
 * Fills the cover image, title, rank badge and container fields of an ItemViewMagazineGrid by id
 * from a source view. Each required lookup throws when its id is missing, and the typed lookups
 * also check the view class. unbind nulls all four fields and may be called only once.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewMagazineGrid_ViewBinding implements Unbinder {
    public ItemViewMagazineGrid target;

    public ItemViewMagazineGrid_ViewBinding(ItemViewMagazineGrid target, View source) {
        this.target = target;

        target.imgMag = Utils.findRequiredViewAsType(source, R.id.img_mag, "field 'imgMag'", ImageView.class);
        // The title field maps to the txt_mag_title id, not to an id named after the field.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_mag_title, "field 'txtTitle'", TextView.class);
        target.imgRankLabel = Utils.findRequiredViewAsType(source, R.id.img_rank_label, "field 'imgRankLabel'", ImageView.class);
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    }

    @Override
    public void unbind() {
        ItemViewMagazineGrid target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgMag = null;
        target.txtTitle = null;
        target.imgRankLabel = null;
        target.container = null;
    }
}
