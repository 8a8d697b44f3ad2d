/*
 * Static helpers shared by every screen: the progress and message dialogs, server-driven
 * navigation, image files for upload and sharing, formatting, and the invite request.
 * progressDialog is the only state kept across calls. A request opens it with showProgressDialog
 * before sending, and every reply path closes it with dismissProgressDialog. Server items open
 * screens by number through openScreen, and banners and task offers reuse it or openUrl. The
 * invite request follows the app's request pattern: token and random number as headers, plain JSON
 * details, then a deciphered reply in which status "5" signs out and "1" succeeds.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_DailyLoginActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_FeedbackActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_GiveAwayActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_LoginActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_PointsHistoryActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ReferPointsHistoryActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ReferUserActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ScanActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ScanAndPayActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_ScanAndPayDetailsActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_TaskInfoActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_TaskListingActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_UserProfileActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WalletActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WithdrawTypeActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_WithdrawTypeListActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_ApiResponse;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_InviteResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Top_Ads;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_WithdrawList;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_WithdrawPoints_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiClient;
import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiInterface;
import app.earnmoney.rewardbuddy.wallet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.playtimeads.HexBuilders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The helpers every screen and request shares.
 */
public class BR_CommonMethods {
    // The one progress dialog on screen; a new one replaces it
    public static Dialog progressDialog;

