/*
 * Reports the bytes this app may still write to its external files directory, or to internal
 * storage when that directory is unavailable.
 */
package unnamed;

import org.valrito.noormags.app.NoormagsApp;

/**
 * Free space on the storage that downloaded articles are written to.
 */
public class StorageUtil {
    public static long getAvailableBytes() {
        java.io.File dir = NoormagsApp.getAppContext().getExternalFilesDir(null);
        // The same fallback as StorageManager.getArticleDir, so the space is measured on the
        // volume the articles go to.
        if (dir == null) {
            dir = NoormagsApp.getAppContext().getFilesDir();
        }
        return dir.getUsableSpace();
    }
}
