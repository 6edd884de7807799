/*
 * The Build values are read when each instance is made, and the public fields serialize under
 * these names.
 */
package com.calvalio.base.model;

import android.os.Build;

/**
 * The device facts sent with every user log.
 */
public class UpDataModel {
    public String platform = "android";
    public String brand = Build.BRAND;
    public String model = Build.MODEL;
    public String os_version = Build.VERSION.RELEASE;
}
