/*
 * Wraps an encrypted preferences store bound to the application instance, with typed get and put
 * helpers. getInstance makes a new wrapper, and so a new store object, on each call. Wrappers
 * therefore share only what the store has saved. Writes go through the store's Editor and apply.
 * getInt also moves integers saved in the old format to the current one on first read.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Utils;

import app.earnmoney.rewardbuddy.wallet.Controller.BR_AppController;

import com.github.rtoshiro.secure.SecureSharedPreferences;

public class BR_SharedPrefs {
    public final SecureSharedPreferences prefs = new SecureSharedPreferences(BR_AppController.appInstance);

    public static BR_SharedPrefs getInstance() {
        return new BR_SharedPrefs();
    }

    public final String getEarnedPoints() {
        // When EarnedPoints is absent, the value under fakeEarningPoint is used, and "0" if that
        // is absent too.
        return prefs.c(PREF_EARNED_POINTS, prefs.c(FAKE_EARNING_POINT, "0"));
    }

    public final int getInt(String key) {
        // When this first lookup returns null, a second lookup with the flag false reads the old
        // format.
        Integer valueBackwardCompability = (Integer) prefs.b(Integer.class, key, true);
        if (valueBackwardCompability == null) {
            // migrate a value stored in the old format
            valueBackwardCompability = (Integer) prefs.b(Integer.class, key, false);
            if (valueBackwardCompability != null) {
                int intValue = valueBackwardCompability;
                prefs.new Editor(0).putInt(key, intValue).apply();
                prefs.e.edit().remove(key).commit();
            }
        }
        // The value read is returned even after migration, and a key missing from both lookups
        // yields 0.
        return valueBackwardCompability != null ? valueBackwardCompability : 0;

    }

    private static final String FAKE_EARNING_POINT = "fakeEarningPoint";
    private static final String PREF_EARNED_POINTS = "EarnedPoints";

    public final void putBoolean(String key, Boolean value) {
        SecureSharedPreferences.Editor editor = prefs.new Editor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public final Boolean getBoolean(String key) {
        // An absent key reads as false.
        return prefs.a(key, false);
    }

    public final void putString(String key, String value) {
        SecureSharedPreferences.Editor editor = prefs.new Editor();
        editor.putString(key, value);
        editor.apply();
    }

    public final void putInt(String key, Integer value) {
        SecureSharedPreferences.Editor editor = prefs.new Editor();
        editor.putInt(key, value);
        editor.apply();
    }

    public final String getString(String key) {
        // An absent key reads as an empty string.
        return prefs.c(key, "");
    }
}
