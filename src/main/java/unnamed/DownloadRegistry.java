/*
 * A process-wide map from an article and file type to a download link, shared through a lazily
 * created singleton. Every access is synchronized on that one instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the download link of each article file that is being downloaded, by article id and file type.
 */
public class DownloadRegistry {
    private static DownloadRegistry instance;

    private final Map<String, String> downloads = new HashMap<>();

    public enum FileType {
        PDF, HTML
    }

    public static synchronized DownloadRegistry getInstance() {
        if (instance == null) {
            instance = new DownloadRegistry();
        }
        return instance;
    }

    private static String key(int articleId, FileType type) {
        // For example, article 42 with PDF gives "42_PDF", so the PDF and HTML links of one
        // article are kept apart.
        return articleId + "_" + type.name();
    }

    public synchronized void addDownload(int articleId, FileType type, String url) {
        downloads.put(key(articleId, type), url);
    }

    public synchronized void removeDownload(int articleId, FileType type) {
        downloads.remove(key(articleId, type));
    }

    /**
     * Returns null when no link is recorded for that pair.
     */
    public synchronized String getDownload(int articleId, FileType type) {
        return downloads.get(key(articleId, type));
    }
}
