/*
 * onCreate installs activity_toolbar before a subclass's own onCreate continues, so a subclass
 * calling setContentView afterwards replaces that layout. replaceFragment needs whatever layout is
 * current to contain frame_main.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.valrito.noormags.R;

/**
 * Plain toolbar activity: its default content is a toolbar over the frame_main container, which a
 * subclass may replace with setContentView.
 */
public class BaseActivity extends ActivityCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);
    }

    /**
     * Uses the toolbar with the given id as the action bar, with the title and an up button that closes the screen.
     */
    public void setupToolbar(int toolbarId, String title) {
        Toolbar toolbar = findViewById(toolbarId);
        // A layout without a toolbar of that id is left unchanged, with no action bar set.
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Up behaves like back, so a fragment on the back stack is popped before the activity
        // itself closes.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_main, fragment);
        // Without the back stack entry, back leaves the activity instead of showing the replaced
        // fragment again.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
