/*
 * Connects ActivityCreditCharge's three view fields to views found by id under a source view, and
 * clears them again on unbind. Each lookup throws if the id is missing or the view has the wrong
 * type, and names the field in the message.
 */
package org.valrito.noormags.controller;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.NoorColorButton;

public class ActivityCreditCharge_ViewBinding implements Unbinder {
    public ActivityCreditCharge target;

    public ActivityCreditCharge_ViewBinding(ActivityCreditCharge target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.codechargepayment = Utils.findRequiredViewAsType(source, R.id.codechargepayment, "field 'codechargepayment'", NoorColorButton.class);

    }

    @Override
    public void unbind() {
        ActivityCreditCharge target = this.target;
        // A second unbind throws, because target is nulled on the first call; clearing the fields
        // lets the views be released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.toolbar = null;
        target.codechargepayment = null;

    }
}
