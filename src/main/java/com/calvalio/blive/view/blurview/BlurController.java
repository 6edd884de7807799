package com.calvalio.blive.view.blurview;

import android.graphics.Canvas;

public interface BlurController extends BlurViewFacade {
    /**
     * These are defaults for the downscale factor and for the blur radius, which setBlurRadius
     * takes in pixels.
     */
    float DEFAULT_SCALE_FACTOR = 6f;
    float DEFAULT_BLUR_RADIUS = 16f;

    /**
     * If BlurView's size changes, we should update size here as well as
     * the size of internal bitmaps
     */
    void updateBlurViewSize();

    /**
     * Any internal bitmaps and resources should be released
     */
    void destroy();

    /**
     * Draws blurred content on the canvas.
     *
     * @param canvas on which content should be drawn
     * @return true if blur is drawn to parent, false otherwise
     */
    boolean draw(Canvas canvas);
}
