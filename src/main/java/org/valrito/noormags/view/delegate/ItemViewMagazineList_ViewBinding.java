/*
 * Fills the eight view fields of an ItemViewMagazineList from a source view using ButterKnife's
 * required lookups. These throw, naming the quoted field, when an id is missing or, for typed
 * lookups, when the view class differs. unbind nulls the same eight fields and throws
 * IllegalStateException if the binding was already cleared.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewMagazineList_ViewBinding implements Unbinder {
    public ItemViewMagazineList target;

    public ItemViewMagazineList_ViewBinding(ItemViewMagazineList target, View source) {
        this.target = target;

        target.imgMag = Utils.findRequiredViewAsType(source, R.id.img_mag, "field 'imgMag'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_mag_title, "field 'txtTitle'", TextView.class);
        target.imgRankLabel = Utils.findRequiredViewAsType(source, R.id.img_rank_label, "field 'imgRankLabel'", ImageView.class);
        target.txtNo = Utils.findRequiredViewAsType(source, R.id.txt_no, "field 'txtNo'", TextView.class);
        target.txtOwner = Utils.findRequiredViewAsType(source, R.id.txt_owner, "field 'txtOwner'", TextView.class);
        target.txtOwnerLabel = Utils.findRequiredViewAsType(source, R.id.txt_owner_label, "field 'txtOwnerLabel'", TextView.class);
        target.txtNoLabel = Utils.findRequiredViewAsType(source, R.id.txt_no_label, "field 'txtNoLabel'", TextView.class);
        // Only the container is fetched without a class check, as its field is declared as a plain
        // View.
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    }

    @Override
    public void unbind() {
        ItemViewMagazineList target = this.target;
        // target is reset to null before the fields are cleared, so this check turns any later
        // unbind into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgMag = null;
        target.txtTitle = null;
        target.imgRankLabel = null;
        target.txtNo = null;
        target.txtOwner = null;
        target.txtOwnerLabel = null;
        target.txtNoLabel = null;
        target.container = null;
    }
}
