/*
 * Follows app start-up: the splash screen must open MainActivity and finish, and init must report
 * success. Login then shows the user details, and the exit dialog either cancels or closes the
 * screen. A second test edits the package metadata held by Robolectric's package manager before
 * MainActivity is built, to steer where the legacy game info comes from.
 */
package com.bilibili.excalibur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenWhereLoginAndExitWork() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash posts its start of the main screen, so the looper must run before the started
        // intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash intent, so the main screen receives whatever extras the splash
        // passed along.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView result = main.findViewById(R.id.tv_result);
        assertEquals("init: success", result.getText().toString());

        main.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.getText().toString().matches("login: uid=\\d+, userName=player_\\d+, channelId=1"));

        main.findViewById(R.id.btn_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("exit: cancelled", result.getText().toString());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.btn_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("退出游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void legacyGameInfoComesFromTheAssetWhenTheManifestFlagIsTheNumberOne() {
        Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.bilibili.excalibur").applicationInfo.metaData;
        // The flag is stored as the int 1, which the test name requires; the app id set to
        // "manifest" lets the final check prove the shown id did not come from the manifest.
        meta.putInt("ONE_IS_PARENT_PACKAGE", 1);
        meta.putString("ONE_APPID", "manifest");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_legacy_game_info).performClick();
        String shown = ((TextView) main.findViewById(R.id.tv_result)).getText().toString();
        // The shown text is the assertion message, so a failure prints what was actually
        // displayed.
        assertTrue(shown, shown.startsWith("legacy game info: gameId=") && !shown.contains("gameId=manifest"));
    }
}
