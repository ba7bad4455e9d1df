/*
 * Connects ItemViewArticle's seven bound fields to the views with matching ids in the given
 * source, casting each to its field's type; Butterknife's required lookups throw if a view is
 * missing. unbind clears the same seven fields and may run only once.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewArticle_ViewBinding implements Unbinder {
  public ItemViewArticle target;

  public ItemViewArticle_ViewBinding(ItemViewArticle target, View source) {
    this.target = target;

    target.txtArticleTitle = Utils.findRequiredViewAsType(source, R.id.txt_article_title, "field 'txtArticleTitle'", TextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txt_author, "field 'txtAuthor'", TextView.class);
    target.txtArticlePages = Utils.findRequiredViewAsType(source, R.id.txt_article_pages, "field 'txtArticlePages'", TextView.class);
    target.imgPdf = Utils.findRequiredViewAsType(source, R.id.img_pdf, "field 'imgPdf'", ImageView.class);
    target.imgHtml = Utils.findRequiredViewAsType(source, R.id.img_html, "field 'imgHtml'", ImageView.class);
    // The container is a plain View looked up by container_article, so no cast is needed.
    target.container = Utils.findRequiredView(source, R.id.container_article, "field 'container'");
    target.txtArticleInfo = Utils.findRequiredViewAsType(source, R.id.txt_article_info, "field 'txtArticleInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemViewArticle target = this.target;
    // The target is nulled on the next line, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same set that the constructor filled.
    target.txtArticleTitle = null;
    target.txtAuthor = null;
    target.txtArticlePages = null;
    target.imgPdf = null;
    target.imgHtml = null;
    target.container = null;
    target.txtArticleInfo = null;
  }
}
