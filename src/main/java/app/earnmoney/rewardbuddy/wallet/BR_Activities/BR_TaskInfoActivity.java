/*
 * Shows one task, identified by the launching intent's "taskId" extra, and lets the user pick and
 * upload a proof image or share the task. onCreate binds the views, hides the main content and
 * starts BR_GetTaskDetails_Async; showTaskDetails later fills every section from a
 * BR_TaskDetailsResponseModel and reveals the layout. Image upload runs in order: a storage
 * permission check (request code 74), then the system picker (request code 12), then
 * onActivityResult stores selectedImagePath and shows the upload button, whose click starts
 * BR_TaskImageUpload_Async. Sharing runs in order: handleInviteShare stores inviteModel, asks for
 * storage permission (request code 774) when an image is involved, and then shareTask builds the
 * send intent. State shared between these steps lives in the fields taskId, taskDetails,
 * inviteModel and selectedImagePath, and in the static BR_ActivityManager.isEnabled flag.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_SimpleText_Adapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_DownloadImageShare_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetTaskDetails_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_TaskImageUpload_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_InviteResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_TaskDetailsResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_ActivityManager;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.BuildConfig;
import app.earnmoney.rewardbuddy.wallet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.List;

public class BR_TaskInfoActivity extends AppCompatActivity {

    /**
     * taskId is read once in onCreate and is null if the extra is missing; it goes to both async
     * tasks and is appended to cached share image names. selectedImagePath holds the file path of
     * the last picked image.
     */
    public String taskId, selectedImagePath;
    public CardView disclaimerCard, uploadImageCard, howToClaimCard, watchVideoCard, referTaskCard;
    public RecyclerView footStepsRecycler, tncRecycler;
    public RelativeLayout buttonLayout, taskBannerLayout, youtubeImageLayout, noteLayout;
    public LinearLayout taskMainLayout, videoTutorialLayout, pickImageLayout, watchLayout, shareOtherLayout,
            copyLinkLayout, shareWhatsAppLayout;
    public TextView titleTopText, pointsText, titleText, subtitleText, noteText, uploadTitleText, fileNameText,
            referTaskPointsText;
    public ImageView smallIcon, bannerImage, videoTutorialImage, gifFinger3, gifFinger4, loadSelectImage;
    public Button installButton, uploadButton;
    /**
     * Read only by the install button handler; with its value 0, the handler's condition holds and
     * the offer opens.
     */
    public static final int defaultFlag = 0;
    /**
     * Holds the last response whose getTaskDetails() was non-null; it stays null until
     * showTaskDetails accepts such a response.
     */
    public BR_TaskDetailsResponseModel taskDetails;
    /**
     * Set by handleInviteShare, even to null, and read by shareTask. shareTask dereferences it
     * without a null check, so a null model there ends in the outer catch and nothing is shared.
     */
    public BR_InviteResponseModel inviteModel;

    public WebView taskStepWebView, disclaimerWebView;
    public LottieAnimationView smallIconLottie, lottieView;

    /**
     * Ties the picker launch to onActivityResult; a result with any other request code is ignored.
     */
    public final int uploadRequestCode = 12;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Shared activity setup runs before the layout is inflated by setContentView.
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_task_details);

        // A missing extra gives null here, and that null is passed on unchanged to the details and
        // upload tasks.
        taskId = getIntent().getStringExtra("taskId");

        disclaimerCard = findViewById(R.id.cardDisclaimer);
        uploadImageCard = findViewById(R.id.cardUploadImage);
        howToClaimCard = findViewById(R.id.cardHowToClaim);
        watchVideoCard = findViewById(R.id.cardWatchVideo);
        taskBannerLayout = findViewById(R.id.layoutTaskBanner);
        footStepsRecycler = findViewById(R.id.rvFootSteps);
        tncRecycler = findViewById(R.id.rvTnC);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        youtubeImageLayout = findViewById(R.id.layoutYoutubeImage);
        installButton = findViewById(R.id.lInstallBtn);
        buttonLayout = findViewById(R.id.layoutButton);
        taskMainLayout = findViewById(R.id.lTaskMain);
        titleTopText = findViewById(R.id.tvTitle);
        referTaskCard = findViewById(R.id.cardReferTask);
        referTaskPointsText = findViewById(R.id.tvReferTaskPoints);
        shareOtherLayout = findViewById(R.id.layoutShareOther);
        copyLinkLayout = findViewById(R.id.layoutCopyLink);
        shareWhatsAppLayout = findViewById(R.id.layoutShareWA);

        fileNameText = findViewById(R.id.txtFileName);
        uploadTitleText = findViewById(R.id.txtTitleUpload);
        loadSelectImage = findViewById(R.id.loadSelectImage);
        smallIcon = findViewById(R.id.ivSmallIcon);
        uploadButton = findViewById(R.id.btnUpload);
        videoTutorialLayout = findViewById(R.id.relVideoTutorial);
        pointsText = findViewById(R.id.txtPoints);
        pickImageLayout = findViewById(R.id.lPickImage);
        gifFinger3 = findViewById(R.id.ivGifFinger3);
        gifFinger4 = findViewById(R.id.ivGifFinger4);
        watchLayout = findViewById(R.id.lWatch);
        titleText = findViewById(R.id.txtTitle);
        videoTutorialImage = findViewById(R.id.ivVideoTutorial);
        subtitleText = findViewById(R.id.txtSubtitle);
        noteLayout = findViewById(R.id.layoutNote);
        noteText = findViewById(R.id.txtNote);
        bannerImage = findViewById(R.id.ivBanner);
        taskStepWebView = findViewById(R.id.webTaskStep);
        disclaimerWebView = findViewById(R.id.webDisclamier);
        smallIconLottie = findViewById(R.id.ltSmallIcon);
        lottieView = findViewById(R.id.ivLottieView);

        // The content stays hidden until showTaskDetails succeeds; if the details never arrive,
        // the screen shows only the views outside these layouts.
        uploadImageCard.setVisibility(View.GONE);
        pickImageLayout.setVisibility(View.GONE);
        taskMainLayout.setVisibility(View.INVISIBLE);
        buttonLayout.setVisibility(View.GONE);

        // Checks the media permission for the running API level; if it is already granted, the
        // picker opens at once, and otherwise the permission result callback opens it under
        // request code 74.
        pickImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13 (API level 33) or higher
                    if (ActivityCompat.checkSelfPermission(
                            BR_TaskInfoActivity.this, Manifest.permission.READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 74 routes the answer to the first case of
                        // onRequestPermissionsResult, which repeats the picker launch below once
                        // the permission is granted.
                        ActivityCompat.requestPermissions(
                                BR_TaskInfoActivity.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 74);
                    } else {
                        // BR_ActivityManager.isEnabled is reset the same way before every picker or share
                        // launch in this class.
                        BR_ActivityManager.isEnabled = false;

                        // Resets the label before launching; onActivityResult replaces it with the
                        // chosen file's name only when a pick succeeds, so a cancelled pick leaves
                        // this prompt.
                        fileNameText.setText("Click here to select image");
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        safeStartActivityForResult(BR_TaskInfoActivity.this,
                                Intent.createChooser(intent, "Select Picture"), uploadRequestCode);
                    }
                } else {
                    // Below API 33 the legacy READ_EXTERNAL_STORAGE permission governs reading
                    // images; both branches share request code 74.
                    if (ActivityCompat.checkSelfPermission(BR_TaskInfoActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(BR_TaskInfoActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 74);
                    } else {
                        BR_ActivityManager.isEnabled = false;
                        fileNameText.setText("Click here to select image");
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        safeStartActivityForResult(BR_TaskInfoActivity.this,
                                Intent.createChooser(intent, "Select Picture"), uploadRequestCode);
                    }
                }
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedImagePath is set only in onActivityResult, and taskDetails only in
                // showTaskDetails; the button shows only after both have run.
                new BR_TaskImageUpload_Async(BR_TaskInfoActivity.this, taskId, taskDetails.getStatus(), selectedImagePath);
            }
        });

        // The task object is not kept; only taskId identifies what to fetch.
        new BR_GetTaskDetails_Async(this, taskId);
    }

    /**
     * Shares the current inviteModel. For type "1" with a non-blank share image, it sends a
     * locally cached image file, downloading it first if needed. Every other case sends text only.
     * All failures are only printed, so the user sees no error.
     */
    public final void shareTask() {
        try {
            BR_ActivityManager.isEnabled = false;
            // Only type "1" takes the image path; any other type, or a blank image, falls to the
            // text-only branch at the end.
            if (inviteModel.getShareImage() != null && inviteModel.getShareImage().trim().length() > 0
                    && inviteModel.getType().equals("1")) {
                // The image is cached in the public Pictures directory, which is created if it is
                // missing.
                File dirFile = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES + File.separator)));
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }

                // The last "/" segment of the image path becomes the base file name. For example,
                // ".../img/banner.jpg" with taskId "42" gives "banner_42" plus ".jpg", so the file
                // is banner_42.jpg. ".../img/banner.webp" gives banner_42.png, and
                // ".../img/banner" with no dot keeps "banner" with no taskId and becomes
                // banner.png.
                String[] splitName = inviteModel.getShareImage().trim().split("/");

                // Split the extension
                String extension = "";
                if (splitName[splitName.length - 1].contains(".")) {
                    extension = splitName[splitName.length - 1].substring(
                            splitName[splitName.length - 1].lastIndexOf("."));
                    // Append a unique identifier to the filename
                    String uniqueName = splitName[splitName.length - 1].substring(
                            0,
                            splitName[splitName.length - 1].lastIndexOf(".")
                    ) + "_" + taskId;
                    splitName[splitName.length - 1] = uniqueName;
                }
                String defaultExtension = ".png";
                // Fall back to ".png" for a missing or unsupported extension
                if (extension.equals(".png") || extension.equals(".jpg") || extension.equals(".gif")) {
                    defaultExtension = extension;
                }
                File file = new File(
                        dirFile,
                        splitName[splitName.length - 1] + defaultExtension
                );
                // A file already cached under this name is shared directly; otherwise the image is
                // fetched first. Because the name includes taskId, each task keeps its own copy.
                if (file.exists()) {
                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // FileProvider only returns a URI if a provider with the authority
                        // packageName + ".provider" covers this directory; otherwise it throws and
                        // the inner catch drops the share.
                        Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                                getPackageName() + ".provider", file);
                        share.setType("image/*");
                        // The check looks for ".gif" anywhere in the image path, not only at its
                        // end, and sets the image/gif type only then.
                        if (inviteModel.getShareImage().contains(".gif")) {
                            share.setType("image/gif");
                        } else {
                            share.setType("image/*");
                        }
                        share.putExtra(Intent.EXTRA_STREAM, contentUri);
                        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        // Pinning the package restricts the send to one messaging app, so the
                        // chooser lists only that app's matching activities.
                        share.setPackage("com.whatsapp");
                        if (inviteModel.getType().equals("1")) {
                            share.putExtra(Intent.EXTRA_TEXT, inviteModel.getShareMessageWhatsApp());
                        } else {
                            share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(inviteModel.getShareMessage()).toString());
                        }
                        // Grants the content URI to every activity that resolves the pinned
                        // intent, so whichever one the user picks can read the file.
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, contentUri,
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        safeStartActivity(BR_TaskInfoActivity.this,
                                Intent.createChooser(share, "Share Task"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a network, nothing is downloaded or shared and no message is shown.
                    if (BR_CommonMethods.isNetworkAvailable(this)) {
                        // Hands off the target file, image path and message text so that the
                        // download task can perform the share; the message uses the same type rule
                        // as the direct share above.
                        BR_DownloadImageShare_Async shareImageTask = new BR_DownloadImageShare_Async(
                                this,
                                file,
                                inviteModel.getShareImage(),
                                inviteModel.getType().equals("1") ? inviteModel.getShareMessageWhatsApp()
                                        : Html.fromHtml(inviteModel.getShareMessage()).toString(),
                                "1"
                        );
                        shareImageTask.execute();
                    }
                }
            } else {
                // Text-only share. Only type "1" is pinned to the messaging package; other types
                // reach any app that accepts text through the chooser.
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    if (inviteModel.getType().equals("1")) {
                        share.putExtra(Intent.EXTRA_TEXT, inviteModel.getShareMessageWhatsApp());
                    } else {
                        // Other types carry an HTML message, which is converted to plain text
                        // before sending.
                        share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(inviteModel.getShareMessage()).toString());
                    }
                    if (inviteModel.getType().equals("1")) {
                        share.setPackage("com.whatsapp");
                    }
                    share.setType("text/plain");
                    safeStartActivity(BR_TaskInfoActivity.this,
                            Intent.createChooser(share, "Share Task"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only a successful result for uploadRequestCode that carries data; a cancelled or
     * foreign result changes nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK && requestCode == uploadRequestCode && data != null) {
                Uri selectedImageUri = data.getData();
                if (null != selectedImageUri) {
                    // The content URI from the picker is turned into a file path, and that single
                    // path feeds the preview, the shown file name and the later upload.
                    selectedImagePath = BR_CommonMethods.getPathFromUri(this, selectedImageUri);
                    Glide.with(getApplicationContext()).load(selectedImagePath).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(loadSelectImage);
                    fileNameText.setText(new File(selectedImagePath).getName().toString());
                    // The upload button becomes visible only here, after a successful pick, so its
                    // click always finds selectedImagePath set from this step.
                    uploadButton.setVisibility(View.VISIBLE);
                } else Toast.makeText(this, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the screen from a details response. If getTaskDetails() is null the method does
     * nothing, and the main layout stays invisible. Each optional section is shown only when its
     * data is present; several blocks catch and print their own exceptions, so one failing section
     * does not stop the rest.
     */
    @SuppressLint("SetTextI18n")
    public final void showTaskDetails(BR_TaskDetailsResponseModel response) {
        if (response.getTaskDetails() != null) {
            taskDetails = response;
            // An interstitial flag of "1" shows an interstitial ad and "2" a rewarded
            // interstitial; null or any other value shows neither.
            if (response.getIsShowInterstitial() != null && response.getIsShowInterstitial().equals("1"))
                BR_AdsUtils.showInterstitialAdOnOpen(this, null);
            else if (response.getIsShowInterstitial() != null && response.getIsShowInterstitial().equals("2"))
                BR_AdsUtils.showRewardedInterstitialAdOnOpen(this, null);

            LinearLayout bannerAdLayout = findViewById(R.id.layoutBannerAdTop);
            Toolbar toolbar = findViewById(R.id.toolbar);

            // A native ad flag of "1" hides both the task banner and the top banner ad; any other
            // value shows the task banner and also loads a native banner when native ads are
            // enabled app-wide.
            if (response.getTaskDetails().getIsShowNativeAd() != null &&
                    response.getTaskDetails().getIsShowNativeAd().equals("1")
            ) {
                toolbar.setVisibility(View.VISIBLE);
                taskBannerLayout.setVisibility(View.GONE);
                bannerAdLayout.setVisibility(View.GONE);
            } else {
                try {
                    if (BR_CommonMethods.isNativeAdEnabled()) {
                        toolbar.setVisibility(View.VISIBLE);
                        bannerAdLayout.setVisibility(View.VISIBLE);
                        BR_CommonMethods.loadNativeBannerAd(this, bannerAdLayout, findViewById(R.id.lblAdSpaceTop));
                    } else {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                    taskBannerLayout.setVisibility(View.VISIBLE);
                    if (response.getTaskDetails().getImages() != null) {
                        // A ".json" image path is played as a looping Lottie animation; any other
                        // path is loaded as an image.
                        if (response.getTaskDetails().getImages().contains(".json")) {
                            bannerImage.setVisibility(View.GONE);
                            lottieView.setVisibility(View.VISIBLE);

                            BR_CommonMethods.setLottieAnimation(lottieView, response.getTaskDetails().getImages());
                            lottieView.setRepeatCount(ValueAnimator.INFINITE);

                        } else {
                            bannerImage.setVisibility(View.VISIBLE);
                            lottieView.setVisibility(View.GONE);

                            Glide.with(getApplicationContext()).
                                    load(response.getTaskDetails().getImages())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            // Returning false lets Glide carry on with its default
                                            // failure handling.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // A decoded width of exactly 1 pixel hides the banner,
                                            // so a 1-pixel-wide placeholder takes no space. For a
                                            // GIF the width comes from its first frame. Returning
                                            // false lets Glide still set the drawable on the view.
                                            Bitmap bitmap = BR_CommonMethods.drawableToBitmap(resource);
                                            if (bitmap != null) {
                                                int width = 0;
                                                if (resource instanceof GifDrawable) {
                                                    width = ((GifDrawable) resource).getFirstFrame().getWidth();
                                                } else {
                                                    width = bitmap.getWidth();
                                                }
                                                if (width == 1) {
                                                    bannerImage.setVisibility(View.GONE);
                                                }
                                            }
                                            return false;
                                        }
                                    }).into(bannerImage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // The home note is HTML rendered with JavaScript enabled and a null base URL, so
                // relative links in it have no base.
                if (!BR_CommonMethods.isStringNullOrEmpty(response.getHomeNote())) {
                    WebView webView = findViewById(R.id.webNote);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL(null, response.getHomeNote(), "text/html", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Top ads load only when an ad object exists and its image is non-empty.
                if (response.getTopAds() != null && !BR_CommonMethods.isStringNullOrEmpty(response.getTopAds().getImage())) {
                    BR_CommonMethods.loadTopAds(this, findViewById(R.id.layoutTopAds), response.getTopAds());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same rule as the banner: a ".json" icon becomes a looping animation, otherwise the
            // image is loaded with the same hide-if-1-pixel-wide check.
            if (response.getTaskDetails().getIcon() != null) {
                if (response.getTaskDetails().getIcon().contains(".json")) {
                    smallIcon.setVisibility(View.GONE);
                    smallIconLottie.setVisibility(View.VISIBLE);
                    BR_CommonMethods.setLottieAnimation(smallIconLottie, response.getTaskDetails().getIcon());
                    smallIconLottie.setRepeatCount(ValueAnimator.INFINITE);
                } else {
                    smallIcon.setVisibility(View.VISIBLE);
                    smallIconLottie.setVisibility(View.GONE);
                    Glide.with(getApplicationContext())
                            .load(response.getTaskDetails().getIcon())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    Bitmap bitmap = BR_CommonMethods.drawableToBitmap(resource);
                                    if (bitmap != null) {
                                        int width;
                                        if (resource instanceof GifDrawable) {
                                            width = ((GifDrawable) resource).getFirstFrame().getWidth();
                                        } else {
                                            width = bitmap.getWidth();
                                        }
                                        if (width == 1) {
                                            smallIcon.setVisibility(View.GONE);
                                        }
                                    }
                                    return false;
                                }

                            }).into(smallIcon);
                }
            }
            // The listener captures this response, so the offer id and token are those of the
            // latest details shown.
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BuildConfig.DEBUG || defaultFlag == 0)
                        BR_CommonMethods.openTaskOffer(BR_TaskInfoActivity.this, 1, response.getTaskDetails().getOfferId(), null, "2", response.getTaskDetails().getToken());
                    else
                        BR_CommonMethods.showToast(BR_TaskInfoActivity.this, "Only For Test!");
                }
            });
            if (response.getTaskDetails().getTitle() != null) {
                titleText.setText(response.getTaskDetails().getTitle());
                titleTopText.setText(response.getTaskDetails().getTitle());
            }
            if (response.getTaskDetails().getDescription() != null)
                subtitleText.setText(response.getTaskDetails().getDescription());
            // matches("0") needs the whole value to be "0"; "0" or null hides the upload section,
            // and any other value shows it.
            if (response.getTaskDetails().getIsImageUpload() != null) {
                if (response.getTaskDetails().getIsImageUpload().matches("0")) {
                    pickImageLayout.setVisibility(View.GONE);
                    uploadImageCard.setVisibility(View.GONE);
                } else {
                    pickImageLayout.setVisibility(View.VISIBLE);
                    uploadImageCard.setVisibility(View.VISIBLE);
                }
            } else {
                pickImageLayout.setVisibility(View.GONE);
                uploadImageCard.setVisibility(View.GONE);
            }
            // The raw points are shown first. The rupee value then needs the cached "HomeData"
            // JSON from shared preferences; if that is missing or fails to parse, the catch keeps
            // the points and leaves the rupee label unchanged.
            if (response.getTaskDetails().getPoints() != null) {
                try {
                    pointsText.setText(response.getTaskDetails().getPoints());
                    TextView textRupee = findViewById(R.id.tvTaskRupees);
                    String point = BR_CommonMethods.pointsToRupees(response.getTaskDetails().getPoints(),
                            new Gson().fromJson(BR_SharedPrefs.getInstance().getString("HomeData"), BR_MainResponseModel.class).getPointValue());
                    textRupee.setText("( " + point + " )");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (response.getTaskDetails().getImageUploadTitle() != null)
                uploadTitleText.setText(response.getTaskDetails().getImageUploadTitle());
            // The video card needs a non-empty link; a non-empty thumbnail shows the image layout,
            // and otherwise the fallback tutorial layout is shown.
            if (response.getTaskDetails().getYoutubeLink() != null && !response.getTaskDetails().getYoutubeLink().isEmpty()) {
                watchVideoCard.setVisibility(View.VISIBLE);
                if (response.getTaskDetails().getYoutubeImage() != null && !response.getTaskDetails().getYoutubeImage().isEmpty()) {
                    videoTutorialLayout.setVisibility(View.GONE);
                    youtubeImageLayout.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(response.getTaskDetails().getYoutubeImage()).
                            listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(videoTutorialImage);
                } else {
                    youtubeImageLayout.setVisibility(View.GONE);
                    videoTutorialLayout.setVisibility(View.VISIBLE);
                }
                // Both finger views load the same drawable.
                RequestManager fingerManager3 = Glide.with(getApplicationContext());
                fingerManager3.
                        load(getResources().getDrawable(R.drawable.br_ic_left)).
                        apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(gifFinger3);
                RequestManager fingerManager4 = Glide.with(getApplicationContext());
                fingerManager4.
                        load(getResources().getDrawable(R.drawable.br_ic_left)).
                        apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(gifFinger4);
            } else watchVideoCard.setVisibility(View.GONE);

            // The watch area's click goes to MultiActionClickListener, which gets action 3 and the
            // whole response.
            watchLayout.setOnClickListener(new MultiActionClickListener(3, BR_TaskInfoActivity.this, response));

            // The main content and the install button appear only once the details above have been
            // applied.
            taskMainLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            // The refer section appears only when the share flag is "1"; each optional label keeps
            // its layout text unless the response gives a non-empty value.
            if (response.getTaskDetails().getIsShareTask() != null && response.getTaskDetails().getIsShareTask().equals("1")) {
                referTaskCard.setVisibility(View.VISIBLE);
                referTaskPointsText.setText(response.getTaskDetails().getShareTaskPoint());
                if (!BR_CommonMethods.isStringNullOrEmpty(response.getTaskDetails().getShareBtnNote()))
                    ((TextView) findViewById(R.id.tvShareBtnNote)).setText(response.getTaskDetails().getShareBtnNote());
                if (!BR_CommonMethods.isStringNullOrEmpty(response.getTaskDetails().getShareNote()))
                    ((TextView) findViewById(R.id.tvShareNote)).setText(response.getTaskDetails().getShareNote());
                if (!BR_CommonMethods.isStringNullOrEmpty(response.getTaskDetails().getShareTitle()))
                    ((TextView) findViewById(R.id.tvShareTitle)).setText(response.getTaskDetails().getShareTitle());
                if (!BR_CommonMethods.isStringNullOrEmpty(response.getTaskDetails().getShareMessage()))
                    ((TextView) findViewById(R.id.tvTopNote)).setText(response.getTaskDetails().getShareMessage());

                // The three share options make the same call and differ only in the target
                // argument: the messaging package name, an empty string, or "copy".
                shareWhatsAppLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BR_CommonMethods.shareReferTask(BR_TaskInfoActivity.this,
                                BR_TaskInfoActivity.this,
                                BuildConfig.APPLICATION_ID,
                                "com.whatsapp",
                                "Share Refer Task",
                                BR_TaskInfoActivity.this.getString(R.string.app_name)
                        );
                    }
                });
                shareOtherLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BR_CommonMethods.shareReferTask(BR_TaskInfoActivity.this,
                                BR_TaskInfoActivity.this,
                                BuildConfig.APPLICATION_ID,
                                "",
                                "Share Refer Task",
                                BR_TaskInfoActivity.this.getString(R.string.app_name)
                        );
                    }
                });
                copyLinkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BR_CommonMethods.shareReferTask(BR_TaskInfoActivity.this, BR_TaskInfoActivity.this,
                                BuildConfig.APPLICATION_ID, "copy",
                                "Share Refer Task",
                                BR_TaskInfoActivity.this.getString(R.string.app_name));
                    }
                });

            } else referTaskCard.setVisibility(View.GONE);
            // A non-empty note shows in the note row with a "Note: " prefix; the same note also
            // opens the dialog further down.
            if (response.getTaskDetails().getNote() != null && !response.getTaskDetails().getNote().isEmpty()) {
                noteLayout.setVisibility(View.VISIBLE);
                noteText.setText("Note: " + response.getTaskDetails().getNote());
            } else noteLayout.setVisibility(View.GONE);
            // A non-empty footstep list wins over HTML steps. With neither, the whole how-to card
            // is hidden. When the HTML is used, the web view keeps its layout visibility.
            if (response.getTaskDetails().getFootstep() != null && response.getTaskDetails().getFootstep().size() > 0) {
                footStepsRecycler.setLayoutManager(new LinearLayoutManager(this));
                footStepsRecycler.setAdapter(new BR_SimpleText_Adapter(response.getTaskDetails().getFootstep(), this));
                footStepsRecycler.setVisibility(View.VISIBLE);
                taskStepWebView.setVisibility(View.GONE);
            } else if (!BR_CommonMethods.isStringNullOrEmpty(response.getTaskDetails().getStapes()))
                taskStepWebView.loadData(response.getTaskDetails().getStapes(), "text/html", "UTF-8");
            else howToClaimCard.setVisibility(View.GONE);


            // Any non-null terms list, even an empty one, wins over the HTML terms; with neither,
            // the disclaimer card is hidden.
            if (response.getTaskDetails().getTncList() != null) {
                tncRecycler.setLayoutManager(new LinearLayoutManager(this));
                tncRecycler.setAdapter(new BR_SimpleText_Adapter(response.getTaskDetails().getTncList(), this));
                tncRecycler.setVisibility(View.VISIBLE);
                disclaimerWebView.setVisibility(View.GONE);
            } else if (!BR_CommonMethods.isStringNullOrEmpty(response.getTaskDetails().getTnc())) {
                disclaimerWebView.setVisibility(View.VISIBLE);
                tncRecycler.setVisibility(View.GONE);
                disclaimerWebView.loadData(response.getTaskDetails().getTnc(), "text/html", "UTF-8");
            } else {
                disclaimerWebView.setVisibility(View.GONE);
                disclaimerCard.setVisibility(View.GONE);
            }

            if (response.getTaskDetails().getBtnName() != null)
                installButton.setText(response.getTaskDetails().getBtnName());
            // The note dialog opens each time a response with a non-empty note is shown.
            if (!BR_CommonMethods.isStringNullOrEmpty(response.getTaskDetails().getNote())) {
                String from = response.getTaskDetails().getNote();
                try {
                    // A full-screen light theme on a translucent black background makes the dialog
                    // an overlay over the task screen.
                    Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    dialog.setContentView(R.layout.br_dialog_note);
                    dialog.setCancelable(true);
                    ImageView close = dialog.findViewById(R.id.ivClose);
                    TextView title = dialog.findViewById(R.id.tvTitle);
                    title.setText("Important Note!");
                    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                    tvMessage.setText(from);
                    // The close icon reuses the dismiss listener defined in BR_DailyLoginActivity.
                    close.setOnClickListener(new BR_DailyLoginActivity.DismissDialogOnClick(dialog));
                    // Showing a dialog for a finishing activity can fail on the window token, so
                    // it is skipped then.
                    if (!isFinishing())
                        dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the invite model and routes it. Type "3" only copies the share URL to the clipboard.
     * A non-empty share image first needs the storage permission for the running API level.
     * Everything else goes straight to shareTask. A null model is stored but does nothing.
     */
    public final void handleInviteShare(BR_InviteResponseModel model) {
        try {
            inviteModel = model;
            if (inviteModel != null) {
                if (inviteModel.getType().equals("3")) {
                    try {
                        ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        myClipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", inviteModel.getShareUrl()));
                        BR_CommonMethods.showToast(this, "Copied!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (inviteModel.getShareImage() != null && !inviteModel.getShareImage().isEmpty()) {
                    // Up to API 32 (S_V2) the image needs WRITE_EXTERNAL_STORAGE, and from 33 on
                    // READ_MEDIA_IMAGES. Both ask under code 774, whose grant runs shareTask.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    774
                            );
                        else
                            shareTask();
                    } else {
                        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
                            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                                    774
                            );
                        else
                            shareTask();
                    }
                } else shareTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks up the permission answers started in this class. Only the first grant result is
     * checked, and an empty result, as when a request is interrupted, counts as denied and shows
     * the toast.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 74:
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Same picker launch as the granted path in the pick listener, so granting the
                    // permission leads straight into picking.
                    BR_ActivityManager.isEnabled = false;

                    fileNameText.setText("Click here to select image");
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    safeStartActivityForResult(this, Intent.createChooser(intent, "Select Picture"), uploadRequestCode);
                } else BR_CommonMethods.showToast(this, "Allow permission for storage access!");
                break;
            case 774:
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Resumes the share that handleInviteShare put off, using the inviteModel
                        // it stored before asking.
                        shareTask();
                    } else BR_CommonMethods.showToast(this, "Allow permission for storage access!");
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    // Logged wrapper around startActivityForResult that ignores a null intent
    public static void safeStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        // The log line is written before the null check, so a skipped launch is still logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // Logged wrapper around startActivity that ignores a null intent
    public static void safeStartActivity(Context context, Intent intent) {
        // As above, the call is logged even when a null intent returns early.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
