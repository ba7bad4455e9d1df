/*
 * Renders one Article as a list row. The constructor inflates the article row layout and binds its
 * views once, and bind refills the title, authors, page range and format icons each time the row
 * is given an article. Taps on the row container go to the inherited click handler, while taps on
 * the info label open the article info screen for the article bound at that moment.
 */
package org.valrito.noormags.view.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.Article;
import unnamed.ItemView;
import unnamed.Navigator;

public class ItemViewArticle extends ItemView<Article> {

  @BindView(R.id.txt_article_title)
  public TextView txtArticleTitle;
  @BindView(R.id.txt_author)
  public TextView txtAuthor;
  @BindView(R.id.txt_article_pages)
  public TextView txtArticlePages;
  @BindView(R.id.img_pdf)
  public ImageView imgPdf;
  @BindView(R.id.img_html)
  public ImageView imgHtml;
  @BindView(R.id.container_article)
  public View container;
  @BindView(R.id.txt_article_info)
  public TextView txtArticleInfo;
  public ItemViewArticle(Context context) {
    super(context);
    initViews();
  }

  /**
   * Reads the item stored by the latest bind, so a recycled row opens the article it currently
   * shows, not the one it showed when the listener was set.
   */
  private void openArticle(View v){
    Navigator.openArticleInfo(getContext(),item);
  }

  public final void initViews() {
    // Passing this as the parent attaches the layout to this view, so the bound views are found
    // inside the row itself.
    View root = inflate(getContext(), R.layout.layout_article_row, this);
    ButterKnife.bind(this, root);

    container.setOnClickListener(this);
    txtArticleInfo.setOnClickListener((view) -> openArticle(view));

  }

  @Override
  public void bind(Article item, int position) {
    // The base bind runs first because it stores the item and position that the click handlers
    // read later.
    super.bind(item, position);

    highlightText(txtArticleTitle, item.getTitle());
    txtAuthor.setText(item.getAuthorsString());
    // With 12 pages running from 5 to 16 this gives "(12 <page> - <from> 5 <to> 16)", using the
    // three localized words; String.format without a locale formats the numbers with the device's
    // default locale.
    txtArticlePages.setText(String.format("(%d %s - %s %d %s %d)", item.getPageCount()
      , getResources().getString(R.string.page)
      , getResources().getString(R.string.from)
      , item.getFromPage()
      , getResources().getString(R.string.to)
      , item.getToPage()));

    // INVISIBLE rather than GONE keeps each icon's space, so rows line up whether or not a format
    // is present.
    imgHtml.setVisibility(item.hasHtml() ? View.VISIBLE : View.INVISIBLE);
    imgPdf.setVisibility(item.hasPdf() ? View.VISIBLE : View.INVISIBLE);
    txtArticleInfo.setVisibility(item.hasAbstract() ? View.VISIBLE : View.INVISIBLE);
  }
}