    /**
     * Any earlier dialog is closed first, so only one is ever tracked. It is not cancelable, so
     * the back button cannot close it and only dismissProgressDialog does.
     */
    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        progressDialog = new Dialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.br_dialog_loader);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Extra calls do nothing. The field is cleared even when the dialog was already hidden, so the
     * next show starts fresh.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * A title, a message and an OK button that closes the dialog, and the activity too when
     * finishActivity is true.
     */
    public static void showAlertDialog(Activity activity, String title, String message, boolean finishActivity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.br_dialog_notify);
        // Not cancelable: only OK closes it, so finishActivity is honoured on every close.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        dialog.findViewById(R.id.btnOk).setOnClickListener(view -> {
            dialog.dismiss();
            if (finishActivity) {
                activity.finish();
            }
        });
        // A reply that arrives after the screen has started finishing shows no dialog, since that
        // window is going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whitespace alone counts as empty: "  " gives true.
     */
    public static boolean isStringNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * A random number from min to max, both included.
     */
    public static int getRandomNumber(int min, int max) {
        // nextInt(max - min + 1) gives 0 to max - min, and adding min shifts the range. For 1 and
        // 1000000, 0..999999 becomes 1..1000000.
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * A put that throws stops the rest; keys already added stay, and the object is still returned.
     */
    public static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("device", Build.DEVICE);
            info.put("product", Build.PRODUCT);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * False when there is no active network or when it is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Forgets the signed-in user (status "5", a deleted account) and opens sign-in as the only
     * screen.
     */
    public static void logoutUser(Activity activity) {
        BR_SharedPrefs prefs = BR_SharedPrefs.getInstance();
        prefs.putBoolean("isLogin", false);
        prefs.putString("userToken", "");
        prefs.putString("userId", "");
        prefs.putString("User_Details", "");
        prefs.putString("EarnedPoints", "0");
        Intent intent = new Intent(activity, BR_LoginActivity.class);
        // Clearing the task leaves sign-in alone on the back stack, so the back button cannot
        // return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens sign-in on top of the current screen, which stays behind it.
     */
    public static void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, BR_LoginActivity.class));
    }

    /**
     * Opens the screen a server item names by number; "13" opens its url. Unknown numbers do
     * nothing. The title goes as the extra "title" (the feedback screen shows it and reads its
     * extras); the image and two spare arguments of the item are not read by any screen.
     */
    public static void openScreen(Activity activity, String screenNo, String title, String url, String extra1, String extra2, String image) {
        Class<?> screen;
        // String.valueOf turns a null number into "null". That value reaches default instead of
        // making the switch throw a NullPointerException.
        switch (String.valueOf(screenNo)) {
            case "1":
                screen = BR_DailyLoginActivity.class;
                break;
            case "2":
                screen = BR_GiveAwayActivity.class;
                break;
            case "3":
                screen = BR_TaskListingActivity.class;
                break;
            case "4":
                screen = BR_WithdrawTypeActivity.class;
                break;
            case "5":
                // A true flag picks BR_ScanActivity, and false picks BR_ScanAndPayActivity.
                screen = BR_SharedPrefs.getInstance().getBoolean("isShowScanAndPayInfo") ? BR_ScanActivity.class : BR_ScanAndPayActivity.class;
                break;
            case "6":
                screen = BR_WalletActivity.class;
                break;
            case "7":
                screen = BR_PointsHistoryActivity.class;
                break;
            case "8":
                screen = BR_ReferUserActivity.class;
                break;
            case "9":
                screen = BR_ReferPointsHistoryActivity.class;
                break;
            case "10":
                screen = BR_FeedbackActivity.class;
                break;
            case "11":
                screen = BR_UserProfileActivity.class;
                break;
            case "12":
                screen = BR_ScanAndPayDetailsActivity.class;
                break;
            case "13":
                // This case returns before the intent is built, so the title goes unused.
                openUrl(activity, url);
                return;
            default:
                return;
        }
        activity.startActivity(new Intent(activity, screen).putExtra("title", title));
    }

    public static void openUrl(Context context, String url) {
        try {
            // A null url, or no app able to view it, throws, and the exception is only printed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the image full screen; a tap closes it.
     */
    public static void openImage(Activity activity, String url) {
        // The image view is the whole full-screen content, so a tap anywhere closes the dialog;
        // Glide fills the view once the image has loaded.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(imageView);
        Glide.with(activity).load(url).into(imageView);
        dialog.show();
    }

    /**
     * Copies a picked image into the cache, under its own name, and returns the copy's path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file URI already names a readable path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Used when the provider gives no display name; the timestamp makes each such copy differ.
        String name = "image_" + System.currentTimeMillis() + ".jpg";
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        // A later pick with the same display name writes over the earlier copy.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop; with a non-empty
            // buffer it never returns 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or write error gives null, which callers must handle.
            return null;
        }
        return file.getPath();
    }

    /**
     * Plays the Lottie animation at url; one that fails to load leaves the view empty.
     */
    public static void setLottieAnimation(LottieAnimationView view, String url) {
        // The listener is set before the URL, so a failed load is logged together with that URL.
        view.setFailureListener(error -> Log.w("BR_CommonMethods", "Lottie animation not loaded: " + url, error));
        view.setAnimationFromUrl(url);
        view.playAnimation();
    }

    /**
     * Shows the server's top banner in layout; a tap opens the screen or URL it names.
     */
    public static void loadTopAds(Activity activity, ViewGroup layout, BR_Top_Ads topAds) {
        ImageView imageView = new ImageView(activity);
        // Keeps the image's aspect ratio under a wrap_content height.
        imageView.setAdjustViewBounds(true);
        // The two spare arguments go as null. The banner's image is passed too, but openScreen
        // does not read it.
        imageView.setOnClickListener(view -> openScreen(activity, topAds.getScreenNo(), topAds.getTitle(), topAds.getUrl(), null, null, topAds.getImage()));
        // Emptying the layout first means a repeated call replaces the banner rather than adding a
        // second one.
        layout.removeAllViews();
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(activity).load(topAds.getImage()).into(imageView);
        layout.setVisibility(View.VISIBLE);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without a size, such as one reporting -1, gets a 1 by 1 bitmap through
        // Math.max, and the drawable is stretched to fill it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmapFromView(View view, int backgroundColor) {
        // The view must be laid out first: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is drawn first, so the view's transparent parts come out in that colour.
        canvas.drawColor(backgroundColor);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG to the cache and returns its content URI from the app's
     * FileProvider.
     */
    public static Uri saveBitmap(Activity activity, Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The authority must match a FileProvider the app declares, with the cache directory among
        // its shared paths, or getUriForFile throws.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
    }

    public static void shareImageWithText(Activity activity, Uri image, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, image);
        share.putExtra(Intent.EXTRA_TEXT, text);
        // The read grant lets the chosen app open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)));
    }

    /**
     * The server's "yyyy-MM-dd HH:mm:ss" as e.g. "05 Mar 2024, 02:30 PM"; anything else is shown as
     * it is.
     */
    public static String formatDate(String date) {
        try {
            // Both formats are built on each call and fixed to English, so month names stay
            // English on any device. A ParseException, or a null date, falls into the catch, and
            // null comes back as null.
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Types the text into the view one character every 50 ms.
     */
    public static void typeText(TextView textView, String text) {
        Handler handler = new Handler(Looper.getMainLooper());
        textView.setText("");
        // Each prefix is posted at 50 ms times its length: "abc" shows "a" at 50 ms, "ab" at 100
        // ms and "abc" at 150 ms. An empty text only clears the view.
        for (int i = 1; i <= text.length(); i++) {
            // A fixed copy for the lambda to capture, since i keeps changing.
            int end = i;
            handler.postDelayed(() -> textView.setText(text.substring(0, end)), 50L * end);
        }
    }

    /**
     * No analytics service is linked: the event goes to the log.
     */
    public static void logEvent(Context context, String event, String fullEvent) {
        Log.i("BR_Event", event + " (" + fullEvent + ")");
    }

    /**
     * Gives the window the app's coloured status bar; called before setContentView.
     */
    public static void setupActivity(Activity activity) {
        Window window = activity.getWindow();
        // This flag is needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    /**
     * Native ads show when the stored home settings carry a native ad unit.
     */
    public static boolean isNativeAdEnabled() {
        // A null result, or a blank native id, gives false.
        BR_MainResponseModel homeData = (BR_MainResponseModel) HexBuilders.fromJson("HomeData", new Gson(), BR_MainResponseModel.class);
        return homeData != null && !isStringNullOrEmpty(homeData.getLovinNativeID());
    }

    /**
     * The ad unit as the ad network takes it: the server's id without surrounding spaces.
     */
    public static String resolveAdUnitId(String adUnitId) {
        // Only the spaces around the id are removed: " abc " gives "abc". A null id throws.
        return adUnitId.trim();
    }

    /**
     * The task screen's top banner slot. No ad network fills it, so the slot and its label close.
     */
    public static void loadNativeBannerAd(Activity activity, ViewGroup adLayout, View adLabel) {
        // GONE takes both views out of the layout, so no empty slot or lone label is left.
        adLabel.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Sends the withdrawal of the option and account the user chose on the withdraw screen.
     */
    public static void continueWithoutAd(BR_WithdrawTypeListActivity activity) {
        // Reads the screen's public fields. selectedPosition must index into withdrawList, and
        // withdrawInput must already hold what is to be sent when this runs.
        BR_WithdrawList option = activity.withdrawList.get(activity.selectedPosition);
        new BR_WithdrawPoints_Async(activity, activity.withdrawInput, option.getId(), option.getType());
    }

    /**
     * Opens the task's offer: offerUrl, or the server's offer link for the offer id and its token.
     */
    public static void openTaskOffer(Activity activity, int offerType, String offerId, String offerUrl, String source, String token) {
        // offerUrl is used whenever it is not null. Otherwise each query value is encoded, so
        // spaces or "&" cannot break the link, and the numeric type goes as it is. The base URL
        // keeps the trailing slash that Retrofit requires of it, so "offer" follows it directly.
        openUrl(activity, offerUrl != null ? offerUrl : BR_ApiClient.getBaseUrl() + "offer?offerId=" + Uri.encode(offerId)
                + "&token=" + Uri.encode(token) + "&type=" + offerType + "&source=" + Uri.encode(source)
                + "&userId=" + Uri.encode(BR_SharedPrefs.getInstance().getString("userId")));
    }

    /**
     * The rupees the points are worth, pointValue points making one rupee: "300" at "2" gives
     * "₹ 150".
     */
    public static String pointsToRupees(String points, String pointValue) {
        // "250" at "3" gives 83.333…, which "0.##" prints as "83.33"; "100" at "4" prints "25",
        // with no decimals. The decimal separator follows the device locale. A value that is not a
        // number throws NumberFormatException, and a pointValue of "0" prints infinity.
        return "₹ " + new DecimalFormat("0.##").format(Double.parseDouble(points) / Double.parseDouble(pointValue));
    }

    /**
     * Fetches the user's invite for the screen's task and hands it to handleInviteShare: target
     * "com.whatsapp" shares to WhatsApp (type "1"), "copy" copies the link (type "3"), "" shares to
     * any app. title and appName name the share in the event log.
     */
    public static void shareReferTask(BR_TaskInfoActivity activity, Context context, String applicationId, String target, String title, String appName) {
        // The event is logged before the request, so it records the tap even when the request
        // fails.
        logEvent(context, title, appName + "_" + title);
        BR_Cipher cipher = new BR_Cipher();
        String token = BR_SharedPrefs.getInstance().getString("userToken");
        int random = getRandomNumber(1, 1000000);
        // Sent as plain JSON text, not through the cipher, which is used only to read the reply.
        JsonObject details = new JsonObject();
        details.addProperty("FD5T4RF", BR_SharedPrefs.getInstance().getString("userId"));
        details.addProperty("GBHGVBV", token);
        details.addProperty("OSD7ST5", activity.taskId);
        // The same random number goes in the body and, as text, in the Secret header.
        details.addProperty("RANDOM", random);
        showProgressDialog(activity);
        BR_ApiClient.getRetrofit().create(BR_ApiInterface.class).getInviteAsync(token, String.valueOf(random), details.toString()).enqueue(new Callback<BR_ApiResponse>() {
            @Override
            public void onResponse(Call<BR_ApiResponse> call, Response<BR_ApiResponse> response) {
                // Closed before parsing, so a bad reply cannot leave the dialog up.
                dismissProgressDialog();
                try {
                    // Parsed as a tree rather than a model, so a type can be added before the
                    // mapping.
                    JsonObject invite = JsonParser.parseString(new String(cipher.decrypt(response.body().getEncrypt()))).getAsJsonObject();
                    String status = invite.get("status").getAsString();
                    if (status.equals("5")) {
                        logoutUser(activity);
                    } else if (status.equals("1")) {
                        // The type is set before the model is built; any other target, ""
                        // included, keeps the type the server sent.
                        if (target.equals("com.whatsapp") || target.equals("copy")) {
                            invite.addProperty("type", target.equals("copy") ? "3" : "1");
                        }
                        activity.handleInviteShare(new Gson().fromJson(invite, BR_InviteResponseModel.class));
                    } else {
                        // Any status other than "1" or "5" shows the reply's message and leaves
                        // the screen open.
                        showAlertDialog(activity, activity.getString(R.string.app_name), invite.get("message").getAsString(), false);
                    }
                } catch (Exception e) {
                    // A null body or an unreadable reply is only printed, and no dialog appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BR_ApiResponse> call, Throwable t) {
                dismissProgressDialog();
                // Unlike the feedback request, this shows the message for a cancelled call too.
                showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
            }
        });
    }
}
