/*
 * Shows a magazine list configured by the "mag_list_config" extra, which is parsed into a
 * MagListConfig and passed to FragmentMagList with true. Without that extra no fragment is shown
 * and only the toolbar appears.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;

import org.valrito.noormags.R;
import org.valrito.noormags.view.fragment.FragmentMagList;

import unnamed.MagListConfig;
import unnamed.SingleFragmentActivity;

public class ActivityMagList extends SingleFragmentActivity {

    public final void loadListFragment() {
        FragmentMagList fragment = null;

        if (getIntent().hasExtra("mag_list_config"))
            fragment = FragmentMagList.newInstance(MagListConfig
                    .parse(getIntent().getExtras().getString("mag_list_config")), true);

        if (fragment != null)
            showFragment(fragment, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(R.id.toolbar, getString(R.string.mags));
        loadListFragment();
    }
}
