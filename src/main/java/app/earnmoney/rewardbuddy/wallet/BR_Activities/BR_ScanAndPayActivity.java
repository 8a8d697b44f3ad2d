/*
 * Runs the scan-and-pay screen, which pays a scanned UPI id out of the user's earned points and
 * then polls until the payment is confirmed or still pending. onCreate shows either the one-time
 * introduction, which asks for the camera and opens BR_ScanActivity, or the payment form, which it
 * fills from intent extras. A valid Pay Now click locks the form and starts BR_ScanAndPay_Async.
 * applyWithdrawResponse takes the result, stores the new balance and starts a polling timer. Each
 * poll's answer goes to showFinalStatus, which swaps in the success or pending layout. The fields
 * processing, paymentStatus, statusCheckCount and statusTimer carry that progress between
 * callbacks.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_CheckScanAndPayStatus_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_FinalWithdrawPointsResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Top_Ads;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_ScanAndPay_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_ActivityManager;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_SharedPrefs;
import app.earnmoney.rewardbuddy.wallet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.playtimeads.HexBuilders;

/**
 * Most view fields are bound only when the isShowScanAndPayInfo flag is set; on the introduction
 * screen they stay null, and pointsText is the only text view bound in both modes.
 */
public class BR_ScanAndPayActivity extends AppCompatActivity {

