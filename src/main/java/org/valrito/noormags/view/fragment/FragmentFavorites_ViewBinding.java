/*
 * Binds FragmentFavorites' pager and tab strip from its layout by id. Both are required, so a
 * layout missing either id makes binding throw. unbind clears them and the target, and a second
 * call throws IllegalStateException.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.valrito.noormags.R;

public class FragmentFavorites_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is caught.
   */
  public FragmentFavorites target;

  public FragmentFavorites_ViewBinding(FragmentFavorites target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    FragmentFavorites target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
