/*
 * While auto update is on, a pre-draw listener on the root view's tree runs updateBlur before
 * every frame, and draw only paints the cached bitmap. updateBlurViewSize rebuilds the bitmap on
 * size changes; after destroy drops it, updateBlur does nothing and draw paints no blur. The
 * setters return this so calls chain.
 */
package com.calvalio.blive.view.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Before each frame it draws the root view, scaled down by the algorithm's factor, into a bitmap
 * the size of the blur view, blurs it, and the blur view draws it scaled back up under the
 * overlay colour.
 */
class PreDrawBlurController implements BlurController {

    private final View blurView;
    private final ViewGroup rootView;
    private final BlurAlgorithm algorithm;
    private final float scaleFactor;
    private final int[] rootLocation = new int[2];
    private final int[] blurViewLocation = new int[2];
    private float blurRadius = DEFAULT_BLUR_RADIUS;
    private int overlayColor = Color.TRANSPARENT;
    private boolean blurEnabled = true;
    private boolean autoUpdate;
    private Bitmap internalBitmap;
    private BlurViewCanvas internalCanvas;

    /**
     * Returning true lets the frame go ahead; the listener only refreshes the bitmap.
     */
    private final ViewTreeObserver.OnPreDrawListener drawListener = () -> {
        updateBlur();
        return true;
    };

    PreDrawBlurController(View blurView, ViewGroup rootView, BlurAlgorithm algorithm) {
        this.blurView = blurView;
        this.rootView = rootView;
        this.algorithm = algorithm;
        this.scaleFactor = algorithm.scaleFactor();
        // A view that is not measured yet gives a size of 0 here, which leaves no bitmap until
        // onSizeChanged calls back.
        updateBlurViewSize();
        setBlurAutoUpdate(true);
    }

    @Override
    public void updateBlurViewSize() {
        // Dividing by the factor and rounding up keeps the bitmap covering the view: 301 px with a
        // factor of 4 gives 76.
        int width = (int) Math.ceil(blurView.getMeasuredWidth() / scaleFactor);
        int height = (int) Math.ceil(blurView.getMeasuredHeight() / scaleFactor);
        if (width == 0 || height == 0) {
            // With no area there is nothing to blur, so the view skips drawing.
            blurView.setWillNotDraw(true);
            return;
        }
        blurView.setWillNotDraw(false);
        internalBitmap = Bitmap.createBitmap(width, height, algorithm.getSupportedBitmapConfig());
        internalCanvas = new BlurViewCanvas(internalBitmap);
        updateBlur();
    }

    private void updateBlur() {
        if (!blurEnabled || internalBitmap == null) {
            return;
        }
        // Clearing first stops the previous frame from showing through transparent parts of the
        // root.
        internalBitmap.eraseColor(Color.TRANSPARENT);
        rootView.getLocationOnScreen(rootLocation);
        blurView.getLocationOnScreen(blurViewLocation);
        internalCanvas.save();
        internalCanvas.scale(1 / scaleFactor, 1 / scaleFactor);
        // Shifting by the root's offset from the blur view puts the content under the blur view at
        // the bitmap's origin.
        internalCanvas.translate(rootLocation[0] - blurViewLocation[0], rootLocation[1] - blurViewLocation[1]);
        rootView.draw(internalCanvas);
        internalCanvas.restore();
        // The radius is in view pixels, so it shrinks with the bitmap: 16 with a factor of 4
        // becomes 4.
        internalBitmap = algorithm.blur(internalBitmap, blurRadius / scaleFactor);
        if (!algorithm.canModifyBitmap()) {
            // An algorithm that returns a new bitmap needs the canvas pointed at it for the next
            // frame.
            internalCanvas.setBitmap(internalBitmap);
        }
    }

    @Override
    public boolean draw(Canvas canvas) {
        if (!blurEnabled || internalBitmap == null) {
            return true;
        }
        canvas.save();
        // Scaling back up makes the small bitmap cover the whole view.
        canvas.scale(scaleFactor, scaleFactor);
        algorithm.render(canvas, internalBitmap);
        canvas.restore();
        if (overlayColor != Color.TRANSPARENT) {
            canvas.drawColor(overlayColor);
        }
        // Always true, so BlurView goes on to draw its own content over the blur.
        return true;
    }

    @Override
    public void destroy() {
        setBlurAutoUpdate(false);
        algorithm.destroy();
        internalBitmap = null;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        blurRadius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setOverlayColor(int overlayColor) {
        if (this.overlayColor != overlayColor) {
            this.overlayColor = overlayColor;
            blurView.invalidate();
        }
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        // Removing the listener first means repeated calls never register it twice.
        rootView.getViewTreeObserver().removeOnPreDrawListener(drawListener);
        autoUpdate = enabled;
        if (enabled) {
            rootView.getViewTreeObserver().addOnPreDrawListener(drawListener);
        }
        return this;
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        setBlurAutoUpdate(enabled && autoUpdate);
        blurView.invalidate();
        return this;
    }
}
