package com.calvalio.base.track;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of a tracking event.
 */
public class a_2 {

    private final Map<String, String> params = new HashMap<>();

    public a_2 a(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> a() {
        return params;
    }
}
