package com.jalnovel.android.sdk;

import android.util.Log;

import com.calvalio.base.service.ILogService;

import java.util.Map;

/**
 * Stand-in for the SDK's log collection service: each record is written to the log under
 * "LogInterface".
 */
public class RealLogService implements ILogService {

    private static final String TAG = "LogInterface";

    @Override
    public void logData(String event, String page, String level, Map<String, String> params) {
        Log.i(TAG, "log event=" + event + " page=" + page + " level=" + level + " " + params);
    }

    @Override
    public void trackDataClick(String page, String module, String category, String level, Map<String, String> params) {
        Log.i(TAG, "click page=" + page + " module=" + module + " category=" + category + " level=" + level + " " + params);
    }

    @Override
    public void trackDataPageView(String page, String module, String category, String level, Map<String, String> params) {
        Log.i(TAG, "page view page=" + page + " module=" + module + " category=" + category + " level=" + level + " " + params);
    }
}
