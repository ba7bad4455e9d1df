/*
 * Hosts the alerts list: onCreate sets up the toolbar with the alerts title and then places a new
 * FragmentAlerts through the base class's replaceFragment, passing false.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.valrito.noormags.R;
import org.valrito.noormags.view.fragment.FragmentAlerts;

import unnamed.BaseActivity;

public class ActivityAlerts extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar(R.id.toolbar, getString(R.string.alerts));

        showAlertsFragment();
    }

    public final void showAlertsFragment() {
        Fragment fragment = FragmentAlerts.newInstance();
        replaceFragment(fragment, false);
    }
}
