/*
 * Checks how BR_GetPointHistory_Async.ResponseCallback routes a history answer. answer builds a
 * JSON body, encrypts it with BR_Cipher into the hex encrypt field of BR_ApiResponse, and calls
 * onResponse directly with a retrofit success. The category and status, together with the asking
 * activity, decide which list receives the items. firstTitle reads the items held by that list's
 * adapter.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_PointsHistoryActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ReferPointsHistoryActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WalletActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_PointHistory_Adapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_Cipher;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The answer's category and the asking screen decide which screen's setData gets the history. */
@RunWith(RobolectricTestRunner.class)
public class BR_GetPointHistory_AsyncTest {

    // No usable base URL: every request fails as it is built, and the test hands in the answers.
    @Before
    public void noServer() {
        System.setProperty("api.url", "no server");
    }

    @After
    public void clear() {
        // Cleared after each test so the unusable URL does not reach other tests in the same JVM.
        System.clearProperty("api.url");
    }

    @Test
    public void categoryAndScreenPickTheTarget() throws Exception {
        BR_ReferPointsHistoryActivity refer = Robolectric.buildActivity(BR_ReferPointsHistoryActivity.class).setup().get();
        BR_WalletActivity wallet = Robolectric.buildActivity(BR_WalletActivity.class).setup().get();
        BR_PointsHistoryActivity history = Robolectric.buildActivity(BR_PointsHistoryActivity.class).setup().get();
        // From the referral screen, category 16 with status 1 fills taskReferList and category 13
        // with status 2 fills referList; category 0 routes to the wallet or the points history by
        // the asking screen.
        answer(refer, "16", "1", "Task referral");
        answer(refer, "13", "2", "Referral");
        answer(wallet, "0", "1", "Bonus");
        answer(history, "0", "2", "Withdrawal");
        assertEquals("Task referral", firstTitle(refer.taskReferList));
        assertEquals("Referral", firstTitle(refer.referList));
        assertEquals("Bonus", firstTitle(wallet.historyRecycler));
        // The wallet also takes earningPoint, 777, from the same answer.
        assertEquals("777", wallet.walletPointsText.getText().toString());
        assertEquals("Withdrawal", firstTitle(history.historyRecycler));
    }

    private static void answer(Activity activity, String category, String status, String title) throws Exception {
        // The title is inserted without escaping, so it must not contain quotes; earningPoint and
        // totalPage are fixed at 777 and 1.
        String json = "{\"status\":\"" + status + "\",\"earningPoint\":\"777\",\"totalPage\":\"1\",\"data\":[{\"title\":\"" + title + "\"}]}";
        BR_ApiResponse body = new Gson().fromJson("{\"encrypt\":\"" + BR_Cipher.toHexString(new BR_Cipher().encrypt(json)) + "\"}", BR_ApiResponse.class);
        // The call argument is null, so onResponse must not use it; the callback needs both the
        // async instance and the activity it reports to.
        new BR_GetPointHistory_Async.ResponseCallback(new BR_GetPointHistory_Async(activity, category, "1"), activity).onResponse(null, Response.success(body));
    }

    private static String firstTitle(RecyclerView list) {
        // Reads the adapter's items field rather than row views, so no layout pass is needed.
        return ((BR_PointHistory_Adapter) list.getAdapter()).items.get(0).getTitle();
    }
}
