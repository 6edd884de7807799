package com.bsgamesdk.android.uo.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the SDK's splash screen base: it shows the subclass's background colour, then hands
 * over to onSplashStop once the screen has been shown.
 */
public abstract class BaseSplashActivity extends Activity {

    private boolean splashStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        splash.post(() -> {
            if (!splashStopped) {
                splashStopped = true;
                onSplashStop();
            }
        });
    }

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();
}
