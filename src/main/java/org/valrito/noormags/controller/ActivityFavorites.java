/*
 * Shows the user's favorites. onCreate titles the toolbar, then places a FragmentFavorites as the
 * single content with no back-stack entry, so Back closes the activity.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;

import org.valrito.noormags.R;
import org.valrito.noormags.view.fragment.FragmentFavorites;

import unnamed.SingleFragmentActivity;

public class ActivityFavorites extends SingleFragmentActivity {

    public final void loadFavorites() {
        showFragment(FragmentFavorites.newInstance(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(R.id.toolbar, getString(R.string.favorites));
        loadFavorites();
    }
}
