/*
 * Runs as a three-step AsyncTask. First, onPreExecute builds and shows the dialog on the UI
 * thread. Next, doInBackground copies the remote stream into imageFile and returns either that
 * file or null. Last, onPostExecute closes the dialog and branches on that result. The
 * progressDialog field is the only state carried between the steps, so onPostExecute relies on
 * onPreExecute having run first, which AsyncTask's execute ensures. The shareTarget code decides
 * which app package the send intent is pinned to.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads imageUrl into imageFile on a background thread, then shares that file through a
 * FileProvider URI, or shows the failure message when the download fails. A modal progress dialog
 * is shown in between.
 */
public class BR_DownloadImageShare_Async extends AsyncTask {
    public final Activity activity;
    /**
     * Compared with equals against "1", "2" and "3" in onPostExecute, and any other non-null value
     * falls through to the chooser. A null value throws NullPointerException inside the try, so
     * nothing is started.
     */
    public final String shareTarget;
    public final String imageUrl;
    public final String shareText;
    /**
     * Written by doInBackground and later handed to FileProvider. It must sit under a path that
     * the "<package>.provider" authority exposes, or getUriForFile throws IllegalArgumentException
     * and the catch skips the share.
     */
    public final File imageFile;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is null until the task starts.
     */
    public ProgressDialog progressDialog;

    public BR_DownloadImageShare_Async(Activity activity, File imageFile, String imageUrl, String shareText, String shareTarget) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.shareTarget = shareTarget;
        this.shareText = shareText;
        this.imageFile = imageFile;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        // Try-with-resources closes both streams whether the copy finishes or throws. Opening the
        // FileOutputStream truncates any existing imageFile.
        try (InputStream inputStream = FirebasePerfUrlConnection.openStream(new URL(imageUrl));
             OutputStream output = new FileOutputStream(imageFile)) {

            // read may return fewer than 2048 bytes on any pass, so only the first length bytes
            // are written. For example, a 5000-byte image is written in passes of 2048, 2048 and
            // 904, and the next read returns -1.
            byte data[] = new byte[2048];
            int length = 0;
            while ((length = inputStream.read(data)) != -1) {
                output.write(data, 0, length);
            }
            return imageFile;
        } catch (Exception e) {
            e.printStackTrace();
            // A broken download leaves no part of the file to be shared, now or by a later share.
            imageFile.delete();
        }
        // Null is the failure signal that onPostExecute checks for.
        return null;
    }

    @Override
    public final void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Dismissed before the null check, so the dialog closes on both the success path and the
        // failure path.
        progressDialog.dismiss();
        if (o == null) {
            BR_CommonMethods.showAlertDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
            return;
        }
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.setType("image/*");

            if (imageUrl.contains(".gif")) {
                shareIntent.setType("image/gif");
            } else {
                shareIntent.setType("image/*");
            }
            // Lets the receiving app read the content URI in EXTRA_STREAM without needing storage
            // permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".provider", imageFile));
            // Overwrites the empty subject set at the start with the app name.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // "1" WhatsApp, "2" Telegram, "3" Instagram, anything else opens the system chooser
            if (shareTarget.equals("2")) {
                shareIntent.setPackage("org.telegram.messenger");
                startActivitySafely(activity, shareIntent);
            } else if (shareTarget.equals("1")) {
                shareIntent.setPackage("com.whatsapp");
                startActivitySafely(activity, shareIntent);
            } else if (shareTarget.equals("3")) {
                shareIntent.setPackage("com.instagram.android");
                startActivitySafely(activity, shareIntent);
            } else {
                // With no package pinned, the user picks the target app from the system chooser
                // titled "Share".
                startActivitySafely(activity, Intent.createChooser(shareIntent, "Share"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
    }

/**
 * Logs a fixed debug line, then starts the intent from instance unless it is null.
 * ActivityNotFoundException is not caught here, so if the pinned package is not installed, the
 * exception reaches the catch in onPostExecute and nothing is shown.
 */
static public void startActivitySafely(Activity instance, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        instance.startActivity(intent);
    }

}
