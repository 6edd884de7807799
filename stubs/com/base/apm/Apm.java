package com.base.apm;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.apm.report.Issue;

/**
 * Stand-in for the APM SDK: one issue plugin, whose lifecycle and issues go to the registered
 * listener. Issues are handed in through report.
 */
public class Apm {

    private static final Apm instance = new Apm();

    private final Plugin plugin = new Plugin("issue");
    private PluginListener listener;

    public static Apm getInstance() {
        return instance;
    }

    public void start(PluginListener listener) {
        this.listener = listener;
        listener.onInit(plugin);
        listener.onStart(plugin);
    }

    public void report(Issue issue) {
        if (listener != null) {
            listener.onReportIssue(issue);
        }
    }
}
