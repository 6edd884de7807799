package com.calvalio.blive.view.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Canvas that BlurView draws on, backed by the given bitmap.
 */
public class BlurViewCanvas extends Canvas {
    /**
     * Everything drawn on this canvas is written into internalBitmap.
     */
    public BlurViewCanvas(Bitmap internalBitmap) {
        super(internalBitmap);
    }
}
