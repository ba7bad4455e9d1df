/*
 * Binds FragmentPdf's seek bar and PDF container from its layout and clears both on unbind.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.valrito.noormags.R;

public class FragmentPdf_ViewBinding implements Unbinder {
    public FragmentPdf target;

    public FragmentPdf_ViewBinding(FragmentPdf target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or has another type; setUpReader relies on these
        // fields being set before onResume.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", DiscreteSeekBar.class);
        target.mupdfWrapper = Utils.findRequiredViewAsType(source, R.id.pdf_container, "field 'mupdfWrapper'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FragmentPdf target = this.target;
        // Throws on a second call, because target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.mupdfWrapper = null;
    }
}
