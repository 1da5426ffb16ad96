/*
 * Sends verbose messages to Android's log under one fixed tag.
 */
package com.garlavia;

public class Log {
    private static final String TAG = "Garlavia";

    public static void v(String message) {
        android.util.Log.v(TAG, message);
    }
}
