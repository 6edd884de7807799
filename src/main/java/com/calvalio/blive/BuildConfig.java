package com.calvalio.blive;

public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "com.calvalio.blive";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "bili";
    public static final String LIBRARY_PACKAGE_NAME = "com.calvalio.blive";
    public static final String SDK_TYPE = "1";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
}
