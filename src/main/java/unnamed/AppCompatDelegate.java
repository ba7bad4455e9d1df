/*
 * Abstract base for objects that carry app-compat window behaviour (content views, action bar,
 * menus, lifecycle callbacks, night mode) for an Activity or a Dialog. Both factory methods build
 * an AppCompatDelegateImpl. A static registry holds weak references to delegates, and every change
 * to it runs under the shared lock. registerDelegate first drops any entry for the same delegate,
 * so a delegate appears at most once, and the registry never keeps a delegate from being garbage
 * collected.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class AppCompatDelegate {
    /**
     * Monitor that guards every read and write of activeDelegates; all three static registry
     * methods synchronize on it.
     */
    public static final Object lock = new Object();
    /**
     * Entries are weak, so a delegate that is no longer referenced elsewhere reads back as null
     * and is dropped by the next cleanUpDelegates pass.
     */
    public static final ArraySet<WeakReference<AppCompatDelegate>> activeDelegates = new ArraySet<>();
    /**
     * Value returned by getDefaultNightMode; it starts at -100 and no method in this class assigns
     * it.
     */
    public static int localNightMode = -100;

    public abstract void setContentView(View v);
    public abstract void setContentViewWithParams(View v, ViewGroup.LayoutParams lp);
    public abstract void addContentView(View v, ViewGroup.LayoutParams lp);
    public abstract void setTitle(CharSequence title);
    public abstract void setSupportActionBar(Toolbar toolbar);
    public abstract ActionBar getSupportActionBar();
    public abstract MenuInflater getMenuInflater();
    public abstract boolean requestWindowFeature(int featureId);
    public abstract ActionBarDrawerToggle.Delegate getDrawerToggleDelegate();
    public abstract void onCreate(Bundle savedInstanceState);
    public abstract void onPostCreate(Bundle savedInstanceState);
    public abstract void onConfigurationChanged(Configuration newConfig);
    public abstract void onStart();
    public abstract void onStop();
    public abstract void onPostResume();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onSaveInstanceState(Bundle outState);
    public abstract void setLocalNightMode(int localNightMode);
    public abstract void onDestroy();

    public abstract <T extends View> T findViewById(int id);

    /**
     * The base version returns -100 whatever localNightMode holds or setLocalNightMode was given.
     */
    public int getLocalNightModeValue() {
        return -100;
    }

    /**
     * Hands the context to attachBaseContext, a no-op here, and returns the same context object
     * unwrapped.
     */
    public Context wrapBaseContext(Context baseContext) {
        this.attachBaseContext(baseContext);
        return baseContext;
    }

    public void setTheme(int themeResId) {
    }

    @Deprecated
    public void attachBaseContext(Context baseContext) {
    }

    public static AppCompatDelegate createForActivity(Activity activity, AppCompatCallback callback) {
        return new AppCompatDelegateImpl(activity, callback);
    }

    public static AppCompatDelegate createForDialog(Dialog dialog, AppCompatCallback callback) {
        return new AppCompatDelegateImpl(dialog, callback);
    }

    /**
     * Removes the given delegate and any collected entries in one pass, using the iterator's
     * remove so the set is not changed behind the loop. Example: entries for A, a collected one
     * and B; cleanUpDelegates(A) leaves only B.
     */
    public static void cleanUpDelegates(AppCompatDelegate delegate) {
        synchronized (lock) {
            Iterator<WeakReference<AppCompatDelegate>> i = activeDelegates.iterator();
            WeakReference<AppCompatDelegate> ref;
            while (i.hasNext()) {
                ref = i.next();
                AppCompatDelegate d = ref.get();
                if (d == delegate || d == null) {
                    i.remove();
                }
            }
        }
    }

    /**
     * Calls cleanUpDelegates while already holding lock; Java monitors are reentrant, so the
     * nested synchronized block does not block. The cleanup step keeps a delegate from being
     * listed twice.
     */
    public static void registerDelegate(AppCompatDelegate delegate) {
        synchronized (lock) {
            cleanUpDelegates(delegate);
            activeDelegates.add(new WeakReference<AppCompatDelegate>(delegate));
        }
    }

    public static void unregisterDelegate(AppCompatDelegate delegate) {
        synchronized (lock) {
            cleanUpDelegates(delegate);
        }
    }

    public static int getDefaultNightMode() {
        return localNightMode;
    }
}
