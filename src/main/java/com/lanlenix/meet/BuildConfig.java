package com.lanlenix.meet;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.lanlenix.meet";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 205;
    public static final String VERSION_NAME = "2.0.5";
}
