/*
 * Shows the user's profile. onCreate titles the toolbar and places a FragmentProfile as the only
 * content with no back-stack entry, so Back leaves the activity.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;

import org.valrito.noormags.R;
import org.valrito.noormags.view.fragment.FragmentProfile;

import unnamed.SingleFragmentActivity;

public class ActivityProfile extends SingleFragmentActivity {

    public final void loadProfile() {
        showFragment(FragmentProfile.newInstance(), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(R.id.toolbar, getString(R.string.profile));
        loadProfile();
    }
}
