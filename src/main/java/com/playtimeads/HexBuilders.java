/*
 * Small static helpers: one reads a JSON text from the app's shared preferences and parses it with
 * the Gson and Type the caller gives; the other two start or extend a StringBuilder.
 */
package com.playtimeads;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class HexBuilders {

    /**
     * Parses the JSON stored in BR_SharedPrefs under prefKey; null when nothing is stored.
     */
    public static Object fromJson(String prefKey, Gson gson, Type type) {
        return gson.fromJson(BR_SharedPrefs.getInstance().getString(prefKey), type);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends value in lowercase hex, without leading zeros.
     */
    public static String appendHex(int value, StringBuilder builder) {
        // For example, 255 appends "ff"; a negative int appends its two's-complement form, so -1
        // appends "ffffffff".
        return builder.append(Integer.toHexString(value)).toString();
    }
}
