package com.prilenor.app.http;

/**
 * Where the app's requests go. With the system property {@value #PROPERTY} set to a server's base
 * URL (e.g. {@code http://127.0.0.1:8089}), a request for any of the app's hosts goes to that server
 * with the same path and query; unset, the app's own URLs stay as they are.
 */
public final class ServerSetting {
    public static final String PROPERTY = "app.server";

    private ServerSetting() {
    }

    /** The URL to open for {@code url}. */
    public static String resolve(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = scheme + 3;
        while (path < url.length() && url.charAt(path) != '/' && url.charAt(path) != '?') {
            path++;
        }
        String rest = url.substring(path);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + rest;
    }
}
