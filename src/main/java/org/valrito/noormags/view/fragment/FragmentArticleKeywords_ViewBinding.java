/*
 * Binds the txt_keywords view of an inflated layout into FragmentArticleKeywords and clears it
 * again on unbind.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class FragmentArticleKeywords_ViewBinding implements Unbinder {
  public FragmentArticleKeywords target;

  public FragmentArticleKeywords_ViewBinding(FragmentArticleKeywords target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no such view or it is not a TextView.
    target.txtKeywords = Utils.findRequiredViewAsType(source, R.id.txt_keywords, "field 'txtKeywords'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentArticleKeywords target = this.target;
    // A second unbind call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtKeywords = null;
  }
}
