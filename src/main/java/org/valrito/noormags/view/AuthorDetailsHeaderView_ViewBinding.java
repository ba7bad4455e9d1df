/*
 * Holds the ButterKnife binding for AuthorDetailsHeaderView. The constructor copies each required
 * child out of the source view into the target's public fields, and unbind releases them. The
 * quoted field descriptions are only used in the error raised when an id is missing or the view
 * has another type.
 */
package org.valrito.noormags.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class AuthorDetailsHeaderView_ViewBinding implements Unbinder
{
    public AuthorDetailsHeaderView target;

    public AuthorDetailsHeaderView_ViewBinding(AuthorDetailsHeaderView target , View source)
    {
        this.target = target;

        target.authorImageView = Utils.findRequiredViewAsType(source , R.id.img_author , "field 'authorImageView'" ,
                ImageView.class);
        target.authorTitleTextView = Utils.findRequiredViewAsType(source , R.id.author_title , "field 'authorTitleTextView'" ,
                TextView.class);
        target.authorCountTextView = Utils.findRequiredViewAsType(source , R.id.author_count , "field 'authorCountTextView'" ,
                TextView.class);
    }

    @Override
    public void unbind()
    {
        AuthorDetailsHeaderView target = this.target;
        // Checking the target first makes a second unbind throw instead of quietly repeating the
        // clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.authorImageView = null;
        target.authorTitleTextView = null;
        target.authorCountTextView = null;
    }
}
