/*
 * Lazily created, synchronized single instance. It reads everything through the application
 * context: article folders under the app's external files directory, or internal files when that
 * is missing; a public folder under Documents; a cached typeface; and the view mode kept in
 * private preferences. Folders are created on first request, so callers get a directory path back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;

import androidx.core.content.res.ResourcesCompat;

import java.io.File;

import org.valrito.noormags.R;
import org.valrito.noormags.app.NoormagsApp;

/**
 * App storage in one place: the folders of downloaded articles, the public folder that "save as"
 * writes to, the app font, and the saved list/grid view mode of the magazine lists.
 */
public class StorageManager {
    /**
     * File name of the private preferences that hold the view mode.
     */
    private static final String PREFS = "storage";
    private static final String KEY_VIEW_MODE = "view_mode";

    private static StorageManager instance;

    private Typeface typeface;

    public enum Font {
        IRAN_SANS
    }

    public enum ViewMode {
        FULL, GRID
    }

    /**
     * Synchronized, so two threads cannot each create an instance.
     */
    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    /**
     * The application context keeps the singleton independent of any activity.
     */
    private Context context() {
        return NoormagsApp.getAppContext();
    }

    /**
     * The public folder that saved copies go to (its Pdf and Document subfolders), created when missing.
     */
    public File getArticlesRoot() {
        // Lives in shared storage, outside the app's own folders.
        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Noormags");
        if (!root.isDirectory()) {
            root.mkdirs();
        }
        return root;
    }

    /**
     * The app's own folder of one downloaded article (its PDF, or its HTML files), created when missing.
     */
    public File getArticleDir(int articleId) {
        File base = context().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available; internal storage
        // is used then.
        if (base == null) {
            base = context().getFilesDir();
        }
        // Example: article 42 is kept in base/articles/42.
        File dir = new File(new File(base, "articles"), String.valueOf(articleId));
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public Typeface getFont(Font font) {
        return getTypeface();
    }

    /**
     * The app font (R.font.iran_sans), or the default typeface when it cannot be loaded.
     */
    public Typeface getTypeface() {
        if (typeface == null) {
            try {
                // Loaded once and cached; on failure Typeface.DEFAULT is cached instead, so the
                // load is not retried.
                typeface = ResourcesCompat.getFont(context(), R.font.iran_sans);
            } catch (Exception e) {
                typeface = null;
            }
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public ViewMode getViewMode() {
        try {
            // Stored as the enum constant's name; FULL when nothing has been stored yet.
            return ViewMode.valueOf(prefs().getString(KEY_VIEW_MODE, ViewMode.FULL.name()));
        } catch (IllegalArgumentException e) {
            return ViewMode.FULL;
        }
    }

    public void toggleViewMode() {
        ViewMode next = getViewMode() == ViewMode.FULL ? ViewMode.GRID : ViewMode.FULL;
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // an immediate getViewMode already sees the new mode.
        prefs().edit().putString(KEY_VIEW_MODE, next.name()).apply();
    }
}
