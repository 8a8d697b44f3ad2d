/*
 * Fills rows of a caller-chosen layout with point history entries. The layout id given to the
 * constructor is inflated for every row, so that layout must contain the four view ids SavedHolder
 * looks up. Binding copies title, description, entryDate and points of each History into those
 * views. The caller's list is kept by reference, so changes to it appear only after the caller
 * notifies the adapter.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_PointHistoryModel;
import app.earnmoney.rewardbuddy.wallet.R;

import java.util.List;

/**
 * Lists point history entries (title, description, date, points) in the given item layout: br_item_history or
 * br_item_refer_user_history.
 */
public class BR_PointHistory_Adapter extends RecyclerView.Adapter<BR_PointHistory_Adapter.SavedHolder> {

    public final List<BR_PointHistoryModel.History> items;
    public final Context context;
    /**
     * A single layout resource id used for every row, because getItemViewType is not overridden
     * and every row therefore has the same view type.
     */
    public final int itemLayout;

    public BR_PointHistory_Adapter(List<BR_PointHistoryModel.History> items, Context context, int itemLayout) {
        this.items = items;
        this.context = context;
        this.itemLayout = itemLayout;
    }

    @NonNull
    @Override
    public SavedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SavedHolder holder, int position) {
        BR_PointHistoryModel.History item = items.get(position);
        holder.titleText.setText(item.getTitle());
        holder.descriptionText.setText(item.getDescription());
        holder.dateText.setText(item.getEntryDate());
        // points is a String, so the CharSequence overload of setText is used; an int passed here
        // would instead be read as a string resource id.
        holder.pointsText.setText(item.getPoints());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SavedHolder extends RecyclerView.ViewHolder {
        public final TextView titleText, descriptionText, dateText, pointsText;

        public SavedHolder(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null when the chosen layout lacks the id, and that only shows
            // up later as a NullPointerException in onBindViewHolder.
            titleText = itemView.findViewById(R.id.txtTitle);
            descriptionText = itemView.findViewById(R.id.tvDescription);
            dateText = itemView.findViewById(R.id.txtDate);
            pointsText = itemView.findViewById(R.id.txtPoints);
        }
    }
}
