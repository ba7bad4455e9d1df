/*
 * Connects ActivitySearch's bound fields to views in its layout and clears them again. The
 * constructor looks up the toolbar, search view, root layout, facet frame and filter button by id,
 * and Utils.findRequiredViewAsType throws if a view is missing or of another type. unbind nulls
 * the activity reference first, so a second unbind throws IllegalStateException, and then nulls
 * every field.
 */
package org.valrito.noormags.controller;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.valrito.noormags.R;
import org.valrito.noormags.view.SearchView;

public class ActivitySearch_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  public ActivitySearch activity;

  public ActivitySearch_ViewBinding(ActivitySearch activity, View view) {
    this.activity = activity;
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.searchView = Utils.findRequiredViewAsType(view, R.id.layout_search_view, "field 'searchView'", SearchView.class);
    activity.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    activity.facetFrame = Utils.findRequiredViewAsType(view, R.id.frame_facet, "field 'facetFrame'", FrameLayout.class);
    activity.fab = Utils.findRequiredViewAsType(view, R.id.btn_filter, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ActivitySearch target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.toolbar = null;
    target.searchView = null;
    target.rootLayout = null;
    target.facetFrame = null;
    target.fab = null;
  }
}
