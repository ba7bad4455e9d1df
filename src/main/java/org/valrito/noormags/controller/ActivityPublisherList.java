/*
 * Lists publishers. onCreate titles the toolbar and shows a new PublisherListFragment as the
 * single content with no back-stack entry, so Back closes the activity.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;

import org.valrito.noormags.R;

import unnamed.PublisherListFragment;
import unnamed.SingleFragmentActivity;

public class ActivityPublisherList extends SingleFragmentActivity {

    public final void loadPublisherList() {
        showFragment(new PublisherListFragment(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(R.id.toolbar, getString(R.string.publishers));
        loadPublisherList();
    }

}
