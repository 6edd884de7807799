/*
 * Splash screen on a white background that, once the base class reports it has stopped, opens
 * MainActivity and finishes, so back does not return here.
 */
package com.bilibili.excalibur;

import android.content.Intent;
import android.graphics.Color;

import com.bsgamesdk.android.uo.splash.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
