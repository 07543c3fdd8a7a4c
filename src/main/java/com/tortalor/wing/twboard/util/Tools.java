package com.tortalor.wing.twboard.util;

public class Tools {

    /**
     * The saved server address ("host:port", or one that already has its scheme) as a base URL.
     */
    public static String getUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "http://" + url;
    }

    /**
     * The access token as the query that the server's calls take.
     */
    public static String getToken(String token) {
        return "?access_token=" + token;
    }
}
