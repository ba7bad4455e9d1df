/*
 * Called by ButterKnife.bind for FragmentAlerts. The constructor looks up the pager by
 * R.id.view_pager and the tab strip by R.id.tab_strip and stores them in the fragment. unbind
 * nulls both fields and drops the target.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.valrito.noormags.R;

public class FragmentAlerts_ViewBinding implements Unbinder {
    public FragmentAlerts target;

    public FragmentAlerts_ViewBinding(FragmentAlerts target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
        // The tab strip's field name differs from its id, tab_strip.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        FragmentAlerts target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
