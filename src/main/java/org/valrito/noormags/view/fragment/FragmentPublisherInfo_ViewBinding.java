/*
 * Binds FragmentPublisherInfo's single PropertyView field by id under a root view and nulls it on
 * unbind; a second unbind throws because the target is cleared first.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;
import org.valrito.noormags.view.PropertyView;

public class FragmentPublisherInfo_ViewBinding implements Unbinder {
  public FragmentPublisherInfo target;

  @UiThread
  public FragmentPublisherInfo_ViewBinding(FragmentPublisherInfo target, View source) {
    this.target = target;

    // A required lookup: a missing or wrongly typed view fails the binding.
    target.propertyView = Utils.findRequiredViewAsType(source, R.id.property_view, "field 'propertyView'", PropertyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPublisherInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propertyView = null;
  }
}
