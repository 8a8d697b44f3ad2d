/*
 * Shows a list of strings, each bound into the single tvText view of one br_item_simple_text row,
 * with no click handling. getItemCount reads the size of the stored list, so the list must not be
 * null.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.R;

import java.util.List;

/**
 * Lists plain text lines, one per row of br_item_simple_text (the task steps and terms).
 */
public class BR_SimpleText_Adapter extends RecyclerView.Adapter<BR_SimpleText_Adapter.SavedHolder> {

    /**
     * Kept by reference, not copied; changes made to it later show only after the owner notifies
     * the adapter.
     */
    public final List<String> items;
    public final Context context;

    public BR_SimpleText_Adapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public SavedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.br_item_simple_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SavedHolder holder, int position) {
        // The row at index i shows the string at index i, so list order is display order and a
        // repeated string appears once per copy.
        holder.textView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SavedHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public SavedHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvText);
        }
    }
}
