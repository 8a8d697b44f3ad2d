/*
 * Binds a list of daily bonus days into rows of br_item_daily_login and passes row taps to a
 * listener. The list, claimedDay and listener are all fixed in the constructor. onBindViewHolder
 * reads each BonusDay and compares its day_id, parsed as a number, with claimedDay. Each
 * SavedHolder reports its layout position back through the outer adapter's ClickListener.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Daily_Bonus_Data_Model;
import app.earnmoney.rewardbuddy.wallet.R;

import java.util.List;

/**
 * Shows the daily bonus days: the day, its points, and a tick on the days up to claimedDay.
 */
public class BR_DailyClaimAdapter extends RecyclerView.Adapter<BR_DailyClaimAdapter.SavedHolder> {
    public final List<BR_Daily_Bonus_Data_Model.BonusDay> items;
    public final Context context;
    /**
     * Compared with <=, so claimedDay 3 ticks the rows for days 1, 2 and 3, while 0 ticks no row
     * with a positive day_id.
     */
    public final int claimedDay;
    public final ClickListener clickListener;

    public BR_DailyClaimAdapter(List<BR_Daily_Bonus_Data_Model.BonusDay> items, Context context, int claimedDay, ClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.claimedDay = claimedDay;
        this.clickListener = clickListener;
    }

    @Override
    public final SavedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.br_item_daily_login, parent, false));
    }

    @Override
    public final void onBindViewHolder(SavedHolder holder, int position) {
        // The adapter keeps the caller's list reference, so edits to it show only after the caller
        // notifies the adapter.
        BR_Daily_Bonus_Data_Model.BonusDay day = items.get(position);
        holder.dayText.setText("Day " + day.getDay_id());
        holder.pointsText.setText(day.getDay_points());
        // day_id is a String and is parsed again on every bind; a value that is not a plain
        // integer, such as "1a" or null, makes parseInt throw NumberFormatException while the row
        // is bound.
        holder.doneImage.setVisibility(Integer.parseInt(day.getDay_id()) <= claimedDay ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    /**
     * Non-static inner class, so every holder can reach the adapter's clickListener; the click
     * handler is registered once, when the holder is created, and stays in place when rows are
     * recycled.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView dayText;
        public final TextView pointsText;
        public final ImageView doneImage;

        public SavedHolder(View view) {
            super(view);
            dayText = view.findViewById(R.id.tvDay);
            pointsText = view.findViewById(R.id.tvPoints);
            doneImage = view.findViewById(R.id.ivDone);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // getLayoutPosition gives the row's current laid-out position, and the listener
            // receives it as is, including RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
