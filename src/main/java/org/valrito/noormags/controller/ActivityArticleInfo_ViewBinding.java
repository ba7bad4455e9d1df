/*
 * Looks up the tab strip and the pager in the given root view and stores them in the activity's
 * fields, then sets both back to null on unbind.
 */
package org.valrito.noormags.controller;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.valrito.noormags.R;

/**
 * Fills and clears the ButterKnife fields of ActivityArticleInfo.
 */
public class ActivityArticleInfo_ViewBinding implements Unbinder {
    public ActivityArticleInfo target;

    /**
     * Both views are required. A missing view or a wrong type throws here.
     */
    public ActivityArticleInfo_ViewBinding(ActivityArticleInfo target, View source) {
        // Kept so that unbind can find the activity whose fields it must clear.
        this.target = target;

        // The description string is used in the exception message when the view is absent or has
        // another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        ActivityArticleInfo target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
