/*
 * Static parsers over the string values that FeatureFlag.get returns.
 */
package com.calvalio.base.utils;

import com.base.featureflag.FeatureFlag;

/**
 * Typed reads of the remote feature flags; a flag that is not set, or not of the type, gives the
 * default.
 */
public class FeatureFlagWrapper {

    public static double getDouble(String key, double defaultValue) {
        try {
            // Double.parseDouble throws NullPointerException for an unset flag, so both exceptions
            // fall back to the default.
            return Double.parseDouble(FeatureFlag.get(key));
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getInt(String key, int defaultValue) {
        try {
            // Integer.parseInt already throws NumberFormatException for null, so one catch also
            // covers unset flags.
            return Integer.parseInt(FeatureFlag.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = FeatureFlag.get(key);
        // Only the exact strings true and false decide; anything else, such as TRUE or 1, gives
        // the default.
        return "true".equals(value) || !"false".equals(value) && defaultValue;
    }
}
