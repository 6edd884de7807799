package com.calvalio.cashier_h5;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the WeChat cashier module's entry screen, which WeChat opens with the result of a
 * login, share or payment. There is no WeChat here: it logs what it was opened with and closes.
 */
public class BaseWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXEntry", getClass().getSimpleName() + " opened with " + getIntent());
        finish();
    }
}
