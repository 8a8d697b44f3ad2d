/*
 * Binds withdraw options into rows of br_item_withdraw_types_list and reports taps by position.
 * The list is raw-typed, so each element is cast to BR_WithdrawList only when its row is bound.
 * The listener receives just the row position and looks up the matching entry in the list itself.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawList;
import app.earnmoney.rewardbuddy.wallet.R;

import java.util.List;

/**
 * Lists the options of one withdraw type with their minimum points; a tap reports the row's
 * position to the listener.
 */
public class BR_WithdrawTypeList_Adapter extends RecyclerView.Adapter<BR_WithdrawTypeList_Adapter.SavedHolder> {
    /**
     * Raw List: the compiler checks no element types, so an element of another type fails with
     * ClassCastException only when its row is bound, not when the adapter is built.
     */
    public final List items;
    public final Context context;
    public final ClickListener clickListener;

    public BR_WithdrawTypeList_Adapter(List withdrawList, Context context, ClickListener clickListener) {
        this.items = withdrawList;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public final SavedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedHolder(LayoutInflater.from(context).inflate(R.layout.br_item_withdraw_types_list, parent, false));
    }

    @Override
    public final void onBindViewHolder(SavedHolder holder, int position) {
        // The cast decides the row's type at bind time; every row uses the same layout because
        // only one view type exists.
        BR_WithdrawList item = (BR_WithdrawList) items.get(position);
        holder.title.setText(item.getTitle());
        // getMinPoint's value is shown as is, with no unit or formatting added here.
        holder.points.setText(item.getMinPoint());
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    /**
     * Inner (non-static) class so onClick can reach the adapter's clickListener; the handler is
     * set once in the constructor and survives recycling.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView points;

        public SavedHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.tvTitle);
            this.points = (TextView) view.findViewById(R.id.tvPoints);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // Passes the current layout position, which is RecyclerView.NO_POSITION (-1) if the
            // holder has just been unbound.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
