/*
 * Shows one magazine's details, parsed from the "magazine" JSON extra, in a FragmentMagDetails.
 * Whenever the activity finishes, it returns RESULT_OK with the launching intent and the
 * fragment's current favorite and alert flags, so the caller can update its view of that magazine.
 */
package org.valrito.noormags.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.valrito.noormags.R;
import org.valrito.noormags.view.fragment.FragmentMagDetails;

import unnamed.MagazineInfo2;
import unnamed.SingleFragmentActivity;

public class ActivityMagDetails extends SingleFragmentActivity {

    public MagazineInfo2 magazine;
    public FragmentMagDetails details;

    public final void loadDetailsFragment() {
        showFragment(details = FragmentMagDetails.newInstance(magazine), false);
    }

    /**
     * Overriding finish covers Back and any code that calls finish. If the details fragment was
     * never created, the intent goes back without the two flags.
     */
    @Override
    public void finish() {
        Intent intent = getIntent();

        if (details != null) {
            intent.putExtra("is_favorite", details.isFavorite());
            intent.putExtra("has_alert", details.isAlert());
        }

        setResult(Activity.RESULT_OK, intent);

        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(R.id.toolbar, getString(R.string.magazine));
        magazine = MagazineInfo2.fromJson(getIntent().getExtras().getString("magazine"));
        loadDetailsFragment();
    }

}
