/*
 * Static helpers for building requests: a test of whether a string is a JSON object, and a
 * reflection dump of an object's public fields into a body map.
 */
package com.calvalio.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class CommonTools {

    /**
     * True only when the text parses as a JSON object; null, arrays and other values give false.
     */
    public static boolean checkIsJSONObject(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The object's instance fields by name, as a request body.
     */
    public static Map<String, Object> params2BodyMap(Object model) {
        Map<String, Object> body = new HashMap<>();
        // getFields covers public fields only, inherited ones included; static ones are skipped,
        // and null values stay as null entries.
        for (Field field : model.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    body.put(field.getName(), field.get(model));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return body;
    }
}
