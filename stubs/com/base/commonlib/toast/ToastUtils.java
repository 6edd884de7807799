package com.base.commonlib.toast;

import android.widget.Toast;

import com.calvalio.base.utils.CommonUtils;

/**
 * Stand-in for the common library's toast helper.
 */
public class ToastUtils {

    public static void showToast(String message, int duration) {
        Toast.makeText(CommonUtils.getApplication(), message, duration).show();
    }
}
