/*
 * Copies the six views of an inflated author details layout into FragmentAuthorDetails' fields and
 * clears them on unbind.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import org.valrito.noormags.R;
import org.valrito.noormags.view.AuthorDetailsHeaderView;
import org.valrito.utils.ui.widgets.NoorAnimButton;

public class FragmentAuthorDetails_ViewBinding implements Unbinder {
  public FragmentAuthorDetails target;

  public FragmentAuthorDetails_ViewBinding(FragmentAuthorDetails target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that id or the view has another type, so the layout
    // must contain all six views.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", AuthorDetailsHeaderView.class);
    target.btnStar = Utils.findRequiredViewAsType(source, R.id.btn_star, "field 'btnStar'", NoorAnimButton.class);
    target.btnAlert = Utils.findRequiredViewAsType(source, R.id.btn_alert, "field 'btnAlert'", NoorAnimButton.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing twice.
    FragmentAuthorDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment's view fields are null; its own null checks on header in onEvent
    // and on viewPager in onDestroy allow for that.
    target.header = null;
    target.btnStar = null;
    target.btnAlert = null;
    target.tab = null;
    target.viewPager = null;
    target.appBarLayout = null;
  }
}
