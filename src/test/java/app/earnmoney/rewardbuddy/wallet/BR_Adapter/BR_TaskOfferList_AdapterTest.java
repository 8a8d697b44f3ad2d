/*
 * Tests BR_TaskOfferList_Adapter without a RecyclerView. row parses each JSON offer with Gson,
 * builds one holder under a bare FrameLayout, and binds every offer into that same holder in
 * order. The returned view therefore shows the last offer as left by the earlier binds, which lets
 * a test catch visibility carried over from a previous offer. The click listener does nothing,
 * since no test clicks.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_TaskOffer;
import app.earnmoney.rewardbuddy.wallet.R;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BR_TaskOfferList_AdapterTest {

    /** Binds the offers in turn into one holder, as a scrolled list reuses it; returns its row. */
    private static View row(String... offerJson) {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<BR_TaskOffer> offers = new ArrayList<>();
        for (String offer : offerJson) offers.add(new Gson().fromJson(offer, BR_TaskOffer.class));
        BR_TaskOfferList_Adapter adapter = new BR_TaskOfferList_Adapter(offers, context, position -> { });
        // View type 0 is requested; the FrameLayout only serves as the parent for inflation and is
        // never shown.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        for (int i = 0; i < offers.size(); i++) adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    @Test
    public void aJsonIconPlaysAsLottie() {
        // Only the icon URL's ending decides the outcome: .json shows ivLottie and hides ivIcon,
        // while .png does the reverse.
        View lottie = row("{icon: 'http://localhost:1/coin.json', points: '10', isShowBanner: '0'}");
        assertEquals(View.VISIBLE, lottie.findViewById(R.id.ivLottie).getVisibility());
        assertEquals(View.GONE, lottie.findViewById(R.id.ivIcon).getVisibility());
        View image = row("{icon: 'http://localhost:1/coin.png', points: '10', isShowBanner: '0'}");
        assertEquals(View.GONE, image.findViewById(R.id.ivLottie).getVisibility());
        assertEquals(View.VISIBLE, image.findViewById(R.id.ivIcon).getVisibility());
    }

    @Test
    public void tagsSplitAtCommasWithoutTheirSpaces() {
        // "New, Hot ,Easy," gives exactly three tags: the spaces around each are trimmed, and the
        // trailing comma adds no empty tag.
        ViewGroup tags = row("{points: '10', isShowBanner: '0', tagList: 'New, Hot ,Easy,'}").findViewById(R.id.layoutTags);
        assertEquals(3, tags.getChildCount());
        assertEquals("Hot", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("Easy", ((TextView) tags.getChildAt(2)).getText().toString());
    }

    @Test
    public void aBannerShowsInAHolderThatHeldATask() {
        // A task is bound first and a banner second; the reused holder must then show rlBanner and
        // hide layoutParent, so the banner bind resets what the task bind set.
        View banner = row("{points: '10', isShowBanner: '0'}", "{points: '10', isShowBanner: '1', displayImage: 'http://localhost:1/banner.png'}");
        assertEquals(View.VISIBLE, banner.findViewById(R.id.rlBanner).getVisibility());
        assertEquals(View.GONE, banner.findViewById(R.id.layoutParent).getVisibility());
    }
}
