/*
 * Declares the feature switches and panel sizing values that a live-video configuration provider
 * supplies.
 */
package com.calvalio.blive;

public interface IBLiveConfigProvider {
    /**
     * The big and small panel heights default to 0.75 and 0.5.
     */
    public static final float BIG_HEIGHT_FRACTION = 0.75f;
    /**
     * This is the default value for inputMaxLength.
     */
    public static final int LIVE_INPUT_MAX_LENGTH = 20;
    public static final int LIVE_PANEL_STATE_CHECK_DURATION = 5000;
    /**
     * 0.5625 equals 9/16. These constants are the defaults that the providers fall back to.
     */
    public static final float LIVE_W_H_FRACTION = 0.5625f;
    public static final float SMALL_HEIGHT_FRACTION = 0.5f;

    boolean enableHardware();

    boolean enableLiveDialogBlur();

    boolean enablePlayerLongClick();

    double getLivePanelBigHeightFraction();

    double getLivePanelSmallHeightFraction();

    int getLivePanelStateCheckDuration();

    double getLivePanelWHFraction();

    int inputMaxLength();

    boolean openBLive();
}
