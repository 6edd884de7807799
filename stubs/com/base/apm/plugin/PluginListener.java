package com.base.apm.plugin;

import com.base.apm.report.Issue;

/**
 * Stand-in for the APM SDK's listener: the plugins' lifecycle and the issues they report.
 */
public interface PluginListener {

    void onInit(Plugin plugin);

    void onStart(Plugin plugin);

    void onStop(Plugin plugin);

    void onDestroy(Plugin plugin);

    void onReportIssue(Issue issue);
}
