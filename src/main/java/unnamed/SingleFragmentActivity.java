/*
 * Hosts fragments in R.id.content: onCreate sets the default layout, initToolbar installs a
 * toolbar as the action bar, and showFragment swaps the hosted fragment. The toolbar's up arrow is
 * routed to onBackPressed, so it undoes the last back-stack entry or closes the activity, just
 * like the back key.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.valrito.noormags.R;

/**
 * Activity that shows one fragment in R.id.content under a toolbar (activity_single_fragment).
 * A subclass may set its own content view with the same ids after super.onCreate.
 */
public class SingleFragmentActivity extends ActivityCallback {

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any layout set later must also contain R.id.content, or showFragment has no container.
        setContentView(R.layout.activity_single_fragment);
    }

    /**
     * Sets the toolbar with this id as the action bar, with the given title and an up arrow.
     */
    public void initToolbar(int toolbarId, String title) {
        toolbar = findViewById(toolbarId);
        // A layout without this id leaves toolbar null and the action bar untouched.
        if (toolbar == null)
            return;
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_primary));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // Must come before getSupportActionBar, which reflects this toolbar only after the call.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Replaces the fragment in R.id.content; addToBackStack lets back return to the previous one.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment R.id.content held before.
        transaction.replace(R.id.content, fragment);
        if (addToBackStack)
            transaction.addToBackStack(null);
        // The commit runs asynchronously; committing after the activity has saved its state throws
        // IllegalStateException.
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in initToolbar.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
