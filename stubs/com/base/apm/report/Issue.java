package com.base.apm.report;

import java.util.Map;

/**
 * Stand-in for an issue the APM SDK reports: its type (1 crash, 2, 3 and 8 ANR, 5 and 6 network
 * failure and success, 7 runtime info, 9 evil message) and its details.
 */
public class Issue {

    private final int type;
    private final Map<String, String> extensions;

    public Issue(int type, Map<String, String> extensions) {
        this.type = type;
        this.extensions = extensions;
    }

    public int getType() {
        return type;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    @Override
    public String toString() {
        return "Issue{type=" + type + ", extensions=" + extensions + "}";
    }
}
