/*
 * A shared OkHttp media type for JSON request bodies that declares UTF-8 as the charset.
 */
package com.tortalor.wing.twboard.constant;

import okhttp3.MediaType;

public class Url {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
}
