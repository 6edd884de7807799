package com.bilibili.excalibur;

import android.content.Context;

import com.ace.gshell.AceApplication;
import com.jalnovel.android.main.shell.JalnoVel;

public class App extends AceApplication {

    /**
     * Runs before onCreate; super goes first so the base context exists when JalnoVel receives this.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JalnoVel.getInstance().attachBaseContext(this);
    }

    /**
     * JalnoVel gets the created callback only after the AceApplication setup in super.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        JalnoVel.getInstance().onApplicationCreated(this);
    }
}
