/*
 * Thin AppCompatActivity base; getActionBarCompat returns the support action bar, which is null
 * when the theme has none.
 */
package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the app's plain AppCompat screens (WebViewActivity, UpdateActivity).
 */
public class ActivityCallback extends AppCompatActivity {

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }
}
