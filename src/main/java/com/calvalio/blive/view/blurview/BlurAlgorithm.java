package com.calvalio.blive.view.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * canModifyBitmap() tells whether blur() may overwrite its input bitmap. destroy() releases what
 * the algorithm holds.
 */
public interface BlurAlgorithm {
    /**
     * Applies blur on given bitmap
     *
     * @param bitmap bitmap to blur
     * @param blurRadius blur radius
     * @return blurred bitmap
     */
    Bitmap blur(Bitmap bitmap, float blurRadius);

    /**
     * Releases resources held by the algorithm
     */
    void destroy();

    /**
     * @return true if the algorithm may modify the given bitmap
     */
    boolean canModifyBitmap();

    /**
     * @return scale factor to be apply to view and output bitmap
     */
    float scaleFactor();

    /**
     * Return a configuration of bitmap compatible with the algorithm
     * @return a configuration of bitmap compatible with the algorithm
     */
    Bitmap.Config getSupportedBitmapConfig();

    /**
     * Draws the given bitmap onto the supplied canvas.
     */
    void render(Canvas canvas, Bitmap bitmap);
}
