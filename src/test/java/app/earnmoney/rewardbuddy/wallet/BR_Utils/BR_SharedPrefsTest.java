/*
 * Checks two fallbacks in BR_SharedPrefs: getInt moves an int left in the old store prefs.e into
 * the current one, and getEarnedPoints falls back from EarnedPoints to fakeEarningPoint and then
 * to "0".
 */
package app.earnmoney.rewardbuddy.wallet.BR_Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BR_SharedPrefsTest {

    @Test
    public void getIntMovesAnOldFormatValueToTheNewFormat() {
        // Written straight into the old store with commit, so the value is there when getInt runs.
        BR_SharedPrefs.getInstance().prefs.e.edit().putInt("totalOpen", 7).commit();
        assertEquals(7, BR_SharedPrefs.getInstance().getInt("totalOpen"));
        // The first read deletes the old key, and the second read still gets 7, now from the
        // current store.
        assertFalse(BR_SharedPrefs.getInstance().prefs.e.contains("totalOpen"));
        assertEquals(7, BR_SharedPrefs.getInstance().getInt("totalOpen"));
    }

    @Test
    public void earnedPointsFallBackToTheFakeEarningPointThenZero() {
        BR_SharedPrefs prefs = BR_SharedPrefs.getInstance();
        // With neither key set the result is "0"; once EarnedPoints is set it takes precedence
        // over fakeEarningPoint.
        assertEquals("0", prefs.getEarnedPoints());
        prefs.putString("fakeEarningPoint", "25");
        assertEquals("25", prefs.getEarnedPoints());
        prefs.putString("EarnedPoints", "40");
        assertEquals("40", prefs.getEarnedPoints());
    }
}
