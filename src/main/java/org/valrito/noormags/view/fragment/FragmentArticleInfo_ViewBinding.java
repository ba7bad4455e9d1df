/*
 * Called by ButterKnife.bind for FragmentArticleInfo. The constructor finds the title, author,
 * subject and issue TextViews by id and assigns them to the fragment, throwing if any is missing
 * or not a TextView. unbind nulls all four fields and drops the target.
 */
package org.valrito.noormags.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class FragmentArticleInfo_ViewBinding implements Unbinder {
  public FragmentArticleInfo target;

  public FragmentArticleInfo_ViewBinding(FragmentArticleInfo target, View source) {
    this.target = target;

    // The lookups cover the fields populateViews writes to, so a missing id fails here rather than
    // as a null pointer later.
    target.txtArticleTitle = Utils.findRequiredViewAsType(source, R.id.txt_article_title, "field 'txtArticleTitle'", TextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txt_author, "field 'txtAuthor'", TextView.class);
    target.txtSubjectTitle = Utils.findRequiredViewAsType(source, R.id.txt_subject_title, "field 'txtSubjectTitle'", TextView.class);
    target.txtIssueTitle = Utils.findRequiredViewAsType(source, R.id.txt_issue_title, "field 'txtIssueTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentArticleInfo target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtArticleTitle = null;
    target.txtAuthor = null;
    target.txtSubjectTitle = null;
    target.txtIssueTitle = null;
  }
}
