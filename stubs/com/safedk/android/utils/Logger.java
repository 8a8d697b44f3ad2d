// Stand-in for SafeDK's Logger: its trace lines go nowhere.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
