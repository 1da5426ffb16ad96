package com.elrenix.funbig2_tw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.elrenix.funbig2_tw";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 78;
    public static final String VERSION_NAME = "1.3.4";
}
