/*
 * Checks the startup, crash-report and login glue by reading what ends up in Robolectric's
 * captured log under the tags Track, StartupTask and LogInterface, rather than by inspecting
 * objects. Each test triggers its code directly, then matches the expected log lines with
 * substrings or regular expressions.
 */
package com.calvalio.pub.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.base.apm.Apm;
import com.base.apm.report.Issue;
import com.bilibili.excalibur.MainActivity;
import com.bilibili.excalibur.R;
import com.calvalio.cobbler.bean.Patch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PubModuleTest {

    /**
     * Joins every captured message for the tag, one per line; returns an empty string when nothing
     * was logged under it.
     */
    private static String log(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void cobblerTaskFinishesAtStartAndReportsEachPatch() {
        // The startup task reports done at once and has a 2000 ms timeout.
        assertTrue(new CobblerInitTask().run());
        assertEquals(2000, new CobblerInitTask().getTimeout());

        Patch patch = new Patch();
        patch.patchId = "p1";
        patch.patchName = "fix";
        // Calls the callback directly, with null for its first argument and the current time as
        // the start. A failed high-priority patch must be tracked as a patch_fail event carrying
        // the patch id.
        new CobblerInitTask.CobblerInitCallback(null, System.currentTimeMillis()).onResultForHighPriorityPatch(patch, false);
        // The (?s) flag lets .* run across line breaks, since the log holds one message per line.
        assertTrue(log("Track").matches("(?s).*custom event=patch_fail module=cobbler_high_priority .*patchId=p1.*"));
        assertTrue(log("StartupTask").contains("CobblerInitTask finished"));
    }

    @Test
    public void apmIssuesBecomeTrackingEventsOfTheirType() {
        // Issue type 1 must become a java_crash event with its details and type 5 a net_fail
        // event. Type 4 must produce no event carrying its details.
        Apm.getInstance().report(new Issue(1, Collections.singletonMap("message", "boom")));
        Apm.getInstance().report(new Issue(5, Collections.singletonMap("url", "http://127.0.0.1/x")));
        Apm.getInstance().report(new Issue(4, Collections.singletonMap("what", "unknown")));
        String track = log("Track");
        assertTrue(track.contains("custom event=java_crash module=skynet category=skynet type=3 realtime {message=boom}"));
        assertTrue(track.contains("custom event=net_fail module=skynet category=skynet type=3 realtime"));
        assertFalse(track.contains("what=unknown"));
    }

    @Test
    public void loginIsLoggedAsTheLoginScreensWould() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_login).performClick();
        // Runs what the login click posted, so the page-view, click and result records are all
        // logged before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        String records = log("LogInterface");
        assertTrue(records.contains("page view page=login_page module=bl_oauth_login category=gsc_oauth_login_library level=3"));
        assertTrue(records.contains("click page=login_button module=bl_oauth_login"));
        assertTrue(records.matches("(?s).*log event=login page=login_page level=3 \\{.*result=success.*"));
    }
}
