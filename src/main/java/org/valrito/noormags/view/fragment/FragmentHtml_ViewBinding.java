/*
 * Copies the required WebView with id webview from a source view into FragmentHtml's webView
 * field. On unbind it clears both that field and the binding's own target reference, so a second
 * unbind call throws.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class FragmentHtml_ViewBinding implements Unbinder {
  public FragmentHtml target;

  @UiThread
  public FragmentHtml_ViewBinding(FragmentHtml target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHtml target = this.target;
    // The target is nulled before the field, so a repeated unbind fails here and never touches the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
