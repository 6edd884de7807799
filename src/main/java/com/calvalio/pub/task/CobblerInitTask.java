/*
 * Runs the Cobbler patch framework's setup as a startup task and signals completion once the
 * high-priority patches are done. execute builds a CobblerConfig whose callback records the start
 * time and holds the task listener. Each high-priority patch result is reported to Track with its
 * elapsed time, and onAllHighPriorityPatchEnd then calls the listener's onFinish. getTimeout
 * returns the SDK's patch timeout when it is positive, otherwise defaultTimeout.
 */
package com.calvalio.pub.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.Cobbler;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pub.deploy.CobblerConfig;

import app.archive.StartupTask;
import app.archive.TaskListener;

import java.util.HashMap;
import java.util.Map;

public class CobblerInitTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(TaskListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15025, new Class[]{TaskListener.class},
                void.class).isSupported) {
            return;
        }
        // The start time is taken before init, so each reported cost covers setup up to that
        // patch's result.
        CobblerConfig config = new CobblerConfig(CommonUtils.getApplication(), new CobblerInitCallback(listener, System.currentTimeMillis()));
        // execute returns without calling onFinish; completion is signalled only through the
        // callback's onAllHighPriorityPatchEnd.
        Cobbler.getInstance().init(config);
    }

    /**
     * Fallback for getTimeout; as a non-final static, a change to it affects every instance.
     */
    public static int defaultTimeout = 2000;

    @Override
    public long getTimeout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15026, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Example: a configured patch timeout of 0 or -1 yields 2000, while 5000 yields 5000;
        // getPatchTimeout is read twice.
        return SdkConfig.getInstance().getPatchTimeout() > 0 ? SdkConfig.getInstance().getPatchTimeout() : defaultTimeout;
    }

    static final class CobblerInitCallback implements CobblerCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final TaskListener finishCallback;
        private final long startTime;

        CobblerInitCallback(TaskListener finish, long startTime) {
            this.finishCallback = finish;
            this.startTime = startTime;
        }

        @Override
        public void onResultForHighPriorityPatch(Patch patch, boolean success) {
            if (PatchProxy.proxy(new Object[]{patch, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 15027, new Class[]{Patch.class, boolean.class}, void.class).isSupported) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            // cost is milliseconds since execute built this callback, so later patches report
            // larger values.
            long costTime = System.currentTimeMillis() - startTime;
            map.put("cost", String.valueOf(costTime));
            // A null patch still produces an event, carrying only cost.
            if (patch != null) {
                map.put("patchId", patch.patchId);
                map.put("patchName", patch.patchName);
            }
            // The event name is patch_success or patch_fail according to the success flag; the
            // leading true is the real-time flag.
            Track.getInstance().reportCustomEvent(true, "cobbler_high_priority", success ? "patch_success" : "patch_fail", "cobbler", "1", map);
        }

        @Override
        public void onAllHighPriorityPatchEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15028, new Class[0], void.class).isSupported) {
                return;
            }
            // A null listener simply skips the finish notification.
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }
    }
}
