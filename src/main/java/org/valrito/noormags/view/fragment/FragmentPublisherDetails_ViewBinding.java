/*
 * Looks up FragmentPublisherDetails' pager, tab strip and header by id under a root view, assigns
 * them to its fields, and nulls them again on unbind. Each lookup is required, so the layout must
 * hold all three ids with matching types. A second unbind throws, since the first clears the
 * target.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.valrito.noormags.R;
import org.valrito.noormags.view.PublisherDetailsHeaderView;

public class FragmentPublisherDetails_ViewBinding implements Unbinder {
  public FragmentPublisherDetails target;

  @UiThread
  public FragmentPublisherDetails_ViewBinding(FragmentPublisherDetails target, View source) {
    this.target = target;

    // Quoted names appear only in the error for a missing or wrongly typed view.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tabLayout'", TabLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", PublisherDetailsHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPublisherDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.header = null;
  }
}
