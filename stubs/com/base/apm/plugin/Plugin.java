package com.base.apm.plugin;

/**
 * Stand-in for one monitoring plugin of the APM SDK.
 */
public class Plugin {

    private final String tag;

    public Plugin(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
