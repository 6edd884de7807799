package com.base.featureflag;

/**
 * Stand-in for the remote feature-flag service. No remote values reach this machine, so every
 * flag is unset and the callers' defaults stand.
 */
public class FeatureFlag {

    /**
     * The flag's remote value as text, or null when it is not set.
     */
    public static String get(String key) {
        return null;
    }
}
