/*
 * A single helper that starts a StringBuilder with text already followed by suffix, ready for more
 * appends.
 */
package com.playtimeads;

public class HexStrings {

    public static StringBuilder builderWith(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }
}
