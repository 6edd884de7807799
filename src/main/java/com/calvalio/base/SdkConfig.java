/*
 * Eager singleton whose getters read the feature flags on every call, so a changed flag shows on
 * the next read.
 */
package com.calvalio.base;

import com.calvalio.base.utils.FeatureFlagWrapper;

/**
 * SDK settings that come from the feature flags.
 */
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    /**
     * Milliseconds the start waits for high-priority patches; 0 or less leaves it to the task.
     */
    public long getPatchTimeout() {
        // A missing or non-integer flag gives 0.
        return FeatureFlagWrapper.getInt("patch_timeout", 0);
    }
}
