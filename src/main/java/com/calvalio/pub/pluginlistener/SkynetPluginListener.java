/*
 * Receives lifecycle callbacks and issue reports from the APM plugin framework. The four lifecycle
 * hooks only write an info log line naming the plugin's tag. onReportIssue logs the issue, maps
 * its numeric type to an event name, an event type string and a real-time flag, and forwards the
 * issue's extensions to Track as a custom "skynet" event. No state is kept between calls, and each
 * hook first lets PatchProxy handle it.
 */
package com.calvalio.pub.pluginlistener;

import android.content.Context;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.apm.report.Issue;
import com.base.apm.util.SkynetLog;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.calvalio.cobbler.patch.PatchProxy;

public class SkynetPluginListener implements PluginListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The context argument is accepted but not stored.
     */
    public SkynetPluginListener(Context context) {
    }

    @Override
    public void onInit(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 15007, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        SkynetLog.i("Skynet.DefaultSkynetPluginListener", "%s plugin is inited", plugin.getTag());
    }

    @Override
    public void onStart(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 15008, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        SkynetLog.i("Skynet.DefaultSkynetPluginListener", "%s plugin is started", plugin.getTag());
    }

    @Override
    public void onStop(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 15009, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        SkynetLog.i("Skynet.DefaultSkynetPluginListener", "%s plugin is stopped", plugin.getTag());
    }

    @Override
    public void onDestroy(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 15010, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        SkynetLog.i("Skynet.DefaultSkynetPluginListener", "%s plugin is destroyed", plugin.getTag());
    }

    @Override
    public void onReportIssue(Issue issue) {
        if (PatchProxy.proxy(new Object[]{issue}, this, changeQuickRedirect, false, 15011, new Class[]{Issue.class},
                void.class).isSupported) {
            return;
        }
        SkynetLog.i("Skynet.DefaultSkynetPluginListener", "report issue content: %s", issue == null ? "" : issue);
        // Defaults kept unless a case overrides them: event type "3", not real-time, and reported.
        String eventName = "unknown";
        String eventType = "3";
        boolean isRealtime = false;
        boolean shouldReport = true;
        // Example: type 8 falls through with 2 and 3 to "anr", real-time, event type "3"; type 7
        // gives "runtime_info" with event type "1" and isRealtime false. Type 4 and any value
        // outside 1–3 and 5–9 reach default and send nothing.
        switch (issue.getType()) {
            case 1:
                eventName = "java_crash";
                isRealtime = true;
                break;
            case 2:
            case 3:
            case 8:
                eventName = "anr";
                isRealtime = true;
                break;
            case 7:
                eventName = "runtime_info";
                eventType = "1";
                break;
            case 9:
                eventName = "evil_msg";
                isRealtime = true;
                break;
            case 5:
                eventName = "net_fail";
                isRealtime = true;
                break;
            case 6:
                eventName = "net_success";
                eventType = "1";
                break;
            default:
                shouldReport = false;
                break;
        }
        if (shouldReport) {
            // Category and module are both "skynet"; the issue's extensions become the event
            // payload.
            Track.getInstance().reportCustomEvent(isRealtime, "skynet", eventName, "skynet", eventType, issue.getExtensions());
        }
    }
}
