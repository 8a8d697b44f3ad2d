/*
 * Shows withdrawal option banners in a RecyclerView, where each row's background is either a
 * Lottie animation or a bitmap loaded by Glide. getItemViewType gives 0 to items that have a type
 * and 2 to items whose type is null. onCreateViewHolder inflates a real row only for type 0, and
 * onBindViewHolder fills only type 0 rows, so null-type items take a slot but show nothing. Row
 * taps go through SavedHolder to the ClickListener given to the constructor, and
 * HideProgressOnLoad hides a row's spinner once Glide has delivered a bitmap.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.Nullable;

import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawType;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.playtimeads.HexBuilders;

import java.util.ArrayList;
import java.util.List;

public class BR_WithdrawType_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, and read with casts to BR_WithdrawType,
     * so any change to it needs a RecyclerView notify call on this adapter.
     */
    public final List items;

    public final Context context;
    public final ClickListener clickListener;

    /**
     * The context kept here is the one Glide loads against in onBindViewHolder.
     */
    public BR_WithdrawType_Adapter(ArrayList rewardList, Context context, ClickListener clickListener) {
        this.items = rewardList;
        this.context = context;
        this.clickListener = clickListener;

        BR_MainResponseModel res = (BR_MainResponseModel) HexBuilders.fromJson("HomeData", new Gson(), BR_MainResponseModel.class);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Only type 0 is handled here; type 2 rows are plain empty Views with nothing to bind.
            switch (getItemViewType(position)) {
                case 0:
                    SavedHolder savedHolder = (SavedHolder) holder;
                    // A null or empty background ends the bind early, before any visibility is set
                    // or any load starts.
                    if (BR_CommonMethods.isStringNullOrEmpty(((BR_WithdrawType) this.items.get(position)).getBackground()))
                        return;

                    // The ending of the background string picks the renderer. For example,
                    // "promo.json" plays as a Lottie animation, while "promo.png" loads through
                    // Glide as a bitmap.
                    if (((BR_WithdrawType) this.items.get(position)).getBackground().endsWith(".json")) {
                        savedHolder.bannerImage.setVisibility(View.GONE);
                        savedHolder.lottieView.setVisibility(View.VISIBLE);
                        BR_CommonMethods.setLottieAnimation(savedHolder.lottieView, ((BR_WithdrawType) this.items.get(position)).getBackground());
                        // In this branch the spinner is hidden at once rather than after a load,
                        // and the animation loops with no end.
                        savedHolder.lottieView.setRepeatCount(LottieDrawable.INFINITE);
                        savedHolder.progressBar.setVisibility(View.GONE);
                    } else {
                        savedHolder.bannerImage.setVisibility(View.VISIBLE);
                        savedHolder.lottieView.setVisibility(View.GONE);
                        // asBitmap makes Glide deliver a Bitmap, which is why HideProgressOnLoad
                        // is a RequestListener<Bitmap>; the spinner stays up until the load
                        // succeeds.
                        Glide.with(context).asBitmap().load(((BR_WithdrawType) this.items.get(position)).getBackground())
                                .listener(new HideProgressOnLoad(savedHolder)).into(savedHolder.bannerImage);
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A null type gives 2 and any non-null type gives 0, so only these two values ever reach
        // onCreateViewHolder.
        return ((BR_WithdrawType) this.items.get(position)).getType() == null ? 2 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0 gets a row; every other type gets an empty view.
        return viewType == 0 ? new SavedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.br_item_withdraw_types, parent, false)) : new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    /**
     * Row holder for type 0; the whole row view is the click target.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ProgressBar progressBar;
        public final LottieAnimationView smallIconLottie;

        public final ImageView bannerImage;
        public final LottieAnimationView lottieView;

        public SavedHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.smallIconLottie = (LottieAnimationView) view.findViewById(R.id.ltSmallIcon);
            this.bannerImage = (ImageView) view.findViewById(R.id.ivBanner);
            this.lottieView = (LottieAnimationView) view.findViewById(R.id.ivLottieView);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // The listener receives the row's layout position, which can differ from its adapter
            // position while updates are still pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    /**
     * Glide listener bound to one holder; both methods return false, so Glide still puts the
     * result or the error on the ImageView itself.
     */
    static class HideProgressOnLoad implements RequestListener<Bitmap> {
        public final BR_WithdrawType_Adapter.SavedHolder holder;

        @Override
        public final boolean onLoadFailed(@Nullable GlideException error, Object resource, Target<Bitmap> target, boolean isFirst) {
            // A failed load leaves the spinner visible.
            return false;
        }

        @Override
        public final boolean onResourceReady(Bitmap bitmap, Object resource, Target<Bitmap> target, DataSource dataSrc, boolean isFirst) {
            this.holder.progressBar.setVisibility(View.GONE);
            return false;
        }

        public HideProgressOnLoad(BR_WithdrawType_Adapter.SavedHolder savedHolder) {
            this.holder = savedHolder;
        }
    }
}
