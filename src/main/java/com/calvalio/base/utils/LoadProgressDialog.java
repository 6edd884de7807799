/*
 * The constructor configures everything, so callers only show and dismiss it.
 */
package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner shown while a request runs.
 */
public class LoadProgressDialog extends Dialog {

    public LoadProgressDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // Neither back nor a tap outside can close it; the owner must call dismiss.
        setCancelable(false);
    }
}
