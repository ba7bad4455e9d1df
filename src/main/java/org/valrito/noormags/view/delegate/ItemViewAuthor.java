/*
 * Shows one Author as a row with the name and article count, and sends taps on the row to
 * ItemView's inherited click handler. The layout is inflated and bound once in the constructor,
 * and bind rewrites the texts for each author.
 */
package org.valrito.noormags.view.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.Author;
import unnamed.ItemView;

public class ItemViewAuthor extends ItemView<Author> {

  @BindView(R.id.txt_author_name)
  public TextView txtName;
  @BindView(R.id.txt_count)
  public TextView txtCount;
  @BindView(R.id.img_author)
  public ImageView imgAuthor;
  @BindView(R.id.container)
  public View container;
  public ItemViewAuthor(Context context) {
    super(context);
    initViews();
  }

  public final void initViews() {
    View root = inflate(getContext(), R.layout.layout_author_list_row, this);
    ButterKnife.bind(this, root);

    container.setOnClickListener(this);
  }

  @Override
  public void bind(Author item, int position) {
    super.bind(item, position);
    // A count of 7 gives "7 " followed by the localized article_count string.
    txtCount.setText(item.getArticleCount() + " " + getContext().getResources().getString(
      R.string.article_count));

    // The name text comes from Author.toString().
    highlightText(txtName, item.toString());
  }
}
