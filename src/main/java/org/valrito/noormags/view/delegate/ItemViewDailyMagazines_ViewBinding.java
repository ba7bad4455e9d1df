/*
 * Wires the five widget fields of an ItemViewDailyMagazines to the views inside a given source
 * view, and clears them again on unbind. The constructor looks up each id with ButterKnife's
 * findRequiredViewAsType, which throws if the id is absent or the view has another class. unbind
 * nulls the same fields and works only once per binding.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.NoorCircularProgressBar;

public class ItemViewDailyMagazines_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    public ItemViewDailyMagazines target;

    public ItemViewDailyMagazines_ViewBinding(ItemViewDailyMagazines target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycle1, "field 'recyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'circleProgress'", NoorCircularProgressBar.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    }

    @Override
    public void unbind() {
        ItemViewDailyMagazines target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.title = null;
        target.subtitle = null;
        target.circleProgress = null;
        target.btnRetry = null;
    }
}
