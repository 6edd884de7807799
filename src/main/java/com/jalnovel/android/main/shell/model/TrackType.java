/*
 * Names two tracking services, AppsFlyer and Firebase.
 */
package com.jalnovel.android.main.shell.model;

public enum TrackType {
    APPSFLYER,
    FIREBASE
}
