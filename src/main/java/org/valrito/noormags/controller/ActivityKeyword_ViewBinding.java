/*
 * Fills ActivityKeyword's tab layout and view pager fields from views found by id under the source
 * view, and nulls them on unbind. A missing or mistyped view throws with the field's name, and a
 * second unbind throws because the target is already cleared.
 */
package org.valrito.noormags.controller;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.valrito.noormags.R;

public class ActivityKeyword_ViewBinding implements Unbinder {
    public ActivityKeyword target;

    public ActivityKeyword_ViewBinding(ActivityKeyword target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ActivityKeyword target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
