/*
 * Sends app URLs to one configured server when the system property is set. It also gives AppAuth a
 * connection builder that follows the same redirection.
 */
package org.valrito.noormags.web.service;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;

import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

/**
 * The setting that points every host the app names at one server: the system property
 * "noormags.host" (for example http://127.0.0.1:8080). Left unset, each URL keeps its own host.
 */
public class HostSettings {
    public static final String PROPERTY = "noormags.host";

    /**
     * AppAuth's connections (discovery, token exchange) to the resolved URL, which may be plain
     * http; with the setting unset, DefaultConnectionBuilder's (https only).
     */
    public static final ConnectionBuilder CONNECTIONS = uri -> {
        String url = resolve(uri.toString());
        // An unchanged URL means the setting is unset or already matches, so the stock builder
        // opens it.
        if (url.equals(uri.toString())) {
            return DefaultConnectionBuilder.INSTANCE.openConnection(uri);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are in milliseconds: 15 s to connect and 10 s to read. Redirects are not
        // followed.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(10000);
        connection.setInstanceFollowRedirects(false);
        return connection;
    };

    /**
     * Keeps the path and query of the URL and puts them on the set server.
     */
    public static String resolve(String url) {
        String host = System.getProperty(PROPERTY);
        // A URL that already starts with the set server is returned as is, so resolving twice
        // changes nothing.
        if (host == null || host.isEmpty() || url == null || url.startsWith(host)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return url;
        }
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
        // The input's scheme, host, port and fragment are dropped: a path /api/x with query a=1
        // becomes the server followed by /api/x?a=1.
        return host + path + query;
    }
}
