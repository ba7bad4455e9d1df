/*
 * A header view that inflates the author header layout into itself, binds three child views
 * through ButterKnife and fills the title and article-count texts from an Author. The constructor
 * has to inflate before it binds, because the binding looks up the children by id. setAuthor only
 * writes text; the image view is handed out through getPubImageView and is never filled here.
 */
package org.valrito.noormags.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.valrito.noormags.R;

import unnamed.Author;

public class AuthorDetailsHeaderView extends LinearLayout
{
    /* #region Views */

    @BindView(R.id.img_author)
    public ImageView authorImageView;

    @BindView (R.id.author_title)
    public TextView authorTitleTextView;

    @BindView (R.id.author_count)
    public TextView authorCountTextView;
    /* #endregion */

    public AuthorDetailsHeaderView(Context context , AttributeSet attrs)
    {
        super(context , attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated children to this view, so the binding below can find
        // the required ids among them.
        inflater.inflate(R.layout.layout_author_details_header , this , true);
        ButterKnife.bind(this);
    }

    public ImageView getPubImageView()
    {
        return authorImageView;
    }

    public void setAuthor(Author author)
    {
        authorTitleTextView.setText(author.toString());
        // With an article count of 12, the text reads 12, then a space, then the article string
        // resource.
        authorCountTextView.setText(author.getArticleCount() + " " + getResources().getString(R.string.article));
    }
}
