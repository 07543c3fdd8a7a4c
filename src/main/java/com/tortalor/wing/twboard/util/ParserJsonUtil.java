package com.tortalor.wing.twboard.util;

import com.google.gson.Gson;

public class ParserJsonUtil {

    private Gson gson = new Gson();

    /**
     * Reads json as clazz; text that is not JSON throws JsonParseException.
     */
    public Object parserJson(String json, Class<?> clazz) {
        return gson.fromJson(json, clazz);
    }
}
