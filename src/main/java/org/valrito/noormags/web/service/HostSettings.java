package org.valrito.noormags.web.service;

import android.net.Uri;

/**
 * The setting that points every host the app names at one server: the system property
 * "noormags.host" (for example http://127.0.0.1:8080). Left unset, each URL keeps its own host.
 */
public class HostSettings {
    public static final String PROPERTY = "noormags.host";

    /**
     * Keeps the path and query of the URL and puts them on the set server.
     */
    public static String resolve(String url) {
        String host = System.getProperty(PROPERTY);
        if (host == null || host.isEmpty() || url == null || url.startsWith(host)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return url;
        }
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
        return host + path + query;
    }
}
