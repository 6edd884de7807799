/*
 * blur copies the bitmap into an int array, runs three horizontal-then-vertical passes through a
 * second array, and writes the result back into the same bitmap, which therefore must be mutable.
 * canModifyBitmap tells the controller that it gets the same bitmap back.
 */
package com.calvalio.blive.view.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Three passes of a horizontal and a vertical box blur, which come close to a Gaussian blur of the
 * same radius. It works in place on ARGB_8888 bitmaps.
 */
class BoxBlurAlgorithm implements BlurAlgorithm {

    private static final int PASSES = 3;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        // The radius is split over the passes: 16 gives round(5.33) = 5, an 11-pixel window, and
        // small radii never drop below 1.
        int radius = Math.max(1, Math.round(blurRadius / PASSES));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < PASSES; pass++) {
            // Rows go into buffer and columns come back into pixels, so each pass ends with its
            // result in pixels.
            boxBlur(pixels, buffer, width, height, radius, 1, width);
            boxBlur(buffer, pixels, height, width, radius, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with the radius pixels on both sides along one direction: step is the
     * distance between neighbours, lineStep the distance between lines. Edges repeat.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // The first window sums pixels -radius to radius with the indices clamped, so the
                // edge pixel counts radius + 1 times at the start.
                int pixel = in[start + Math.min(Math.max(i, 0), length - 1) * step];
                a += pixel >>> 24;
                r += (pixel >> 16) & 0xFF;
                g += (pixel >> 8) & 0xFF;
                b += pixel & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel's average; alpha is read with >>> so it
                // stays within 0 to 255.
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
                // The window then slides one step: the pixel at i - radius leaves and the one at i
                // + radius + 1 enters, both clamped to the line.
                int leaving = in[start + Math.max(i - radius, 0) * step];
                int entering = in[start + Math.min(i + radius + 1, length - 1) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean canModifyBitmap() {
        return true;
    }

    @Override
    public float scaleFactor() {
        return BlurController.DEFAULT_SCALE_FACTOR;
    }

    @Override
    public Bitmap.Config getSupportedBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public void render(Canvas canvas, Bitmap bitmap) {
        // The filtering paint smooths the small bitmap as the canvas scales it up.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
