/*
 * Renders one article search result. The row shows a numbered title and a content snippet taken
 * from the server's highlight fields, along with authors, page range, format icons, OCR snippet
 * images and a banner on some rows. bind fills the text views and then calls loadOcrHighlights.
 * That method clears the OCR area and starts one OcrHighlightTask per highlight. Each task takes
 * its bitmap from BitmapCache by the highlight's sign, or fetches the image from
 * MagazineRepository, decodes it and caches it. The task adds the image to the row only if the row
 * still shows the same article.
 */
package org.valrito.noormags.view.delegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.artifex.mupdfdemo.AsyncTask;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;

import java.util.List;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.ProportionalImageView;

import unnamed.Article;
import unnamed.Base64Utils;
import unnamed.BitmapCache;
import unnamed.HighlightGroup;
import unnamed.ItemView;
import unnamed.KeyValueItem;
import unnamed.MagazineRepository;
import unnamed.Navigator;
import unnamed.Response3;
import unnamed.StringUtils;

public class ItemViewArticleSearch extends ItemView<Article> {

  @BindView(R.id.txt_article_title)
  public TextView txtArticleTitle;
  @BindView(R.id.txt_author)
  public TextView txtAuthor;
  @BindView(R.id.txt_author_label)
  public TextView txtAuthorLabel;
  @BindView(R.id.txt_article_pages)
  public TextView txtArticlePages;
  @BindView(R.id.txt_article_content)
  public TextView txtArticleContent;
  @BindView(R.id.ocr_container)
  public LinearLayout ocrContainer;
  @BindView(R.id.img_pdf)
  public ImageView imgPdf;
  @BindView(R.id.img_html)
  public ImageView imgHtml;
  @BindView(R.id.container_article)
  public View container;
  @BindView(R.id.txt_article_info)
  public TextView txtArticleInfo;
  @BindView(R.id.banner_view)
  public CardView bannerView;

  public ItemViewArticleSearch(Context context) {
    super(context);
    initViews();
  }

  private void openArticle(View v){
    Navigator.openArticleInfo(getContext(),item);
  }

  public final void loadOcrHighlights() {
    // Clearing comes first so that a recycled row never keeps images from its previous article,
    // even when the new article has no OCR highlights.
    ocrContainer.removeAllViews();
    HighlightGroup group = item.getOcrHighlight();
    if (group == null || group.getValue() == null)
      return;
    for (HighlightGroup.Highlight ocrHighlightValue : group.getValue()) {
      // Each task adds its image when it finishes, so the images appear in completion order, not
      // in list order; a cached image usually arrives first.
      new OcrHighlightTask(ocrHighlightValue).execute();
    }
  }

  /**
   * As an inner class the task sees the row's item field, which lets it capture the starting
   * article and compare it with the current one later.
   */
  public class OcrHighlightTask extends AsyncTask<Void, Void, Bitmap> {

    public HighlightGroup.Highlight highlight;
    // the article of the bind that started this task; a rebound row drops its late image
    public Article article = item;

    public OcrHighlightTask(HighlightGroup.Highlight highlight) {
      this.highlight = highlight;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {

      // On a cache hit the image comes straight from the cache and no fetch is made.
      Bitmap bitmap = BitmapCache.getInstance().get(highlight.getSign());
      if (bitmap != null)
        return bitmap;

      Response3<String> response = MagazineRepository.getInstance()
        .fetchOcrSnippet(article.getId(), highlight.getRawOcrhighlight().getPageNumber(), highlight.getSnipt(), highlight.getSign());

      String base64 = response.getData();
      // With no data the task yields null, which onPostExecute ignores. Nothing is cached in that
      // case, so a later bind fetches again.
      if (StringUtils.isEmpty(base64))
        return null;

      byte[] decodedString = Base64Utils.decode(base64);
      bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
      BitmapCache.getInstance().put(highlight.getSign(), bitmap);
      return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
      // This is a reference comparison with the row's current item; an image that finishes after
      // the row was rebound to another article is dropped.
      if (bitmap != null && article == item) {
        ProportionalImageView imageView = new ProportionalImageView(getContext());

        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins are raw pixels, 10 above and 10 below each image.
        imageLayoutParams.setMargins(0, 10, 0, 10);
        imageView.setLayoutParams(imageLayoutParams);

        imageView.setImageBitmap(bitmap);
        // The transition begins before addView so that the new image fades in instead of popping
        // into place.
        TransitionManager.beginDelayedTransition(ocrContainer, new Fade());
        ocrContainer.addView(imageView);
      }


    }
  }

