/*
 * Fluent builder over a HashMap; a repeated key keeps the last value.
 */
package com.calvalio.base.track;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of a tracking event.
 */
public class TrackParams {

    private final Map<String, String> params = new HashMap<>();

    public TrackParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Returns the live map, not a copy, so later puts still change it.
     */
    public Map<String, String> build() {
        return params;
    }
}
