/*
 * Called by ButterKnife.bind for FragmentArticleAbstract. It stores the view with id
 * R.id.txt_abstract in the fragment, and unbind nulls it.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class FragmentArticleAbstract_ViewBinding implements Unbinder {
  public FragmentArticleAbstract target;

  public FragmentArticleAbstract_ViewBinding(FragmentArticleAbstract target, View source) {
    this.target = target;

    target.txtAbstract = Utils.findRequiredViewAsType(source, R.id.txt_abstract, "field 'txtAbstract'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentArticleAbstract target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAbstract = null;
  }
}
