/*
 * Called by ButterKnife.bind for FragmentArticleDetails. The constructor looks up each of sixteen
 * views by id and assigns it to the matching fragment field, throwing if any view is missing or of
 * the wrong type. unbind nulls the same sixteen fields and drops the target, so a later unbind
 * throws. Adding a view to the fragment means adding both a lookup here and a null assignment in
 * unbind.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import mbanje.kurt.fabbutton.FabButton;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.NoorAnimButton;

public class FragmentArticleDetails_ViewBinding implements Unbinder {
  public FragmentArticleDetails target;

  public FragmentArticleDetails_ViewBinding(FragmentArticleDetails target, View source) {
    this.target = target;

    // Each lookup names the field in its error message, so a failure points at the field rather
    // than only the id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnPdf = Utils.findRequiredViewAsType(source, R.id.btn_pdf, "field 'btnPdf'", ImageView.class);
    target.btnHtml = Utils.findRequiredViewAsType(source, R.id.btn_html, "field 'btnHtml'", ImageView.class);
    target.maximize = Utils.findRequiredViewAsType(source, R.id.maximize, "field 'maximize'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", ImageView.class);
    target.btnStar = Utils.findRequiredViewAsType(source, R.id.btn_star, "field 'btnStar'", NoorAnimButton.class);
    // Field names and ids differ for some views: appBarLayout uses R.id.appbar, btnSearchHtml uses
    // R.id.btn_search and dicBtn uses R.id.btn_dic.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    // Both download buttons are FabButton views from the fabbutton library, not ImageView.
    target.downloadPdfBtn = Utils.findRequiredViewAsType(source, R.id.download_pdf_btn, "field 'downloadPdfBtn'", FabButton.class);
    target.downloadDocBtn = Utils.findRequiredViewAsType(source, R.id.download_doc_btn, "field 'downloadDocBtn'", FabButton.class);
    target.btnSearchHtml = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearchHtml'", ImageView.class);
    target.btnFindNext = Utils.findRequiredViewAsType(source, R.id.btn_find_next, "field 'btnFindNext'", ImageView.class);
    target.btnFindPrev = Utils.findRequiredViewAsType(source, R.id.btn_find_prev, "field 'btnFindPrev'", ImageView.class);
    // The find controls (next, previous, close, the container and its input) are bound together
    // with the other views, whether or not the find bar is showing.
    target.btnCloseFind = Utils.findRequiredViewAsType(source, R.id.btn_close_find, "field 'btnCloseFind'", ImageView.class);
    target.findLayout = Utils.findRequiredViewAsType(source, R.id.find_layout, "field 'findLayout'", LinearLayout.class);
    target.editFind = Utils.findRequiredViewAsType(source, R.id.edit_find, "field 'editFind'", EditText.class);
    target.dicBtn = Utils.findRequiredViewAsType(source, R.id.btn_dic, "field 'dicBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentArticleDetails target = this.target;
    // Fails loudly on a repeated unbind instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls must cover exactly the fields assigned in the constructor, so the fragment keeps
    // no view from a destroyed layout.
    target.toolbar = null;
    target.btnPdf = null;
    target.btnHtml = null;
    target.maximize = null;
    target.info = null;
    target.btnStar = null;
    target.appBarLayout = null;
    target.downloadPdfBtn = null;
    target.downloadDocBtn = null;
    target.btnSearchHtml = null;
    target.btnFindNext = null;
    target.btnFindPrev = null;
    target.btnCloseFind = null;
    target.findLayout = null;
    target.editFind = null;
    target.dicBtn = null;
  }
}
