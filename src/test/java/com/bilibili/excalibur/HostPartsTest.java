/*
 * Checks pieces the host app builds on. The SDK callback must be logged as a JSON call string. The
 * two wxapi entry names must resolve as manifest aliases to the classes that close at once.
 * GSTextView must draw its normal and pressed colours with rounded corners. Native graphics mode
 * is used so drawn pixels can be read back from a real bitmap.
 */
package com.bilibili.excalibur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.bilibili.excalibur.misc.wxapi.WXEntryActivity;
import com.bilibili.excalibur.misc.wxapi.WXPayEntryActivity;
import com.calvalio.base.widget.GSTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostPartsTest {

    @Test
    public void unityReceivesTheCallbackAsJson() {
        // The callback is expected as one log line whose JSON carries the type name, the status
        // code and the data unchanged.
        GSCSdkCallBack.callback(GSCSdkCallBack.CALLBACKTYPE_LOGIN, GSCSdkCallBack.StatusCode_Success, "uid=42");
        String message = ShadowLog.getLogsForTag("Unity").get(0).msg;
        assertEquals("__GlobalSDK(Singleton).OnGSCSdkCallback({\"callbackType\":\"login\",\"code\":10010,\"data\":\"uid=42\"})", message);
    }

    @Test
    public void weChatEntriesStartFromTheirManifestAliases() {
        for (Class<?> entry : new Class<?>[]{WXEntryActivity.class, WXPayEntryActivity.class}) {
            // The intent names the wxapi package under the app, while the classes live in
            // misc.wxapi; resolution only works if the manifest maps the alias to the real class,
            // which targetActivity confirms.
            Intent intent = new Intent().setComponent(new ComponentName("com.bilibili.excalibur",
                    "com.bilibili.excalibur.wxapi." + entry.getSimpleName()));
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertEquals(entry.getName(), info.activityInfo.targetActivity);
            // Each entry activity must already be finishing after create, with nothing to show.
            assertTrue(Robolectric.buildActivity(entry.asSubclass(android.app.Activity.class), intent).create().get().isFinishing());
        }
    }

    @Test
    public void gsTextViewDrawsItsColoursWithRoundCorners() throws Exception {
        // Measured and laid out at 200 by 48 so that drawing happens at a known size.
        GSTextView view = (GSTextView) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.gsc_text_view_example, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 48);
        assertEquals(16, view.cornerRadius, 0);
        // Inflating from the layout gives a radius of 16 while the plain constructor gives 24, so
        // the layout's attribute must override the default.
        assertEquals(24, new GSTextView(RuntimeEnvironment.getApplication()).cornerRadius, 0);
        Bitmap bitmap = Bitmap.createBitmap(200, 48, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A pixel at the top centre lies inside the fill, while the corner pixel at 0,0 is cut
        // away by the rounding and stays transparent.
        assertEquals(Color.parseColor("#00A1D6"), bitmap.getPixel(100, 4));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        // Writes the drawing as a PNG under target for viewing; the target directory has to exist
        // when the test runs.
        try (FileOutputStream out = new FileOutputStream("target/gstextview.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        view.setPressed(true);
        // The bitmap is cleared before redrawing so the pressed colour cannot mix with the earlier
        // frame.
        bitmap.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.parseColor("#0B6E94"), bitmap.getPixel(100, 4));
    }
}
