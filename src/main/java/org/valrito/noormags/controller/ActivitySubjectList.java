/*
 * Shows the subject list screen: onCreate sets the toolbar with the subject list title, then
 * places a new SubjectListFragment through setFragment with false as its second argument.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;

import org.valrito.noormags.R;

import unnamed.BaseToolbarActivity;
import unnamed.SubjectListFragment;

public class ActivitySubjectList extends BaseToolbarActivity {

    public final void loadSubjectList() {
        SubjectListFragment fragment = new SubjectListFragment();
        setFragment(fragment, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(R.id.toolbar, getString(R.string.subject_list));
        loadSubjectList();
    }

}
