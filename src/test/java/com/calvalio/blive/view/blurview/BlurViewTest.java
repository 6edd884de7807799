/*
 * Renders BlurView over a 240 by 240 white root whose left 120 pixels are covered by a black view,
 * using native graphics so real pixels are produced. It then checks the red channel along the
 * middle row. The result must be dark deep in the black half, near white at the far right, and
 * somewhere in between at the boundary, which only a blur produces.
 */
package com.calvalio.blive.view.blurview;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurViewTest {

    @Test
    public void blursTheEdgeOfWhatLiesUnderIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        View black = new View(activity);
        black.setBackgroundColor(Color.BLACK);
        root.addView(black, new FrameLayout.LayoutParams(120, 240));
        // The root is measured and laid out before the blur is set up on it; unmeasured, it has no
        // size and nothing to capture.
        root.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 240, 240);

        BlurView blur = new BlurView(activity, null);
        // A transparent overlay leaves the pixel colors to the blurred content alone.
        blur.setupWith(root).setOverlayColor(Color.TRANSPARENT);
        blur.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        blur.layout(0, 0, 240, 240);
        Bitmap shown = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        blur.draw(new Canvas(shown));

        assertTrue(Color.red(shown.getPixel(10, 120)) < 25);
        int edge = Color.red(shown.getPixel(120, 120));
        // At x=120, the boundary, a hard edge would read 0 or 255; a value between 60 and 200
        // shows black and white mixed there.
        assertTrue("edge " + edge, edge > 60 && edge < 200);
        assertTrue(Color.red(shown.getPixel(230, 120)) > 230);
    }
}
