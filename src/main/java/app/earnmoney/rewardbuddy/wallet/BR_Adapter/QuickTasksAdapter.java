/*
 * Lists quick tasks as RecyclerView rows, each with an icon, title, description, points panel and
 * bottom separator, all read from BR_Home_Data_Item entries. Every row uses the item_quick_tasks
 * layout, so onCreateViewHolder always builds a SavedHolder and onBindViewHolder can cast without
 * checking. Binding resets and then sets each view's visibility because holders are reused across
 * positions. Icons load through Glide, which hides the row spinner through HideProgressOnLoad on
 * success, or through Lottie when the icon string contains ".json". Taps reach the ClickListener
 * with the row's layout position.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;

import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Home_Data_Item;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class QuickTasksAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference and read with casts to BR_Home_Data_Item; its size
     * drives both getItemCount and the last-row check for the separator.
     */
    public final List items;

    public final Context context;
    public final ClickListener clickListener;

    public QuickTasksAdapter(List rewardList, Context context, ClickListener clickListener) {
        this.items = rewardList;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast sits outside the try, but it holds because onCreateViewHolder only ever
        // creates SavedHolder instances.
        SavedHolder savedHolder = (SavedHolder) holder;
        try {
            // The icon area is made visible first because a reused holder may have had it hidden
            // by an earlier item with a null icon.
            savedHolder.iconLayout.setVisibility(View.VISIBLE);
            // There are three cases: a null icon hides the whole icon area, a string without
            // ".json" anywhere goes to Glide, and anything else goes to Lottie. Because this uses
            // contains rather than endsWith, "a.json?v=2" still plays as Lottie.
            if (((BR_Home_Data_Item) this.items.get(position)).getIcon() == null) {
                ((SavedHolder) holder).iconLayout.setVisibility(View.GONE);
            } else if (!((BR_Home_Data_Item) this.items.get(position)).getIcon().contains(".json")) {
                savedHolder.iconImage.setVisibility(View.VISIBLE);
                savedHolder.lottieIcon.setVisibility(View.GONE);
                // Both sides are overridden to the dim_54 dimension, so Glide decodes the image at
                // that square pixel size rather than at the view's measured size.
                Glide.with(this.context).load(((BR_Home_Data_Item) this.items.get(position)).getIcon())
                        .override(this.context.getResources().getDimensionPixelSize(R.dimen.dim_54),
                                this.context.getResources().getDimensionPixelSize(R.dimen.dim_54)).listener(new HideProgressOnLoad(savedHolder))
                        .into(savedHolder.iconImage);
            } else {
                savedHolder.iconImage.setVisibility(View.GONE);
                savedHolder.lottieIcon.setVisibility(View.VISIBLE);
                BR_CommonMethods.setLottieAnimation(savedHolder.lottieIcon, ((BR_Home_Data_Item) this.items.get(position)).getIcon());
                savedHolder.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                // With Lottie nothing is waited on, so the spinner is hidden at once, and the
                // animation loops with no end.
                savedHolder.progressBar.setVisibility(View.GONE);
            }

            // A null title or description leaves that TextView's current text as it is.
            if (((BR_Home_Data_Item) this.items.get(position)).getTitle() != null)
                savedHolder.titleText.setText(((BR_Home_Data_Item) this.items.get(position)).getTitle());

            if (((BR_Home_Data_Item) this.items.get(position)).getDescription() != null)
                savedHolder.descriptionText.setText(((BR_Home_Data_Item) this.items.get(position)).getDescription());

            // The points panel is hidden when points is null or exactly "0". matches needs the
            // whole string to be "0", so "00" or " 0" still show the panel.
            if (((BR_Home_Data_Item) this.items.get(position)).getPoints() != null && !((BR_Home_Data_Item) this.items.get(position)).getPoints().matches("0")) {

                savedHolder.pointsLayout.setVisibility(View.VISIBLE);
                if (((BR_Home_Data_Item) this.items.get(position)).getPoints() != null)
                    savedHolder.pointsText.setText(((BR_Home_Data_Item) this.items.get(position)).getPoints());

            } else {
                savedHolder.pointsLayout.setVisibility(View.GONE);
            }

            // Only the last position, items.size() - 1, gets 8 instead of VISIBLE; with 4 items
            // that is position 3.
            savedHolder.separator.setVisibility(position == this.items.size() - 1 ? 8 :View.VISIBLE);
        } catch (Exception e) {
            // Errors are only printed, and any views already set earlier in this call keep those
            // settings.
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated from the adapter's context with attachToRoot false, because
        // RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_quick_tasks, parent, false);
        return new SavedHolder(view);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the row's views, each looked up once per inflation; the row root is the click target.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ProgressBar progressBar;
        public final LinearLayout pointsLayout;
        public final TextView pointsText;

        public final TextView titleText;
        public final TextView descriptionText;
        public final ImageView iconImage;
        public final LottieAnimationView lottieIcon;
        public final View separator;
        public final RelativeLayout iconLayout;

        public SavedHolder(View view) {
            super(view);
            this.pointsLayout = (LinearLayout) view.findViewById(R.id.layoutPoints);
            this.pointsText = (TextView) view.findViewById(R.id.tvPoints);
            this.titleText = (TextView) view.findViewById(R.id.tvTitle);
            this.descriptionText = (TextView) view.findViewById(R.id.tvDescription);
            this.iconImage = (ImageView) view.findViewById(R.id.ivIcon);
            this.progressBar = (ProgressBar) view.findViewById(R.id.probr);
            this.lottieIcon = (LottieAnimationView) view.findViewById(R.id.ivLottie);
            this.separator = view.findViewById(R.id.sep);
            this.iconLayout = (RelativeLayout) view.findViewById(R.id.layoutIcon);

            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // The listener receives the layout position, which can differ from the adapter
            // position while updates are still pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Glide listener for one holder; returning false from both methods lets Glide set the drawable
     * or the error on the ImageView itself. On failure the spinner stays visible.
     */
    static class HideProgressOnLoad implements RequestListener<Drawable> {
        public final QuickTasksAdapter.SavedHolder holder;

        public HideProgressOnLoad(QuickTasksAdapter.SavedHolder savedHolder) {
            this.holder = savedHolder;
        }

        @Override
        public final boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSrc, boolean isFirstResource) {
            this.holder.progressBar.setVisibility(View.GONE);
            return false;
        }
    }
}
