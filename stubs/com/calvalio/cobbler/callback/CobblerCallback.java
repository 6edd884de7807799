package com.calvalio.cobbler.callback;

import com.calvalio.cobbler.bean.Patch;

/**
 * Stand-in for the hot-patch SDK's callback: one result per high-priority patch, then the end.
 */
public interface CobblerCallback {

    void onResultForHighPriorityPatch(Patch patch, boolean success);

    void onAllHighPriorityPatchEnd();
}
