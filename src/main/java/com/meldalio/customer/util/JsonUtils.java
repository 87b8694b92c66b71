/*
 * Returns true only for text that parses as a JSON object; null, arrays such as "[1]" and
 * malformed text all give false.
 */
package com.meldalio.customer.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks that an answer of the server is a JSON object before it is parsed.
 */
public class JsonUtils {

    public static boolean isValidJson(String json) {
        if (json == null) {
            return false;
        }
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
