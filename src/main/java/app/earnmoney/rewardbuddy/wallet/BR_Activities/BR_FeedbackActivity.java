/*
 * Shows a form that serves either as plain feedback or as a withdrawal support ticket, depending
 * on intent extras. onCreate loads cached home and user data and binds the views. When a
 * "withdrawId" extra is present it shows the transaction panel, and a "ticketId" extra also sets
 * hasTicket, starts BR_GetTicketDetails_Async and reveals the close button. showFaq fills the form
 * from a ticket model, and attaching an image goes through a permission check (request code 200),
 * then openImagePicker (request code 105), whose result sets imagePath and a preview. Submit and
 * close both wait for BR_AdsUtils.showAd's callback before creating BR_SubmitFeedback_Async with
 * the form values.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.earnmoney.rewardbuddy.wallet.R;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetTicketDetails_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_FAQModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Users_Details;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_SubmitFeedback_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_ActivityManager;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.playtimeads.HexBuilders;
import com.safedk.android.utils.Logger;

import java.io.File;

public class BR_FeedbackActivity extends AppCompatActivity {
    /**
     * closeTicketButton is assigned only in the withdrawId branch of onCreate, so it stays null on
     * plain feedback screens.
     */
    public AppCompatButton closeTicketButton,submitButton;
    public TextView imageLabel;
    public EditText feedbackInput;
    public ImageView imageView;
    /**
     * File path of the picked image, from getPathFromUri. It stays null until a pick succeeds and
     * is passed unchanged to every submission.
     */
    public String imagePath;
    /**
     * This is true only when the intent carries both withdrawId and ticketId, because it is set
     * inside the withdrawId branch. It switches the image tap from picking to viewing.
     */
    public boolean hasTicket=false;
    /**
     * Set by showFaq, and empty until then, which is why the image tap handler checks it for null.
     */
    public BR_FAQModel faqModel;
    public LinearLayout headingLayout,imageLayout,replyLayout;
    public TextView replyText;
    public BR_Users_Details userDetails;

    /**
     * Launches a chooser for any image type with request code 105, the code onActivityResult
     * handles. The BR_ActivityManager flag is cleared before leaving.
     */
    public final void openImagePicker() {
        BR_ActivityManager.isEnabled=false;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        safedkStartActivityForResult(this, Intent.createChooser(intent, "Select Picture"), 105);
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fills the form from a ticket model. The image preview and the reply panel appear only for
     * non-empty values, and the query becomes the baseline for edits. Any exception is printed and
     * the form is left as far as it got.
     */
    public final void showFaq(BR_FAQModel it) {
        try {
            faqModel = it;
            if (!BR_CommonMethods.isStringNullOrEmpty(it.getImage())) {
                imageLayout.setVisibility(View.VISIBLE);
                imageLabel.setText("Click to View Image");
                // The preview is sized to a dim_90 square, center-cropped, with dim_5 rounded
                // corners, the same treatment as the picked-image preview.
                Glide.with(BR_FeedbackActivity.this).load(faqModel.getImage()).override(getResources().getDimensionPixelSize(R.dimen.dim_90), getResources().getDimensionPixelSize(R.dimen.dim_90)).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dim_5)))).into(imageView);
            } else {
                imageLayout.setVisibility(View.GONE);
            }

            // replyLayout and replyText are looked up only in the withdrawId branch of onCreate.
            if (!BR_CommonMethods.isStringNullOrEmpty(faqModel.getReply())) {
                replyLayout.setVisibility(View.VISIBLE);
                replyText.setText(faqModel.getReply());
            } else {
                replyLayout.setVisibility(View.GONE);
            }
            feedbackInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Compares trimmed input with the trimmed query. Equal text, e.g. "abc "
                    // against "abc", hides and disables the button and labels it "Submit". A real
                    // edit such as "abcd" shows and enables it as "Submit Changes".
                    submitButton.setVisibility(feedbackInput.getText().toString().trim().equals(faqModel.getQuery().trim()) ? View.GONE : View.VISIBLE);
                    submitButton.setEnabled(feedbackInput.getText().toString().trim().equals(faqModel.getQuery().trim()) ? false : true);
                    submitButton.setText(feedbackInput.getText().toString().trim().equals(faqModel.getQuery().trim()) ? "Submit" : "Submit Changes");
                }
            });
            // Setting the query here fires the watcher with matching text, and the explicit hide
            // that follows keeps the button hidden until the user edits.
            feedbackInput.setText(faqModel.getQuery());
            submitButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the image chooser. A null intent or a null data URI leaves imagePath and the
        // preview unchanged.
        if (requestCode == 105 && resultCode == RESULT_OK) {
            Uri imageUri;
            try {
                if (data != null) {
                    imageUri = data.getData();
                    if (imageUri != null) {
                        // Converts the content URI to a file path so Glide can load it as a File
                        // and the submit task receives a path.
                        imagePath = BR_CommonMethods.getPathFromUri(BR_FeedbackActivity.this, imageUri);
                        RequestManager manager = Glide.with(BR_FeedbackActivity.this);
                        File file = new File(imagePath);
                        manager.load(file).override(getResources().getDimensionPixelSize(R.dimen.dim_90), getResources().getDimensionPixelSize(R.dimen.dim_90)).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dim_5)))).into(imageView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 200) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    openImagePicker();
                } else {
                    BR_CommonMethods.showToast(BR_FeedbackActivity.this, "Allow permission for storage access!");
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        BR_CommonMethods.setupActivity(BR_FeedbackActivity.this);
        setContentView(R.layout.br_activity_reward_contact_support);
        Gson gson = new Gson();
        // Both come from cached JSON; userDetails may be null, and the submit and close paths
        // check for that.
        BR_MainResponseModel homeData = (BR_MainResponseModel) HexBuilders.fromJson("HomeData", gson, BR_MainResponseModel.class);
        userDetails=(BR_Users_Details) HexBuilders.fromJson("User_Details",gson, BR_Users_Details.class);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        imageLabel = findViewById(R.id.tvImage);
        feedbackInput = findViewById(R.id.etFeedback);
        headingLayout = findViewById(R.id.FeedBackHeading);
        LinearLayout transaction_layout = findViewById(R.id.layoutTransaction);
        // A withdrawId extra switches the screen to ticket mode: the transaction id is shown, the
        // heading is hidden, the hint changes and the close button is wired.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("withdrawId")) {
            transaction_layout.setVisibility(View.VISIBLE);
            headingLayout.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txtTxn)).setText(getIntent().getExtras().getString("transactionId"));
            feedbackInput.setHint("Please enter your ticket details here*");
            // A ticketId means an existing ticket is being viewed rather than a new one created.
            hasTicket = getIntent().getExtras().containsKey("ticketId");
            replyLayout = findViewById(R.id.layoutReply);
            replyText = findViewById(R.id.tvReply);
            closeTicketButton = findViewById(R.id.btnCloseTicket);
            closeTicketButton.setOnClickListener(view -> {
                // The close request is created only once the ad callback fires.
                BR_AdsUtils.showAd(BR_FeedbackActivity.this, new BR_AdsUtils.AdShownListener() {
                    @Override
                    public void onAdShown() {
                        // Matches the withdraw submit call except for the last argument, "1"
                        // instead of "". It also skips the empty-text check that Submit applies.
                        // Without saved user details, email and mobile are sent as empty strings.
                        new BR_SubmitFeedback_Async(BR_FeedbackActivity.this, userDetails == null ? "" : userDetails.getEmailId(), feedbackInput.getText().toString().trim(),
                                userDetails == null ? "" : userDetails.getMobileNumber(), imagePath, getIntent().getExtras().getString("withdrawId"),
                                getIntent().getExtras().getString("transactionId"), getIntent().getExtras().getString("ticketId"),"1");
                    }
                });
            });
        }
        imageView = findViewById(R.id.ivImage);
        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(view -> {
            // Input that is blank after trimming blocks submission and shows a toast worded for
            // tickets or for plain feedback.
            boolean canSubmit = true;
            if (feedbackInput.getText().toString().trim().length() == 0) {
                canSubmit = false;
                if (hasTicket) {
                    BR_CommonMethods.showToast(BR_FeedbackActivity.this, "Please enter your ticket details");
                } else {
                    BR_CommonMethods.showToast(BR_FeedbackActivity.this, "Please enter feedback");
                }
            }
            if (canSubmit) {
                BR_AdsUtils.showAd(BR_FeedbackActivity.this, new BR_AdsUtils.AdShownListener() {
                    @Override
                    public void onAdShown() {
                        // Without user details, every identifier is sent empty, even when the
                        // intent carries withdrawal extras.
                        if (userDetails == null) {
                            new BR_SubmitFeedback_Async(BR_FeedbackActivity.this, "", feedbackInput.getText().toString().trim(),
                                    "", imagePath, "", "", "","");
                        } else {
                            // With user details, the withdrawal ids come from extras. A missing
                            // ticketId yields null from getString and is passed as null.
                            if (getIntent().getExtras().containsKey("withdrawId")) {
                                new BR_SubmitFeedback_Async(BR_FeedbackActivity.this, userDetails.getEmailId(), feedbackInput.getText().toString().trim(),
                                        userDetails.getMobileNumber(), imagePath, getIntent().getExtras().getString("withdrawId"),
                                        getIntent().getExtras().getString("transactionId"), getIntent().getExtras().getString("ticketId"),"");
                            } else {
                                new BR_SubmitFeedback_Async(BR_FeedbackActivity.this, userDetails.getEmailId(), feedbackInput.getText().toString().trim(),
                                        userDetails.getMobileNumber(), imagePath, "", "", "","");
                            }
                        }
                    }
                });
            }
        });

        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(view -> onBackPressed());
        imageLayout = findViewById(R.id.layoutImage);
        imageLayout.setOnClickListener(view -> {
            // The tap proceeds if either the read permission for this API level (READ_MEDIA_IMAGES
            // on Android 13 and later, otherwise READ_EXTERNAL_STORAGE) or WRITE_EXTERNAL_STORAGE
            // is granted.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // For an existing ticket the image is only viewed, and nothing happens when the
                // ticket has no image. Otherwise a new image is picked.
                if (hasTicket) {
                    if (faqModel != null && !BR_CommonMethods.isStringNullOrEmpty(faqModel.getImage())) {
                        BR_CommonMethods.openImage(BR_FeedbackActivity.this,faqModel.getImage());
                    }
                } else {
                    openImagePicker();
                }
            } else {
                // The read permission is listed first so that onRequestPermissionsResult can judge
                // by grantResults[0] alone.
                String[] permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permission, 200);
            }
        });
        // This runs after all views are bound. hasTicket can be true only in the withdrawId
        // branch, so closeTicketButton has been assigned by then.
        if (hasTicket) {
            new BR_GetTicketDetails_Async(BR_FeedbackActivity.this,getIntent().getExtras().getString("ticketId"));
            closeTicketButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // Only the first result, the read permission, decides. An empty result array, as from
            // a cancelled request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                BR_CommonMethods.showToast(BR_FeedbackActivity.this, "Allow permission for storage access!");
            }
        }
    }

    // Logs the call for SafeDK and skips it when there is no intent.
    public static void safedkStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
