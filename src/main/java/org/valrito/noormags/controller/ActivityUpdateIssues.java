/*
 * Shows a magazine list built from the intent. MagListConfig.parse turns the "mag_list_config"
 * extra into a config for a FragmentMagList created with true as its flag. Without that extra no
 * fragment is loaded. The toolbar, inherited from ActivityBase, gets the primary colour and the
 * mags title.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;

import org.valrito.noormags.R;
import org.valrito.noormags.view.fragment.FragmentMagList;

import androidx.core.content.ContextCompat;

import unnamed.MagListConfig;

public class ActivityUpdateIssues extends ActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMagList();
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_primary));
        getSupportActionBar().setTitle(R.string.mags);
    }

    public final void showMagList() {
        FragmentMagList fragment = null;

        if (getIntent().hasExtra("mag_list_config"))
            fragment = FragmentMagList.newInstance(MagListConfig.parse(getIntent().getExtras()
                    .getString("mag_list_config")), true);
        if (fragment != null) {
            loadFragment(fragment, false);
        }
    }
}
