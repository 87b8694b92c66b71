/*
 * Parses a reply body into Response with a new Gson on each call; callers then check status and
 * error.
 */
package com.meldalio.customer.util;

import com.google.gson.Gson;
import com.meldalio.customer.javabean.Response;

/**
 * Reads the envelope ({"status":..,"error":..}) that every answer of the server carries.
 */
public class GsonUtils {

    public static Response parseResponse(String json) {
        return new Gson().fromJson(json, Response.class);
    }
}
