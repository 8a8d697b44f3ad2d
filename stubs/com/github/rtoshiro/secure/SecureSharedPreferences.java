// Stand-in for the SecureSharedPreferences library (com.github.rtoshiro.secure).
package com.github.rtoshiro.secure;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Keeps values in the app's SharedPreferences. The secure way stores each value as a Base64 string
 * under the Base64 of its key; the plain (old) way is the raw value under the raw key.
 */
public class SecureSharedPreferences {
    public final SharedPreferences e;

    public SecureSharedPreferences(Context context) {
        e = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static String encode(String text) {
        // Base64 only encodes, so stored values stay readable; the library itself encrypts what it
        // stores.
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public final boolean a(String key, boolean defValue) {
        Object value = b(Boolean.class, key, true);
        return value != null ? (Boolean) value : defValue;
    }

    /**
     * Reads key the secure way (encrypted) or the plain way; null when it is not stored that way.
     */
    public final Object b(Class<?> type, String key, boolean encrypted) {
        if (!encrypted) {
            return e.getAll().get(key);
        }
        String stored = e.getString(encode(key), null);
        if (stored == null) {
            return null;
        }
        String value = new String(Base64.getDecoder().decode(stored), StandardCharsets.UTF_8);
        if (type == Integer.class) {
            return Integer.valueOf(value);
        }
        return type == Boolean.class ? Boolean.valueOf(value) : value;
    }

    public final String c(String key, String defValue) {
        Object value = b(String.class, key, true);
        return value != null ? (String) value : defValue;
    }

    /**
     * Puts are kept, the secure way, until apply writes them; a null string removes the key.
     */
    public class Editor {
        private final SharedPreferences.Editor edits = e.edit();

        public Editor() {
        }

        public Editor(int mode) {
        }

        public final Editor putString(String key, String value) {
            edits.putString(encode(key), value == null ? null : encode(value));
            return this;
        }

        public final Editor putInt(String key, int value) {
            return putString(key, String.valueOf(value));
        }

        public final Editor putBoolean(String key, boolean value) {
            return putString(key, String.valueOf(value));
        }

        public final void apply() {
            edits.apply();
        }
    }
}
