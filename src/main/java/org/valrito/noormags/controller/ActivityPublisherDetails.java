/*
 * Shows one publisher's details. The "publisher" extra is parsed from JSON into a Publisher and
 * handed to FragmentPublisherDetails, which becomes the sole content after the toolbar is titled.
 * The intent must carry extras, because getExtras is used without a null check.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;

import org.valrito.noormags.R;
import org.valrito.noormags.view.fragment.FragmentPublisherDetails;

import unnamed.Publisher;
import unnamed.SingleFragmentActivity;

public class ActivityPublisherDetails extends SingleFragmentActivity {

    public final void loadPublisherDetails() {
        showFragment(FragmentPublisherDetails.newInstance(Publisher.fromJson(
                getIntent().getExtras().getString("publisher"))), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(R.id.toolbar, getString(R.string.publisher));
        loadPublisherDetails();
    }

}
