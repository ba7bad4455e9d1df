/*
 * Binds the fragment's property view from the inflated layout and clears the field again on
 * unbind.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;
import org.valrito.noormags.view.PropertyView;

public class FragmentMagInfo_ViewBinding implements Unbinder {
    public FragmentMagInfo target;

    public FragmentMagInfo_ViewBinding(final FragmentMagInfo target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view is not a PropertyView,
        // so a layout mismatch fails at bind time.
        target.propertyView = Utils.findRequiredViewAsType(source, R.id.property_view, "field 'propertyView'", PropertyView.class);
    }

    @Override
    public void unbind() {
        FragmentMagInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.propertyView = null;
    }
}
