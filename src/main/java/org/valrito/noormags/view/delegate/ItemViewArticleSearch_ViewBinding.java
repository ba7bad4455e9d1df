/*
 * Connects ItemViewArticleSearch's eleven bound fields to the views with matching ids in the given
 * source, casting each view to its field's type. Butterknife's required lookups throw if an id is
 * missing or the view has the wrong type. unbind nulls all eleven fields and may be called only
 * once.
 */
package org.valrito.noormags.view.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class ItemViewArticleSearch_ViewBinding implements Unbinder {
  public ItemViewArticleSearch target;

  public ItemViewArticleSearch_ViewBinding(ItemViewArticleSearch target, View source) {
    this.target = target;

    target.txtArticleTitle = Utils.findRequiredViewAsType(source, R.id.txt_article_title, "field 'txtArticleTitle'", TextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txt_author, "field 'txtAuthor'", TextView.class);
    target.txtAuthorLabel = Utils.findRequiredViewAsType(source, R.id.txt_author_label, "field 'txtAuthorLabel'", TextView.class);
    target.txtArticlePages = Utils.findRequiredViewAsType(source, R.id.txt_article_pages, "field 'txtArticlePages'", TextView.class);
    target.txtArticleContent = Utils.findRequiredViewAsType(source, R.id.txt_article_content, "field 'txtArticleContent'", TextView.class);
    // The field must be a LinearLayout because the OCR images are added with
    // LinearLayout.LayoutParams.
    target.ocrContainer = Utils.findRequiredViewAsType(source, R.id.ocr_container, "field 'ocrContainer'", LinearLayout.class);
    target.imgPdf = Utils.findRequiredViewAsType(source, R.id.img_pdf, "field 'imgPdf'", ImageView.class);
    target.imgHtml = Utils.findRequiredViewAsType(source, R.id.img_html, "field 'imgHtml'", ImageView.class);
    // The container field is a plain View, so it is looked up without a cast, under the id
    // container_article.
    target.container = Utils.findRequiredView(source, R.id.container_article, "field 'container'");
    target.txtArticleInfo = Utils.findRequiredViewAsType(source, R.id.txt_article_info, "field 'txtArticleInfo'", TextView.class);
    // The banner that bind shows or hides by position is looked up as a CardView.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", CardView.class);
  }

  @Override
  public void unbind() {
    ItemViewArticleSearch target = this.target;
    // A repeat call throws, because the target is cleared right after this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the row no longer holds references
    // to its views.
    target.txtArticleTitle = null;
    target.txtAuthor = null;
    target.txtAuthorLabel = null;
    target.txtArticlePages = null;
    target.txtArticleContent = null;
    target.ocrContainer = null;
    target.imgPdf = null;
    target.imgHtml = null;
    target.container = null;
    target.txtArticleInfo = null;
    target.bannerView = null;
  }
}
