/*
 * setupWith creates a PreDrawBlurController that refreshes its bitmap before each frame, and draw,
 * onSizeChanged and onDetachedFromWindow forward to it. Detaching destroys and drops the
 * controller, so the view draws plainly until setupWith is called again.
 */
package com.calvalio.blive.view.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a blurred copy of what lies under it in the root view given to setupWith, under its own
 * children. Until then it draws like a plain FrameLayout.
 */
public class BlurView extends FrameLayout {

    private BlurController blurController;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips draw by default, and the blur is painted from draw, so drawing is
        // switched on.
        setWillNotDraw(false);
    }

    /**
     * Starts blurring the content of rootView, which must not contain this view.
     */
    public BlurViewFacade setupWith(ViewGroup rootView) {
        if (blurController != null) {
            // The old controller's pre-draw listener must be removed before a new controller
            // registers its own.
            blurController.destroy();
        }
        blurController = new PreDrawBlurController(this, rootView, new BoxBlurAlgorithm());
        return blurController;
    }

    @Override
    public void draw(Canvas canvas) {
        // The blur is painted first, and super.draw then paints the background and children over
        // it.
        if (blurController == null || blurController.draw(canvas)) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (blurController != null) {
            // The internal bitmap is sized from the measured size, so it is rebuilt here.
            blurController.updateBlurViewSize();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (blurController != null) {
            blurController.destroy();
            blurController = null;
        }
    }
}
