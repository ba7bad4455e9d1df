/*
 * Fills eight view fields of a FragmentMagDetails from a root view by id, each one required and
 * cast to its widget type. It clears them all again on unbind, which may run once.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import org.valrito.noormags.R;
import org.valrito.noormags.view.MagDetailsHeaderView;
import org.valrito.utils.ui.widgets.NoorAnimButton;

public class FragmentMagDetails_ViewBinding implements Unbinder {
  public FragmentMagDetails target;

  @UiThread
  public FragmentMagDetails_ViewBinding(FragmentMagDetails target, View source) {
    // Kept so unbind can reach the same fragment. It also marks whether unbind has already run.
    this.target = target;

    // Each lookup requires the id to exist under source with the given type. The quoted field name
    // only labels the error raised when it does not.
    target.btnStar = Utils.findRequiredViewAsType(source, R.id.btn_star, "field 'btnStar'", NoorAnimButton.class);
    target.btnAlert = Utils.findRequiredViewAsType(source, R.id.btn_alert, "field 'btnAlert'", NoorAnimButton.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MagDetailsHeaderView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabLayout'", TabLayout.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.htab_collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMagDetails target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the view tree, so reading them
    // afterwards gives null.
    target.btnStar = null;
    target.btnAlert = null;
    target.header = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.headerImage = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
  }
}
