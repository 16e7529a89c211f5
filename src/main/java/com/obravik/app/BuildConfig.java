package com.obravik.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.beep.clock";

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "Ads";
    public static final boolean GOD_MODE = false;
    public static final boolean SHOW_GUIDE = true;
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "2.4";
}