  public final void initViews() {
    // This row uses the same layout as ItemViewArticle and fills in the extra views that layout
    // contains.
    View root = inflate(getContext(), R.layout.layout_article_row, this);
    ButterKnife.bind(this, root);

    container.setOnClickListener(this);
    txtArticleInfo.setOnClickListener((view) -> openArticle(view));
  }

  // Turns the <em> highlight tags into colored font tags.
  public final String toHighlightedHtml(String input) {
    // Null or empty input gives "", so callers can always concatenate the result; "a <em>b</em>"
    // becomes "a <font color='#be7f01'>b</font>".
    if (StringUtils.isEmpty(input))
      return "";
    return input.replace("<em>", "<font color='#be7f01'>")
      .replace("</em>", "</font>");
  }

  @Override
  public void bind(Article item, int position) {
    super.bind(item, position);

    KeyValueItem highlight = item.getArticleHighlight();

    List<String> titles = null;
    // Once a highlight exists, its value is dereferenced without a null check.
    if (highlight != null)
      titles = item.getArticleHighlight().getValue().getTitle();

    String title = "";
    // Only the first highlighted title is used.
    if (titles != null && titles.size() > 0) title = titles.get(0);

    // Without a highlighted title, the article's plain title is shown.
    title = StringUtils.isEmpty(title) ? item.getTitle() : title;

    title = toHighlightedHtml(title);

    // Positions are zero-based, so position 4 is numbered "5." in bold before the title.
    txtArticleTitle.setText(Html.fromHtml("<b>" + (position + 1) + ".</b>\t\t" + title));

    List<String> contents = null;
    if (item.getArticleHighlight() != null)
      contents = item.getArticleHighlight().getValue().getContent();

    String content = "";
    // The snippets are joined with "... ", so ["x", "y"] becomes "x... y", and the line below
    // shows it as "... x... y".
    if (contents != null) content = TextUtils.join("... ", contents);

    content = toHighlightedHtml(content);

    // GONE, not INVISIBLE, so an article without snippets leaves no empty gap in the row.
    if (StringUtils.isNotEmpty(content)) {

      txtArticleContent.setVisibility(View.VISIBLE);
      txtArticleContent.setText(Html.fromHtml("... " + content));

    } else txtArticleContent.setVisibility(View.GONE);

    txtAuthor.setText(item.getAuthorsString());
    // The author label is always hidden in search rows.
    txtAuthorLabel.setVisibility(View.GONE);
    txtArticlePages.setText(String.format("(%d %s - %s %d %s %d)", item.getPageCount()
      , getResources().getString(R.string.page)
      , getResources().getString(R.string.from)
      , item.getFromPage()
      , getResources().getString(R.string.to)
      , item.getToPage()));

    imgHtml.setVisibility(item.hasHtml() ? View.VISIBLE : View.INVISIBLE);
    imgPdf.setVisibility(item.hasPdf() ? View.VISIBLE : View.INVISIBLE);

    // This runs after super.bind has stored the new item, which the OCR tasks capture and compare
    // against.
    loadOcrHighlights();

    // The banner shows on the fourth row of every hundred.
    if (position % 100 == 3)
      bannerView.setVisibility(VISIBLE);
    else
      bannerView.setVisibility(GONE);
  }
}
