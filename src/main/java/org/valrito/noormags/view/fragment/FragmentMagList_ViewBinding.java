/*
 * Looks up the filter button, the view-mode button and the subject title in the given view for
 * FragmentMagList, and nulls those fields on unbind.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class FragmentMagList_ViewBinding implements Unbinder {
    public FragmentMagList target;

    public FragmentMagList_ViewBinding(final FragmentMagList target, View source) {
        this.target = target;
        // Each lookup throws when its id is missing or the view has another type, so a mismatch
        // surfaces when the fragment binds.
        target.btnFilter = Utils.findRequiredViewAsType(source, R.id.btn_filter_mag, "field 'btnFilter'", Button.class);
        target.btnViewMode = Utils.findRequiredViewAsType(source, R.id.btn_view_mode, "field 'btnViewMode'", ImageButton.class);
        target.txtSubjectTitle = Utils.findRequiredViewAsType(source, R.id.txt_subject_title, "field 'txtSubjectTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentMagList target = this.target;
        // A second unbind throws instead of silently clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnFilter = null;
        target.btnViewMode = null;
        target.txtSubjectTitle = null;
    }
}
