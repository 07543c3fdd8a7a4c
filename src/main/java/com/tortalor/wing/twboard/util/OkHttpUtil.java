package com.tortalor.wing.twboard.util;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs the body to url; the callback runs on OkHttp's own thread.
     */
    public static void asynchronousPost(String url, RequestBody body, Callback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(callback);
    }
}
