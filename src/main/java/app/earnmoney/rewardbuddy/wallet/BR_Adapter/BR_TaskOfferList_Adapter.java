/*
 * Binds a list of task offers to rows inflated from br_item_tasks and reports taps on a row by
 * position to a ClickListener. Each row shows either a card (icon, title, description, points,
 * referral points and tag chips) or a full banner, chosen per offer. Icons and banners whose
 * address contains ".json" play as looping Lottie animations, and others load through Glide. Every
 * fifth position also loads an AppLovin MAX native ad into the row's own container. The holder
 * keeps that ad's loader and ad, so a reused holder can tear them down and late ad callbacks can
 * tell they are stale.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_TaskOffer;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.playtimeads.HexBuilders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BR_TaskOfferList_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ClickListener clickListener;
    /**
     * Raw list kept by reference, not copied; each bind casts the element at the position to
     * BR_TaskOffer, and the caller's later changes show only after the adapter is notified.
     */
    public final List tasks;
    /**
     * Read once when the adapter is built; its only use here is the native ad unit id, and a null
     * value makes the ad setup throw inside its own try, so the row simply gets no ad.
     */
    public final BR_MainResponseModel mainResponse;

    public BR_TaskOfferList_Adapter(ArrayList taskList, Context mContext, ClickListener itemClickListener) {
        RequestOptions req = new RequestOptions();
        tasks = taskList;
        context = mContext;
        clickListener = itemClickListener;
        mainResponse = (BR_MainResponseModel) HexBuilders.fromJson("HomeData", new Gson(), BR_MainResponseModel.class);
        req
                .transform(new CenterCrop(), new RoundedCorners(context.getResources().
                        getDimensionPixelSize(R.dimen.dim_5)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.br_item_tasks, parent, false);

        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SavedHolder.
        SavedHolder savedHolder = (SavedHolder) holder;
        // Any exception below (a null field that is dereferenced, or a colour string
        // Color.parseColor rejects) is printed and the rest of the bind is skipped, so later parts
        // of the row keep whatever the holder showed for its previous position.
        try {
            // A reused holder drops the ad and the loader of the row it showed before.
            if (savedHolder.nativeAdLoader != null) {
                if (savedHolder.nativeAd != null) savedHolder.nativeAdLoader.destroy(savedHolder.nativeAd);
                savedHolder.nativeAdLoader.destroy();
                savedHolder.nativeAdLoader = null;
                savedHolder.nativeAd = null;
            }
            // Clearing and hiding on every bind keeps a recycled ad view out of rows that should
            // show none; an ad row reveals the container only once its ad has loaded.
            savedHolder.adContainer.removeAllViews();
            savedHolder.adContainer.setVisibility(View.GONE);
            // every fifth row also shows a native ad
            if ((position + 1) % 5 == 0) {
                // Worked positions: zero-based 4, 9 and 14 give (position + 1) % 5 == 0; position
                // 0 gives 1 and is skipped.
                if (BR_CommonMethods.isNativeAdEnabled()) {
                    FrameLayout adContainer = savedHolder.adContainer;
                    try {
                        // A fresh loader per bind is stored in the holder before loadAd, so the
                        // callbacks can compare it by identity with the holder's current loader; a
                        // rebind destroys and nulls it first, which makes that comparison fail for
                        // the old request.
                        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(BR_CommonMethods.resolveAdUnitId(mainResponse.getLovinNativeID()), context);
                        savedHolder.nativeAdLoader = nativeAdLoader;
                        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                            @Override
                            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                                // An ad that arrives after the holder moved on to another row is
                                // dropped.
                                if (savedHolder.nativeAdLoader != nativeAdLoader) {
                                    nativeAdLoader.destroy(ad);
                                    return;
                                }
                                savedHolder.nativeAd = ad;
                                adContainer.removeAllViews();
                                // The cast requires the container's parent in br_item_tasks to be
                                // a LinearLayout; this runs later in the ad callback, outside the
                                // bind's try block.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                                // The 300-unit height, full width and 10-unit padding stay on the
                                // container after the holder is reused; later binds only hide it.
                                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dim_300);
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                adContainer.setLayoutParams(layoutParams);
                                adContainer.setPadding((int) context.getResources().getDimension(R.dimen.dim_10), (int) context.getResources().getDimension(R.dimen.dim_10), (int) context.getResources().getDimension(R.dimen.dim_10), (int) context.getResources().getDimension(R.dimen.dim_10));
                                adContainer.addView(nativeAdView);
                                adContainer.setVisibility(View.VISIBLE);


                            }

                            @Override
                            public void onNativeAdClicked(final MaxAd ad) {

                            }

                            @Override
                            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                                // A failure from a loader this holder no longer owns is ignored,
                                // so it cannot hide a newer row's ad.
                                if (savedHolder.nativeAdLoader == nativeAdLoader) adContainer.setVisibility(View.GONE);
                            }

                        });
                        nativeAdLoader.loadAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A null icon leaves the icon views as the previous row left them.
            if (((BR_TaskOffer) tasks.get(position))
                    .getIcon() != null) {
                // Any address containing ".json" anywhere, not just as a suffix, takes the Lottie
                // path.
                if (((BR_TaskOffer) tasks.get(position))
                        .getIcon().contains(".json")) {
                    savedHolder.iconView.setVisibility(View.GONE);
                    savedHolder.lottieIcon.setVisibility(View.VISIBLE);
                    BR_CommonMethods.setLottieAnimation(savedHolder.lottieIcon, ((BR_TaskOffer) tasks.get(position)).getIcon());
                    savedHolder.lottieIcon.setRepeatCount(ValueAnimator.INFINITE);
                    // With Lottie the spinner is hidden at once; with Glide it is hidden only in
                    // onResourceReady, so a failed image load leaves it showing.
                    savedHolder.progressBar.setVisibility(View.GONE);
                } else {
                    savedHolder.iconView.setVisibility(View.VISIBLE);
                    savedHolder.lottieIcon.setVisibility(View.GONE);
                    // The image is requested at a fixed 54-unit square; returning false from both
                    // listener methods lets Glide still set the result or its error handling on
                    // the view itself.
                    Glide.with(context).load(((BR_TaskOffer) tasks.get(position))
                            .getIcon()).override(context.getResources().getDimensionPixelSize(R.dimen.dim_54), context.getResources().getDimensionPixelSize(R.dimen.dim_54)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            savedHolder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(savedHolder.iconView);
                }
            }
            // A null title or description keeps the text from the holder's previous row.
            if (((BR_TaskOffer) tasks.get(position))
                    .getTitle() != null) {
                savedHolder.titleView.setText(((BR_TaskOffer) tasks.get(position))
                        .getTitle());
            }
            if (((BR_TaskOffer) tasks.get(position))
                    .getDescription() != null) {
                savedHolder.descriptionView.setText(((BR_TaskOffer) tasks.get(position))
                        .getDescription());
            }

            // Only the exact string "1" swaps the card for the banner; "0", "" or "true" show the
            // card, and a null value throws and ends the bind here.
            if (!((BR_TaskOffer) tasks.get(position)).getIsShowBanner().equals("1")) {
                savedHolder.parentLayout.setVisibility(View.VISIBLE);
                savedHolder.bannerLayout.setVisibility(View.GONE);
            } else {
                savedHolder.parentLayout.setVisibility(View.GONE);
                savedHolder.bannerLayout.setVisibility(View.VISIBLE);
                // In banner mode a null display image throws and ends the bind.
                if (((BR_TaskOffer) tasks.get(position)).getDisplayImage().contains(".json")) {
                    savedHolder.bannerImage.setVisibility(View.GONE);
                    savedHolder.lottieBanner.setVisibility(View.VISIBLE);
                    BR_CommonMethods.setLottieAnimation(savedHolder.lottieBanner, ((BR_TaskOffer) tasks.get(position)).getDisplayImage());
                    savedHolder.lottieBanner.setRepeatCount(ValueAnimator.INFINITE);
                    savedHolder.progressBar.setVisibility(View.GONE);
                } else {
                    savedHolder.bannerImage.setVisibility(View.VISIBLE);
                    savedHolder.lottieBanner.setVisibility(View.GONE);
                    // Unlike the icon, the banner is loaded without a size override, so Glide
                    // sizes it from the target view.
                    Glide.with(context).load(((BR_TaskOffer) tasks.get(position)).getDisplayImage()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            savedHolder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(savedHolder.bannerImage);
                }
            }

            // matches("0") requires the whole string to be "0". So "0" or a null value hides the
            // points, while "00" or "0.0" are still shown.
            if (((BR_TaskOffer) tasks.get(position)).getPoints() == null || ((BR_TaskOffer) tasks.get(position))
                    .getPoints()
                    .matches("0")) {
                // Hidden points leave the earlier text in pointsText, which is only rewritten when
                // the layout is shown.
                savedHolder.pointsLayout.setVisibility(View.GONE);
            } else {
                savedHolder.pointsLayout.setVisibility(View.VISIBLE);
                if (((BR_TaskOffer) tasks.get(position))
                        .getPoints() != null) {
                    savedHolder.pointsText.setText(((BR_TaskOffer) tasks.get(position)).getPoints());
                }
            }

            // Shown only for exactly "1"; a share point value of "50" gives "50 / Task Referral",
            // and a null one is concatenated as the text "null".
            if (!BR_CommonMethods.isStringNullOrEmpty(((BR_TaskOffer) tasks.get(position)).getIsShareTask()) && ((BR_TaskOffer) tasks.get(position)).getIsShareTask().equals("1")) {
                savedHolder.referPointsLayout.setVisibility(View.VISIBLE);
                savedHolder.referPointsText.setText(((BR_TaskOffer) tasks.get(position)).getShareTaskPoint() + " / Task Referral");
            } else {
                savedHolder.referPointsLayout.setVisibility(View.GONE);
            }

            // A background colour of "#ffffff" in any letter case counts as unset, so the button
            // colour branch is tried instead.
            if (!BR_CommonMethods.isStringNullOrEmpty(((BR_TaskOffer) tasks.get(position)).getBgColor()) && !((BR_TaskOffer) tasks.get(position)).getBgColor().equalsIgnoreCase("#ffffff")) {
                Drawable bgSquare1 = ContextCompat.getDrawable(context, R.drawable.br_rectangle_white);
                bgSquare1.setColorFilter(new PorterDuffColorFilter(Color.parseColor(((BR_TaskOffer) tasks.get(position)).getBgColor()), PorterDuff.Mode.SRC_IN));

            } else if (!BR_CommonMethods.isStringNullOrEmpty(((BR_TaskOffer) tasks.get(position)).getBtnColor())) {
                Drawable bgSquare1 = ContextCompat.getDrawable(context, R.drawable.br_rectangle_white);
                // The replace turns "#FF5722" into "#0DFF5722", an ARGB string with alpha 0x0D; a
                // colour that already has alpha, such as "#80FF5722", becomes ten digits,
                // parseColor throws, and the bind stops before the tags.
                bgSquare1.setColorFilter(new PorterDuffColorFilter(Color.parseColor(((BR_TaskOffer) tasks.get(position)).getBtnColor().replace("#", "#0D")), PorterDuff.Mode.SRC_IN));

                Drawable bgSquare11 = ContextCompat.getDrawable(context, R.drawable.br_rectangle_white);
                bgSquare11.setColorFilter(new PorterDuffColorFilter(Color.parseColor(((BR_TaskOffer) tasks.get(position)).getBtnColor().replace("#", "#1A")), PorterDuff.Mode.SRC_IN));
            }

            // The length check also skips an empty string, which parseColor would otherwise reject
            // with an exception.
            if (((BR_TaskOffer) tasks.get(position)).getBtnColor() != null && ((BR_TaskOffer) tasks.get(position)).getBtnColor().length() > 0) {
                Drawable bg = ContextCompat.getDrawable(context, R.drawable.br_ic_btn_rounded_corner);
                bg.setColorFilter(new PorterDuffColorFilter(Color.parseColor(((BR_TaskOffer) tasks.get(position)).getBtnColor()), PorterDuff.Mode.SRC_IN));

                Drawable bgState = ContextCompat.getDrawable(context, R.drawable.br_ic_btn_rounded_corner);
                bgState.setColorFilter(new PorterDuffColorFilter(Color.parseColor(((BR_TaskOffer) tasks.get(position)).getBtnColor()), PorterDuff.Mode.SRC_IN));

                Drawable btnGstate = ContextCompat.getDrawable(context, R.drawable.br_ic_btn_gradient_rounded_corner_rect_new1);
                btnGstate.setColorFilter(new PorterDuffColorFilter(Color.parseColor(((BR_TaskOffer) tasks.get(position)).getBtnColor().replace("#", "#0D")), PorterDuff.Mode.SRC_IN));
            }

            if (((BR_TaskOffer) tasks.get(position))
                    .getTagList() != null && !((BR_TaskOffer) tasks.get(position))
                    .getTagList()
                    .isEmpty()) {
                // The pattern swallows spaces around each comma: "New, Hot ,Easy" gives New, Hot
                // and Easy; trailing commas add nothing, but "a,,b" yields an empty middle chip.
                List<String> tagList = Arrays.asList(((BR_TaskOffer) tasks.get(position))
                        .getTagList()
                        .split("\\s*,\\s*"));
                // Old chips are removed first, so a reused holder does not stack tags from its
                // previous row.
                savedHolder.tagsLayout.removeAllViews();
                for (int i = 0; i < tagList.size(); i++) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Right margin 10 and bottom margin 5 space the chips when the flexbox wraps
                    // them onto several lines.
                    params.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.dim_10), context.getResources().getDimensionPixelSize(R.dimen.dim_5));

                    TextView textView = new TextView(context);

                    textView.setLayoutParams(params);
                    textView.setText(tagList.get(i));
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dim_8), context.getResources().getDimensionPixelSize(R.dimen.dim_5), context.getResources().getDimensionPixelSize(R.dimen.dim_8), context.getResources().getDimensionPixelSize(R.dimen.dim_5));
                    textView.setTextIsSelectable(false);
                    // The single-argument setTextSize takes scaled pixels, so the chips follow the
                    // user's font scale.
                    textView.setTextSize(10);
                    textView.setIncludeFontPadding(false);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

                    textView.setTextColor(context
                            .getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.br_tagshape);


                    savedHolder.tagsLayout.addView(textView);
                }
                savedHolder.tagsLayout.setVisibility(View.VISIBLE);
            } else {
                savedHolder.tagsLayout.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Ads sit inside existing rows rather than adding positions, so the count is just the list
        // size.
        return tasks.size();
    }

    /**
     * Receives the row's layout position at the time of the tap.
     */
    public interface ClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up each child view once when the row is created; binds then only update their
     * contents.
     */
    public class SavedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final FrameLayout adContainer;
        public final TextView titleView;
        public final RoundedImageView iconView;
        public final ImageView bannerImage;
        public final LottieAnimationView lottieBanner;
        public final RelativeLayout bannerLayout;

        public final TextView descriptionView;
        public final LottieAnimationView lottieIcon;
        public final FlexboxLayout tagsLayout;
        public final TextView referPointsText;
        public final LinearLayout referPointsLayout;
        public final TextView pointsText;

        public final LinearLayout parentLayout;

        public final LinearLayout pointsLayout;

        public final ProgressBar progressBar;

        // The ad loader of the fifth row this holder shows, and the ad it loaded.
        public MaxNativeAdLoader nativeAdLoader;
        public MaxAd nativeAd;

        public SavedHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.fl_adplaceholder);
            titleView = itemView.findViewById(R.id.tvTitle);
            iconView = itemView.findViewById(R.id.ivIcon);
            bannerImage = itemView.findViewById(R.id.ivShowBanner);
            lottieBanner = itemView.findViewById(R.id.ivLottieBanner);
            bannerLayout = itemView.findViewById(R.id.rlBanner);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            lottieIcon = itemView.findViewById(R.id.ivLottie);
            tagsLayout = itemView.findViewById(R.id.layoutTags);
            referPointsText = itemView.findViewById(R.id.tvReferTaskPoints);
            referPointsLayout = itemView.findViewById(R.id.layoutReferTaskPoints);
            pointsText = itemView.findViewById(R.id.tvPoints);
            pointsLayout = itemView.findViewById(R.id.layoutPoints);

            parentLayout = itemView.findViewById(R.id.layoutParent);

            progressBar = itemView.findViewById(R.id.probr);
            FrameLayout mainLayout = itemView.findViewById(R.id.layoutMain);
            // Only the main layout gets the listener, so taps are reported through onClick below.
            mainLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position can differ from the adapter position while updates are pending,
            // and is RecyclerView.NO_POSITION (-1) for a holder being removed.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