    public RelativeLayout mainLayout;
    public LinearLayout paymentLayout, paymentSuccessLayout, introLayout, contentLayout;
    public EditText amountInput, noteInput;
    public AppCompatButton payNowButton, doneButton;
    public ImageView upiIconView, poweredByView;
    public TextView progressText;
    public ProgressBar payProgress;
    public BR_MainResponseModel homeData;
    public LottieAnimationView animationView;
    /**
     * Non-null only while polling runs; applyWithdrawResponse creates it only when it is null, and
     * every path that stops it also sets it back to null so a later start is possible.
     */
    public CountDownTimer statusTimer;
    /**
     * charges is a percentage of the amount, used only once the amount reaches
     * minPayAmountForCharges; paymentAmount, when above zero, pre-fills the amount field.
     */
    public int charges = 0, paymentAmount = 0, minPayAmountForCharges = 0;
    /**
     * True from a valid Pay Now click until a reset or a final status; while it is set, Pay Now
     * only shows a toast and back opens a wait dialog.
     */
    public boolean processing;
    /**
     * pointsDeducted is the charge in points for the amount now in the field, rewritten by the
     * text watcher and sent with the payment request.
     */
    public int pointsDeducted, minPayAmount;
    public TextView pointsText, pointsDeductionText, upiIdText, nameText, successNameText, fromText,
            successMessageText, transactionIdText, transactionDateText, amountText, pointsDeductedText;
    public long startTime = 0;
    /**
     * Counts status requests sent by the timer; it is never reset, so no more than five timer
     * polls go out per screen, and showFinalStatus treats a count of 5 as the cue to show a
     * pending result.
     */
    public int statusCheckCount = 0;
    /**
     * Compared with the isDire intent extra, whose default is also 0, so charges apply when that
     * extra is absent.
     */
    public static final int DEFAULT_VALUE;
    /**
     * paymentStatus stays "0" until a confirmed success sets "1"; it decides the Done event, the
     * success or pending icon in the shared image, and the last status check in onStop. shareText
     * is filled from the withdraw response and shared with the image.
     */
    public String paymentStatus = "0", shareText = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_scan_and_pay);

        // Home data from HexBuilders under the "HomeData" key supplies the maximum amount and the
        // powered-by image; it is used without a null check, and only the powered-by lookup sits
        // inside a try.
        homeData = (BR_MainResponseModel) HexBuilders.fromJson("HomeData", new Gson(), BR_MainResponseModel.class);

        mainLayout = findViewById(R.id.layoutMain);
        paymentLayout = findViewById(R.id.layoutPayment);
        paymentSuccessLayout = findViewById(R.id.layoutPaymentSuccess);
        introLayout = findViewById(R.id.layoutIntroduction);
        contentLayout = findViewById(R.id.layoutContent);
        upiIconView = findViewById(R.id.ivIconUpi);
        progressText = findViewById(R.id.tvPaymentProgress);
        payProgress = findViewById(R.id.progressBarPay);
        animationView = findViewById(R.id.animation_view);

        // The flag is written only after camera permission is granted (or on API levels without
        // runtime permissions), so the form shows only to users who have already passed the
        // introduction.
        if (BR_SharedPrefs.getInstance().getBoolean("isShowScanAndPayInfo")) {
            introLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            mainLayout.setBackgroundColor(getColor(R.color.white));

            pointsDeductionText = findViewById(R.id.tvPointsDeduction);
            successNameText = findViewById(R.id.tvNameSuccess);
            fromText = findViewById(R.id.tvFromSuccess);
            transactionIdText = findViewById(R.id.tvTransactionIdSuccess);
            transactionIdText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Copies only once the field has text; before a successful withdraw
                        // response the id is empty and a tap does nothing.
                        if (transactionIdText.getText().length() > 0) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied Text", transactionIdText.getText());
                            clipboard.setPrimaryClip(clip);
                            BR_CommonMethods.showToast(BR_ScanAndPayActivity.this, "Copied!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            successMessageText = findViewById(R.id.tvSuccessMessage);
            transactionDateText = findViewById(R.id.tvTransactionDateSuccess);
            amountText = findViewById(R.id.tvAmountSuccess);
            pointsDeductedText = findViewById(R.id.tvPointsDeductedSuccess);

            doneButton = findViewById(R.id.btnDone);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    // The reference event is logged only after a confirmed success, not when the
                    // user leaves a pending payment.
                    if (paymentStatus.equals("1")) {
                        BR_CommonMethods.logEvent(BR_ScanAndPayActivity.this, "Scan_Reference", "RewardW_Scan_Reference");
                    }

                    Activity activity = BR_ScanAndPayActivity.this;

                    // The screen finishes with RESULT_OK only from inside the ad callback, so
                    // closing depends on BR_AdsUtils calling onAdShown.
                    BR_AdsUtils.showInterstitialAd(BR_ScanAndPayActivity.this, (String) HexBuilders.fromJson("RUT", new Gson(), String.class), new BR_AdsUtils.AdShownListener() {
                        @Override
                        public void onAdShown() {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    });
                }
            });

            findViewById(R.id.ivShareSuccess).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Above API 32 the image share needs all-files access; without it the user is
                    // sent to the settings page, and onActivityResult with request 111 resumes the
                    // share.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        if (!Environment.isExternalStorageManager()) {
                            // Set before leaving for settings and cleared again inside
                            // shareScreenshot's delayed task.
                            BR_ActivityManager.isShareFlowActive = true;
                            BR_CommonMethods.showToast(BR_ScanAndPayActivity.this, "Allow storage permission!");
                            Uri uri = Uri.parse("package:" + getPackageName());
                            startActivityForResult(
                                    new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri), 111);
                        } else {
                            shareScreenshot();
                        }
                    } else {
                        shareScreenshot();
                    }
                }
            });
            try {
                poweredByView = findViewById(R.id.ivPoweredBy);
                // The powered-by strip becomes visible only when home data holds a non-empty image
                // URL; otherwise it keeps its layout default.
                if (!BR_CommonMethods.isStringNullOrEmpty(homeData.getPoweredByScanAndImage())) {
                    LinearLayout poweredByLayout = findViewById(R.id.layoutPoweredBy);
                    Glide.with(this)
                            .load(homeData.getPoweredByScanAndImage())
                            .into(poweredByView);
                    poweredByLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!BR_CommonMethods.isStringNullOrEmpty(getIntent().getStringExtra("upiImage"))) {
                    Glide.with(this)
                            .load(getIntent().getStringExtra("upiImage"))
                            .into(upiIconView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            noteInput = findViewById(R.id.etNote);
            amountInput = findViewById(R.id.etAmount);

            // Number-only input lets the amount be read with Integer.parseInt in the click handler
            // and text watcher, but an empty field still has to be checked first.
            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            upiIdText = findViewById(R.id.tvUpiId);
            upiIdText.setText(getIntent().getStringExtra("upiId"));
            nameText = findViewById(R.id.tvName);
            nameText.setText(getIntent().getStringExtra("name"));
            // Every numeric extra falls back to 0, so a missing minPayAmount accepts any positive
            // amount and a missing minPayAmountForCharges charges every amount.
            charges = getIntent().getIntExtra("charges", 0);
            minPayAmount = getIntent().getIntExtra("minPayAmount", 0);
            paymentAmount = getIntent().getIntExtra("paymentAmount", 0);
            minPayAmountForCharges = getIntent().getIntExtra("minPayAmountForCharges", 0);
            BR_Top_Ads topAdsModel = (BR_Top_Ads) getIntent().getSerializableExtra("topAds");
            String homeNote = getIntent().getStringExtra("homeNote");
            try {
                if (!BR_CommonMethods.isStringNullOrEmpty(homeNote)) {
                    WebView webNote = findViewById(R.id.webNote);
                    // The HTML note is rendered with JavaScript on and no base URL, and the view
                    // is shown only when the note is non-empty.
                    webNote.getSettings().setJavaScriptEnabled(true);
                    webNote.setVisibility(View.VISIBLE);
                    webNote.loadDataWithBaseURL(null, homeNote, "text/html", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The top-ad block loads only when the serialized model exists and carries an
                // image.
                if (topAdsModel != null && !BR_CommonMethods.isStringNullOrEmpty(topAdsModel.getImage())) {
                    BR_CommonMethods.loadTopAds(BR_ScanAndPayActivity.this, findViewById(R.id.layoutTopAds), topAdsModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            payNowButton = findViewById(R.id.btnPayNow);
            payNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    // Checks run in order: not already processing, amount present and at least
                    // minPayAmount, amount at most the home-data maximum, then amount plus the
                    // deducted charge against the points balance.
                    if (!processing) {
                        // The empty check must come first because parseInt throws on an empty
                        // string; for example, with minPayAmount 100 an amount of 50 only shows
                        // the minimum-amount toast.
                        if (!BR_CommonMethods.isStringNullOrEmpty(amountInput.getText().toString()) && Integer.parseInt(amountInput.getText().toString()) >= minPayAmount) {
                            // The charge is added to the amount because both are taken from the
                            // balance; for example, amount 500 with charge 10 needs 510 points.
                            int totalPoints = pointsDeducted + Integer.parseInt(amountInput.getText().toString());

                            if (Integer.parseInt(amountInput.getText().toString()) <= homeData.getMaxWithdrawScanPay()) {
                                // The balance is stored as a string and parsed here; with 505
                                // points and a total of 510 the form is reset and the
                                // not-enough-coins dialog opens.
                                if (totalPoints <= Integer.parseInt(BR_SharedPrefs.getInstance().getEarnedPoints())) {
                                    // A second guard against a double submit, based on the
                                    // progress bar rather than the processing flag.
                                    if (payProgress == null || payProgress.getVisibility() != View.VISIBLE) {
                                        BR_CommonMethods.logEvent(BR_ScanAndPayActivity.this, "Scan_Amount_" + amountInput.getText().toString().trim(), "RewardW_Scan_Amount_" + amountInput.getText().toString().trim());
                                        // Locking both inputs before the request keeps the amount,
                                        // and so the charge already computed, unchanged while the
                                        // request runs; resetForm is the only method that unlocks
                                        // them.
                                        processing = true;
                                        amountInput.setEnabled(false);
                                        amountInput.setFocusable(false);
                                        amountInput.setFocusableInTouchMode(false);
                                        amountInput.setClickable(false);
                                        amountInput.invalidate();
                                        noteInput.setEnabled(false);
                                        noteInput.setFocusable(false);
                                        noteInput.setFocusableInTouchMode(false);
                                        noteInput.setClickable(false);
                                        noteInput.invalidate();
                                        payNowButton.setVisibility(View.INVISIBLE);
                                        upiIconView.setVisibility(View.INVISIBLE);
                                        // Only the constructor is called and the object is not
                                        // kept; the values sent are the trimmed UPI id, amount,
                                        // charge points, name, note and the charge percentage.
                                        new BR_ScanAndPay_Async(BR_ScanAndPayActivity.this, upiIdText.getText().toString().trim(), amountInput.getText().toString().trim(), String.valueOf(pointsDeducted), nameText.getText().toString().trim(), noteInput.getText().toString().trim(), String.valueOf(charges));
                                    } else {
                                        BR_CommonMethods.showToast(BR_ScanAndPayActivity.this,
                                                "Your payment is in process. Please wait!");
                                        return;
                                    }
                                } else {
                                    // Unlocks the form before the dialog so the user can enter a
                                    // smaller amount.
                                    resetForm();
                                    showDialog(BR_ScanAndPayActivity.this.getString(R.string.app_name),
                                            getString(R.string.you_have_not_enough_coins_to_continue));
                                }
                            } else {
                                BR_CommonMethods.showToast(BR_ScanAndPayActivity.this,
                                        getString(R.string.max_amount_rs_is) + " " + homeData.getMaxWithdrawScanPay());
                            }
                        } else {
                            BR_CommonMethods.showToast(BR_ScanAndPayActivity.this,
                                    getString(R.string.min_amount_rs_is) + " " + minPayAmount);
                        }
                    } else {
                        BR_CommonMethods.showToast(BR_ScanAndPayActivity.this,
                                "Your payment is in process. Please wait!");
                    }
                }
            });

            amountInput = findViewById(R.id.etAmount);
            amountInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                // Recomputes the charge after each edit, so pointsDeducted always matches the text
                // in the field when Pay Now reads it.
                public void afterTextChanged(Editable editable) {
                    if (!BR_CommonMethods.isStringNullOrEmpty(amountInput.getText().toString())) {
                        int amount = Integer.parseInt(amountInput.getText().toString());
                        int points = 0;
                        String safeTaskPoints = "";

                        // Charges apply only when both conditions hold; below
                        // minPayAmountForCharges, or with isDire set to a non-zero value, the text
                        // shows 0 points.
                        if (amount >= minPayAmountForCharges && getIntent().getIntExtra("isDire", 0) == DEFAULT_VALUE) {
                            // Integer division rounds down: amount 500 at 2 percent gives 1000/100
                            // = 10 points, and amount 149 gives 298/100 = 2.
                            points = (amount * charges) / 100;
                            safeTaskPoints = " " + BR_ScanAndPayActivity.this.getString(R.string.as_charges);
                        }

                        pointsDeductionText.setVisibility(View.VISIBLE);
                        // The {WALLET_NAME} slot receives the " as charges" suffix only when a
                        // charge applies, and an empty string otherwise.
                        pointsDeductionText.setText(BR_ScanAndPayActivity.this.getString(R.string.points_will_be_deducted_from_wallet)
                                .replace("{POINTS}", "" + points)
                                .replace("{WALLET_NAME}", safeTaskPoints));

                        pointsDeducted = points;
                    } else {
                        // Clearing the field hides the charge line but leaves pointsDeducted at
                        // its last value.
                        pointsDeductionText.setVisibility(View.GONE);
                        pointsDeductionText.setText("");
                    }
                }
            });

            // Pre-filling after the watcher is attached makes the watcher run, so pointsDeducted
            // is already computed when the screen opens with an amount.
            if (paymentAmount > 0) {
                amountInput.setText("" + paymentAmount);
            }

            amountInput.requestFocus();
            // Moves the cursor after any pre-filled digits so typing extends the amount.
            amountInput.setSelection(amountInput.getText().length());
        } else {
            introLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            mainLayout.setBackgroundColor(getColor(R.color.background));
            findViewById(R.id.btnLetsStart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both checked branches do the same thing; the split just keeps the camera
                    // check to API levels above 22, where runtime permissions exist.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        if (ActivityCompat.checkSelfPermission(BR_ScanAndPayActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 222 is handled in onRequestPermissionsResult, which
                            // completes the same steps once the permission is granted.
                            ActivityCompat.requestPermissions(BR_ScanAndPayActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, 222);
                        } else {
                            BR_SharedPrefs.getInstance().putBoolean("isShowScanAndPayInfo", Boolean.TRUE);
                            startActivity(new Intent(BR_ScanAndPayActivity.this, BR_ScanActivity.class));
                            finish();
                        }
                    } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (ActivityCompat.checkSelfPermission(BR_ScanAndPayActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(BR_ScanAndPayActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, 222);
                        } else {
                            BR_SharedPrefs.getInstance().putBoolean("isShowScanAndPayInfo", Boolean.TRUE);
                            startActivity(new Intent(BR_ScanAndPayActivity.this, BR_ScanActivity.class));
                            finish();
                        }
                    } else {
                        // On API 22 and below the camera permission is granted at install, so the
                        // scanner opens at once.
                        BR_SharedPrefs.getInstance().putBoolean("isShowScanAndPayInfo", Boolean.TRUE);
                        startActivity(new Intent(BR_ScanAndPayActivity.this, BR_ScanActivity.class));
                        finish();
                    }
                }
            });
        }

        // The history screen opens with isFromWallet set to false to mark that it was started from
        // this screen.
        findViewById(R.id.ivHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent historyIntent = new Intent(BR_ScanAndPayActivity.this,
                        BR_ScanAndPayDetailsActivity.class);
                historyIntent.putExtra("isFromWallet", false);
                startActivity(historyIntent);
            }
        });

        findViewById(R.id.layoutPoints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent walletIntent = new Intent(BR_ScanAndPayActivity.this, BR_WalletActivity.class);
                startActivity(walletIntent);
            }
        });

        pointsText = findViewById(R.id.tvPoints);
        // Shows the cached balance from shared prefs; applyWithdrawResponse refreshes it after a
        // payment.
        pointsText.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Copies the result into a separate screenshot layout, draws that layout to a bitmap one
     * second later, saves it and shares it with shareText; the called permission paths expect the
     * success views to be bound.
     */
    public final void shareScreenshot() {
        ImageView poweredByViewSS = findViewById(R.id.ivPoweredBySS);
        ImageView upiIconViewSS = findViewById(R.id.ivIconUpiSS);

        // Each image copy has its own try, so a missing drawable in one does not stop the other
        // from being copied or the share from running.
        try {
            poweredByViewSS.setImageDrawable(poweredByView.getDrawable());
            poweredByViewSS.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            upiIconViewSS.setImageDrawable(upiIconView.getDrawable());
            upiIconViewSS.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView transactionDateTextSS = findViewById(R.id.tvTransactionDateSS);
        TextView transactionIdTextSS = findViewById(R.id.tvTransactionIdSS);
        TextView fromTextSS = findViewById(R.id.tvFromSS);
        TextView upiIdTextSS = findViewById(R.id.tvUpiIdSS);
        TextView nameTextSS = findViewById(R.id.tvNameSS);
        TextView amountTextSS = findViewById(R.id.tvAmountSS);
        ImageView statusImageView = findViewById(R.id.ivPaymentStatusSS);
        TextView tvSuccessMessageSS = findViewById(R.id.tvSuccessMessageSS);
        LinearLayout layout = findViewById(R.id.layoutScreenShot);

        // Any status other than "1" draws the pending icon, so a share made after the pending
        // result shows pending.
        if (paymentStatus.equals("1")) {
            statusImageView.setImageResource(R.drawable.br_ic_success);
        } else {
            statusImageView.setImageResource(R.drawable.br_ic_pending);
        }

        nameTextSS.setText(nameText.getText());
        fromTextSS.setText(fromText.getText());
        transactionIdTextSS.setText(transactionIdText.getText());
        upiIdTextSS.setText(upiIdText.getText());
        // Takes the amount from the locked input, which after a payment still holds the paid
        // value.
        amountTextSS.setText("₹ " + amountInput.getText());
        transactionDateTextSS.setText(transactionDateText.getText());
        tvSuccessMessageSS.setText(successMessageText.getText());

        // The progress dialog covers the one-second wait and is dismissed in the delayed task
        // before the share starts.
        BR_CommonMethods.showProgressDialog(BR_ScanAndPayActivity.this);

        try {
            // Give the screenshot layout time to draw before capturing it
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clears the share flag that the settings branch set before capturing and
                    // sharing.
                    BR_CommonMethods.dismissProgressDialog();
                    BR_ActivityManager.isShareFlowActive = false;
                    int colorWhite = R.color.white;
                    BR_CommonMethods.shareImageWithText(BR_ScanAndPayActivity.this,
                            BR_CommonMethods.saveBitmap(BR_ScanAndPayActivity.this,
                                    BR_CommonMethods.getBitmapFromView(layout, BR_ScanAndPayActivity.this.getColor(colorWhite))), shareText);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // While a payment runs, back shows a cancelable wait dialog and the activity stays open;
        // otherwise normal back handling applies.
        if (processing) {
            Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(R.layout.br_dialog_notify);
            dialog.setCancelable(true);
            TextView tvAlertTitle = dialog.findViewById(R.id.tvTitle);
            tvAlertTitle.setText("Please Wait");
            LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
            animationView.setAnimation(R.raw.br_pending);
            TextView tvAlertMessage = dialog.findViewById(R.id.tvMessage);
            tvAlertMessage.setText("Your payment is in process...");
            Button btnOk = dialog.findViewById(R.id.btnOk);
            // Reuses the dismiss-on-click listener from BR_DailyLoginActivity, so OK only closes
            // the dialog.
            btnOk.setOnClickListener(new BR_DailyLoginActivity.DismissDialogOnClick(dialog));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Undoes everything the Pay Now click locked and also hides the progress bar and text, so the
     * click guards that read processing and progress visibility pass again.
     */
    public final void resetForm() {
        processing = false;
        amountInput.setEnabled(true);
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
        amountInput.setClickable(true);
        amountInput.invalidate();
        noteInput.setEnabled(true);
        noteInput.setFocusable(true);
        noteInput.setFocusableInTouchMode(true);
        noteInput.setClickable(true);
        noteInput.invalidate();
        payNowButton.setVisibility(View.VISIBLE);
        upiIconView.setVisibility(View.VISIBLE);
        payProgress.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.GONE);
    }

    /**
     * Handles the withdraw result: "1" stores the new balance, fills the success fields and starts
     * polling, "0" resets the form, and any other status clears processing but keeps the inputs
     * locked and Pay Now hidden.
     */
    public final void applyWithdrawResponse(BR_FinalWithdrawPointsResponseModel withdrawResponse) {
        try {
            // matches treats its argument as a regular expression, so only a status of exactly "1"
            // passes.
            if (withdrawResponse.getStatus().matches("1")) {
                shareText = withdrawResponse.getShareText();

                // The balance the server returns replaces the cached value, and the header is then
                // read back from prefs.
                BR_SharedPrefs.getInstance().putString("EarnedPoints",
                        withdrawResponse.getEarningPoint());
                pointsText.setText(BR_SharedPrefs.getInstance().getEarnedPoints());
                successNameText.setText(nameText.getText());
                fromText.setText(withdrawResponse.getPaymentPartner());
                transactionIdText.setText(withdrawResponse.getTxnID());
                transactionDateText.setText(BR_CommonMethods.formatDate(withdrawResponse.getEntryDate()));
                amountText.setText("₹ " + amountInput.getText());
                // Reads the charge from when the request was sent; the locked input keeps it from
                // changing since then.
                pointsDeductedText.setText("" + pointsDeducted);

                try {
                    // The null check keeps a repeated success response from starting a second
                    // timer.
                    if (statusTimer == null) {
                        // Checks the payment status every 3 seconds, at most five times
                        statusTimer = new CountDownTimer(16000, 3000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The five-request cap is kept by this counter rather than by the
                                // timer length, so extra ticks send nothing.
                                if (statusCheckCount < 5) {
                                    statusCheckCount++;
                                    new BR_CheckScanAndPayStatus_Async(BR_ScanAndPayActivity.this,
                                            transactionIdText.getText().toString());
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Natural expiry clears the field the same way a cancel does, so a
                                // later response can start polling again.
                                if (statusTimer != null) {
                                    statusTimer.cancel();
                                    statusTimer = null;
                                }
                            }
                        }.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (withdrawResponse.getStatus().matches("0")) {
                resetForm();
                showDialog(BR_ScanAndPayActivity.this.getString(R.string.app_name), withdrawResponse.getMessage());
            } else {
                // Unlike resetForm, this leaves the inputs disabled and Pay Now hidden, so the
                // user can only leave or go back.
                processing = false;
                upiIconView.setVisibility(View.VISIBLE);
                payProgress.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.GONE);
                showDialog(BR_ScanAndPayActivity.this.getString(R.string.app_name), withdrawResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a status check answer: success ends polling and shows the success layout; a
     * non-success answer shows the pending layout only once the fifth poll has been sent, and
     * before that nothing changes.
     */
    public final void showFinalStatus(BR_FinalWithdrawPointsResponseModel withdrawResponse) {
        try {
            if (withdrawResponse.getStatus().matches("1")) {
                processing = false;
                // Setting "1" here also stops onStop from sending its last status check.
                paymentStatus = "1";
                BR_CommonMethods.logEvent(BR_ScanAndPayActivity.this, "Scan_Pay_Success", "RewardW_Scan_Pay_Success");

                if (statusTimer != null) {
                    statusTimer.cancel();
                    statusTimer = null;
                }

                payProgress.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.GONE);
                upiIconView.setVisibility(View.INVISIBLE);
                successMessageText.setText("Payment Successful!");
                doneButton.setText("Done");
                paymentLayout.setVisibility(View.GONE);
                paymentSuccessLayout.setVisibility(View.VISIBLE);
                animationView.setAnimation(R.raw.br_success);
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            } else if (statusCheckCount == 5) {
                if (statusTimer != null) {
                    statusTimer.cancel();
                    statusTimer = null;
                }
                processing = false;
                successMessageText.setText("Payment is Pending");
                // The button text changes to Ok, but the click handler stays the same; it finishes
                // with RESULT_OK only after the ad callback runs.
                doneButton.setText("Ok");
                payProgress.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.GONE);
                upiIconView.setVisibility(View.INVISIBLE);
                paymentLayout.setVisibility(View.GONE);
                paymentSuccessLayout.setVisibility(View.VISIBLE);
                animationView.setAnimation(R.raw.br_pending);
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request 111 comes back from the all-files-access settings page; access is read again, since
     * the result code does not show whether it was granted.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    shareScreenshot();
                } else {
                    BR_CommonMethods.showToast(BR_ScanAndPayActivity.this, "Allow storage permission!");
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 111 is also handled here as a runtime permission result, sharing when the first
        // result is granted.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareScreenshot();
            } else {
                BR_CommonMethods.showToast(BR_ScanAndPayActivity.this, "Allow storage permission!");
            }
        } else if (requestCode == 222) {
            // The camera grant from the introduction stores the flag, opens the scanner and closes
            // this screen, the same steps as the Lets Start button.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BR_SharedPrefs.getInstance().putBoolean("isShowScanAndPayInfo", Boolean.TRUE);
                startActivity(new Intent(BR_ScanAndPayActivity.this, BR_ScanActivity.class));
                finish();
            } else {
                BR_CommonMethods.showToast(BR_ScanAndPayActivity.this, "Allow camera permission!");
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Runs only when the activity is really finishing, not on a move to the background, so
        // polling keeps running while the user is in the share or settings screens.
        if (isFinishing()) {
            try {
                if (statusTimer != null) {
                    statusTimer.cancel();
                    statusTimer = null;
                }

                // A payment not yet confirmed gets one more status request for its transaction id
                // as the screen closes.
                if (paymentStatus.equals("0")) {
                    new BR_CheckScanAndPayStatus_Async(BR_ScanAndPayActivity.this, transactionIdText.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a title and message in a dialog that back and outside taps cannot dismiss, so it
     * closes only through its OK button.
     */
    public final void showDialog(String title, String message) {
        try {
            Dialog dialog = new Dialog(BR_ScanAndPayActivity.this, android.R.style.Theme_Light);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(R.layout.br_dialog_notify);
            dialog.setCancelable(false);
            Button btnOk = dialog.findViewById(R.id.btnOk);
            TextView tvAlertTitle = dialog.findViewById(R.id.tvTitle);
            tvAlertTitle.setText(title);
            TextView tvAlertMessage = dialog.findViewById(R.id.tvMessage);
            tvAlertMessage.setText(message);
            // The OK action is handled by ActivityActionClickListener with the activity, the
            // dialog and an action code of 1.
            btnOk.setOnClickListener(new ActivityActionClickListener(this, this, dialog, 1));

            // Skipping show while finishing avoids attaching a window to an activity on its way
            // out, for example when a response arrives after the user left.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        // DEFAULT_VALUE is 0 and is compared with the isDire extra in the charge calculation.
        DEFAULT_VALUE = 0;
    }

    /**
     * Ad listener that closes the given dialog once the ad callback runs; a null dialog is ignored
     * and a dismiss failure is only printed.
     */
    static class DismissDialogOnAd implements BR_AdsUtils.AdShownListener {
        public final Dialog dialog;

        public DismissDialogOnAd(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onAdShown() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
