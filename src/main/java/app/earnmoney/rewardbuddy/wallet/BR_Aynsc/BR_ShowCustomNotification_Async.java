/*
 * Builds and posts a system notification from a pushed message. The constructor stores the
 * caller's text fields and a JSON payload. doInBackground downloads the image at imageUrl on a
 * worker thread, and onPostExecute builds the notification on the main thread with that bitmap.
 * The type string picks one of six looks, from a standard big-picture style to custom RemoteViews
 * layouts. The payload supplies the icon key, the notification id and, for type 5, the points and
 * the button text and color. Tapping the notification opens BR_SplashActivity with the whole
 * payload as an extra.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.RemoteViews;

import app.earnmoney.rewardbuddy.wallet.BR_Activities.BR_SplashActivity;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

/**
 * The Bitmap result carries the downloaded image from the background phase to onPostExecute. The
 * fields set in the constructor are read in both phases.
 */
public class BR_ShowCustomNotification_Async extends AsyncTask<String, Void, Bitmap> {
    /**
     * points, buttonName and buttonColor are read from the payload in the constructor and are used
     * only by type 5. The others are passed in directly by the caller.
     */
    public String title, description, imageUrl, payload, type, points, buttonName, buttonColor;
    public Context context;
    /**
     * Reassigned in whichever type branch runs, just before that branch posts it.
     */
    public Notification notification;
    /**
     * Passed to both setAutoCancel and setOngoing, so those two flags always carry the same value.
     */
    public boolean autoCancel = false;

    public BR_ShowCustomNotification_Async(Context context, String type, String title, String description, String imageUrl, boolean autoCancel, String payload) {
        this.notification = null;
        this.context = context;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.payload = payload;
        this.type = type;
        this.autoCancel = autoCancel;
        // Each key is read with getString, which throws when the key is absent. All three reads
        // share one try, so a missing "points" leaves all three fields null, and a missing
        // "btnName" leaves the name and color null. Type 5 checks each field for null or empty
        // before using it.
        try {
            this.points = new JSONObject(payload).getString("points");
            this.buttonName = new JSONObject(payload).getString("btnName");
            this.buttonColor = new JSONObject(payload).getString("btnColor");
        } catch (Exception e) {
            // A payload that is not valid JSON also lands here. onPostExecute parses the payload
            // again, fails the same way and posts nothing.
            e.printStackTrace();
        }
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        Bitmap notificationImage = null;
        try {
            URL notificationImageURL = new URL(imageUrl);
            // Wrapping with Firebase Performance records the request as a network trace. The cast
            // needs an http or https connection; otherwise it throws, and the method returns null.
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(notificationImageURL.openConnection());
            connection.setDoInput(true);
            // 5 × 60 × 1000 = 300000 ms, so connecting may wait up to five minutes. Only the
            // connect phase is bounded here.
            connection.setConnectTimeout(5 * 60 * 1000);
            connection.connect();
            // try-with-resources closes the stream, and the finally disconnects even when decoding
            // throws.
            try (InputStream input = connection.getInputStream()) {
                notificationImage = BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null bitmap still reaches onPostExecute, which builds the notification without
        // checking the image.
        return notificationImage;
    }

    /**
     * Runs on the main thread after the download finishes.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onPostExecute(Bitmap notificationImage) {
        super.onPostExecute(notificationImage);
        try {
            // The payload must contain "icon" and "Notification_Id", because getString throws on a
            // missing key. That jumps to the catch, and no notification is posted.
            JSONObject json = new JSONObject(payload);
            // Default icons are the launcher mipmap as the large icon and br_ic_stat_name in the
            // status bar. A recognised "icon" value below replaces both with one drawable.
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            int smallIcon = R.drawable.br_ic_stat_name;
            // The value is compared case-sensitively against eleven fixed keys, and the first
            // match wins. An empty or unknown value keeps the defaults. For example, "paytm"
            // selects br_ic_paytm for both icons, while "Paytm" keeps the launcher icon.
            if (!BR_CommonMethods.isStringNullOrEmpty(json.getString("icon")) && json.getString("icon").equals("fire")) {
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.br_ic_chingari);
                smallIcon = R.drawable.br_ic_chingari;
            } else if (!BR_CommonMethods.isStringNullOrEmpty(json.getString("icon")) && json.getString("icon").equals("playtime")) {
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.br_ic_playtime);
                smallIcon = R.drawable.br_ic_playtime;
            } else if (!BR_CommonMethods.isStringNullOrEmpty(json.getString("icon")) && json.getString("icon").equals("paytm")) {
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.br_ic_paytm);
                smallIcon = R.drawable.br_ic_paytm;
            } else if (!BR_CommonMethods.isStringNullOrEmpty(json.getString("icon")) && json.getString("icon").equals("upi")) {
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.br_ic_upi);
                smallIcon = R.drawable.br_ic_upi;
            } else if (!BR_CommonMethods.isStringNullOrEmpty(json.getString("icon")) && json.getString("icon").equals("code")) {
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.br_ic_redeem_code);
                smallIcon = R.drawable.br_ic_redeem_code;
            } else if (!BR_CommonMethods.isStringNullOrEmpty(json.getString("icon")) && json.getString("icon").equals("whatsapp")) {
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.br_ic_whatsapp_png);
                smallIcon = R.drawable.br_ic_whatsapp_png;
            } else if (!BR_CommonMethods.isStringNullOrEmpty(json.getString("icon")) && json.getString("icon").equals("success")) {
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.br_ic_success);
                smallIcon = R.drawable.br_ic_success;
            } else if (!BR_CommonMethods.isStringNullOrEmpty(json.getString("icon")) && json.getString("icon").equals("free")) {
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.br_ic_free);
                smallIcon = R.drawable.br_ic_free;
            } else if (!BR_CommonMethods.isStringNullOrEmpty(json.getString("icon")) && json.getString("icon").equals("fast_withdraw")) {
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.br_ic_fast_withdraw);
                smallIcon = R.drawable.br_ic_fast_withdraw;
            } else if (!BR_CommonMethods.isStringNullOrEmpty(json.getString("icon")) && json.getString("icon").equals("instant_withdraw")) {
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.br_ic_instant_withdraw);
                smallIcon = R.drawable.br_ic_instant_withdraw;
            } else if (!BR_CommonMethods.isStringNullOrEmpty(json.getString("icon")) && json.getString("icon").equals("loot_now")) {
                icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.br_ic_loot_now);
                smallIcon = R.drawable.br_ic_loot_now;
            }
            Intent notificationIntent = new Intent(context, BR_SplashActivity.class);
            notificationIntent.putExtra("bundle", payload);
            // If a splash activity is already running in the task, CLEAR_TOP closes the activities
            // above it. With SINGLE_TOP, that instance then receives the intent through
            // onNewIntent instead of being recreated.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int notificationId = 0;
            // The id comes from "Notification_Id" when that value is non-blank. It must parse as a
            // decimal int; otherwise NumberFormatException reaches the catch and nothing is
            // posted. A blank value such as " " falls back to a random id.
            if (new JSONObject(payload).getString("Notification_Id") != null && new JSONObject(payload).getString("Notification_Id").trim().length() > 0) {
                notificationId = Integer.parseInt(new JSONObject(payload).getString("Notification_Id"));
            } else {
                Random rn = new Random();
                // nextInt(500) yields 0 to 499. Posting with an id that is already showing
                // replaces that notification.
                notificationId = rn.nextInt(500);
            }
            // The notification id doubles as the request code. With FLAG_UPDATE_CURRENT, a later
            // post with the same id updates the extras of the existing PendingIntent.
            // FLAG_IMMUTABLE meets the Android 12 rule that every PendingIntent declare its
            // mutability.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // Every type uses this one id, so all of these notifications share a single channel.
            String CHANNEL_ID = "channel_id";
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // An android.resource URI pointing to the raw wincoins sound packaged in the app. It
            // is used on the channel and, below Android 8, on the notification itself.
            Uri notificationSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.wincoins);
            // matches requires the whole string to fit the pattern, so only exactly "1" matches; "
            // 1" or "01" fall through. A type outside 1 to 6 posts nothing, and a null type throws
            // into the catch.
            if (type.matches("1")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This runs on every post. Once the channel exists, the system keeps its first
                    // sound and importance and updates only its name, so the name follows the
                    // latest title. From Android 8 on, the channel's sound takes precedence over
                    // the builder's setSound.
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.setSound(notificationSound, null);
                    mNotificationManager.createNotificationChannel(mChannel);
                    // Type 1 is a standard notification that expands with BigPictureStyle, using
                    // the downloaded image as the picture and the description as its summary.
                    // setChannelId is set explicitly because the Builder(Context) constructor is
                    // used.
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContentText(description)
                            .setSound(notificationSound)
                            .setSmallIcon(smallIcon)
                            .setContentIntent(contentIntent)
                            .setLargeIcon(icon)
                            .setAutoCancel(autoCancel)
                            .setOngoing(autoCancel)
                            .setChannelId(CHANNEL_ID)
                            .setStyle(new Notification.BigPictureStyle().bigPicture(notificationImage).setSummaryText(description)).build();

                } else {
                    // Below Android 8 no content text is set, so the description appears only as
                    // the big-picture summary.
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setSmallIcon(smallIcon)
                            .setContentIntent(contentIntent)
                            .setSound(notificationSound)
                            .setLargeIcon(icon)
                            .setAutoCancel(autoCancel)
                            .setOngoing(autoCancel)
                            .setStyle(new Notification.BigPictureStyle().bigPicture(notificationImage).setSummaryText(description)).build();
                }
                // defaults is a field on the built Notification, so it is changed after build. The
                // OR keeps any existing defaults and adds vibration, which takes effect below
                // Android 8; from 8 on, the channel decides.
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                mNotificationManager.notify(notificationId, notification);
            } else if (type.matches("2")) {
                // Type 2: the collapsed view shows the title, description and image, and the
                // expanded layout shows the same data in a different arrangement. Both views write
                // the image into ivNotiImageBig.
                RemoteViews smallRemoteViews;
                smallRemoteViews = new RemoteViews(context.getPackageName(), R.layout.br_notification_image_title_desc);
                smallRemoteViews.setTextViewText(R.id.txtNotiTitle, title);
                smallRemoteViews.setTextViewText(R.id.txtNotiDesc, description);
                smallRemoteViews.setImageViewBitmap(R.id.ivNotiImageBig, notificationImage);
                RemoteViews bigRemoteViews;
                bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.br_notification_title_image_desc);
                bigRemoteViews.setTextViewText(R.id.txtNotiTitleBig, title);
                bigRemoteViews.setTextViewText(R.id.txtNotiDescBig, description);
                bigRemoteViews.setImageViewBitmap(R.id.ivNotiImageBig, notificationImage);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.setSound(notificationSound, null);
                    mNotificationManager.createNotificationChannel(mChannel);
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(smallRemoteViews)
                            .setCustomBigContentView(bigRemoteViews)
                            .setSmallIcon(smallIcon)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(autoCancel)
                            .setOngoing(autoCancel)
                            .setSound(notificationSound)
                            .setChannelId(CHANNEL_ID)
                            .build();
                } else {
                    // Below Android 8 only the collapsed custom view is attached, together with
                    // the large icon.
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(smallRemoteViews)
                            .setSmallIcon(smallIcon)
                            .setContentIntent(contentIntent)
                            .setLargeIcon(icon)
                            .setSound(notificationSound)
                            .setAutoCancel(autoCancel)
                            .setOngoing(autoCancel)
                            .build();
                }
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                mNotificationManager.notify(notificationId, notification);
            } else if (type.matches("3")) {
                // Type 3 uses the same collapsed view as type 2. Its expanded layout is the
                // full-image one with a transparent view over it.
                RemoteViews smallRemoteViews;
                smallRemoteViews = new RemoteViews(context.getPackageName(), R.layout.br_notification_image_title_desc);
                smallRemoteViews.setTextViewText(R.id.txtNotiTitle, title);
                smallRemoteViews.setTextViewText(R.id.txtNotiDesc, description);
                smallRemoteViews.setImageViewBitmap(R.id.ivNotiImageBig, notificationImage);
                RemoteViews bigRemoteViews;
                bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.br_notification_full_image_title_desc_with_transparent_view);
                bigRemoteViews.setTextViewText(R.id.txtNotiTitleBig, title);
                bigRemoteViews.setTextViewText(R.id.txtNotiDescBig, description);
                bigRemoteViews.setImageViewBitmap(R.id.ivNotiImageBig, notificationImage);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.setSound(notificationSound, null);
                    mNotificationManager.createNotificationChannel(mChannel);
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(smallRemoteViews)
                            .setCustomBigContentView(bigRemoteViews)
                            .setSmallIcon(smallIcon)
                            .setSound(notificationSound)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(autoCancel)
                            .setOngoing(autoCancel)
                            .setChannelId(CHANNEL_ID)
                            .build();
                } else {
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(smallRemoteViews)
                            .setSmallIcon(smallIcon)
                            .setContentIntent(contentIntent)
                            .setLargeIcon(icon)
                            .setSound(notificationSound)
                            .setAutoCancel(autoCancel)
                            .setOngoing(autoCancel)
                            .build();
                }
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                mNotificationManager.notify(notificationId, notification);
            } else if (type.matches("4")) {
                // Type 4: the collapsed view is just the image, in ivSmallImage. The expanded view
                // reuses type 3's full-image layout.
                RemoteViews smallRemoteViews;
                smallRemoteViews = new RemoteViews(context.getPackageName(), R.layout.br_notification_only_image);
                smallRemoteViews.setImageViewBitmap(R.id.ivSmallImage, notificationImage);
                RemoteViews bigRemoteViews;
                bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.br_notification_full_image_title_desc_with_transparent_view);
                bigRemoteViews.setTextViewText(R.id.txtNotiTitleBig, title);
                bigRemoteViews.setTextViewText(R.id.txtNotiDescBig, description);
                bigRemoteViews.setImageViewBitmap(R.id.ivNotiImageBig, notificationImage);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.setSound(notificationSound, null);
                    mNotificationManager.createNotificationChannel(mChannel);
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(smallRemoteViews)
                            .setCustomBigContentView(bigRemoteViews)
                            .setSmallIcon(smallIcon)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(autoCancel)
                            .setOngoing(autoCancel)
                            .setSound(notificationSound)
                            .setChannelId(CHANNEL_ID)
                            .build();
                } else {
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(smallRemoteViews)
                            .setSmallIcon(smallIcon)
                            .setContentIntent(contentIntent)
                            .setSound(notificationSound)
                            .setLargeIcon(icon)
                            .setAutoCancel(autoCancel)
                            .setOngoing(autoCancel)
                            .build();
                }
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                mNotificationManager.notify(notificationId, notification);
            } else if (type.matches("5")) {
                // Type 5 uses one layout for both the collapsed and expanded states. It is filled
                // with the title, description, image and the optional points and button values
                // from the constructor. An empty value leaves the layout's own text in place.
                RemoteViews bigRemoteViews;
                bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.br_notification_task_offer);
                bigRemoteViews.setTextViewText(R.id.txtNotiTitleBig, title);
                bigRemoteViews.setTextViewText(R.id.txtNotiDescBig, description);
                if (!BR_CommonMethods.isStringNullOrEmpty(points)) {
                    bigRemoteViews.setTextViewText(R.id.txtPoint, points);
                }
                if (!BR_CommonMethods.isStringNullOrEmpty(buttonName)) {
                    bigRemoteViews.setTextViewText(R.id.txtInstall, buttonName);
                }
                if (!BR_CommonMethods.isStringNullOrEmpty(buttonColor)) {
                    // The color is stored without the '#', so "FF5722" becomes "#FF5722".
                    // Color.parseColor accepts six or eight hex digits; anything else throws into
                    // the catch, and no notification is posted.
                    bigRemoteViews.setInt(R.id.txtInstall, "setBackgroundColor", Color.parseColor("#" + buttonColor));
                }
                bigRemoteViews.setImageViewBitmap(R.id.ivNotiImageBig, notificationImage);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.setSound(notificationSound, null);
                    mNotificationManager.createNotificationChannel(mChannel);
                    // On Android 8 and later, the same RemoteViews serves as both the collapsed
                    // and the expanded content.
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(bigRemoteViews)
                            .setCustomBigContentView(bigRemoteViews)
                            .setSmallIcon(smallIcon)
                            .setContentIntent(contentIntent)
                            .setSound(notificationSound)
                            .setAutoCancel(autoCancel)
                            .setOngoing(autoCancel)
                            .setChannelId(CHANNEL_ID)
                            .build();
                } else {
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(bigRemoteViews)
                            .setSmallIcon(smallIcon)
                            .setContentIntent(contentIntent)
                            .setSound(notificationSound)
                            .setLargeIcon(icon)
                            .setAutoCancel(autoCancel)
                            .setOngoing(autoCancel)
                            .build();
                }
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                mNotificationManager.notify(notificationId, notification);
            } else if (type.matches("6")) {
                // Type 6 uses the image, title and description layout as its only content, with no
                // separate expanded view.
                RemoteViews bigRemoteViews;
                bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.br_notification_image_title_desc);
                bigRemoteViews.setTextViewText(R.id.txtNotiTitle, title);
                bigRemoteViews.setTextViewText(R.id.txtNotiDesc, description);
                bigRemoteViews.setImageViewBitmap(R.id.ivNotiImageBig, notificationImage);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.setSound(notificationSound, null);
                    mNotificationManager.createNotificationChannel(mChannel);
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(bigRemoteViews)
                            .setSmallIcon(smallIcon)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(autoCancel)
                            .setOngoing(autoCancel)
                            .setSound(notificationSound)
                            .setChannelId(CHANNEL_ID)
                            .build();
                } else {
                    notification = new Notification.Builder(context)
                            .setContentTitle(title)
                            .setContent(bigRemoteViews)
                            .setSmallIcon(smallIcon)
                            .setContentIntent(contentIntent)
                            .setLargeIcon(icon)
                            .setAutoCancel(autoCancel)
                            .setSound(notificationSound)
                            .setOngoing(autoCancel)
                            .build();
                }
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                mNotificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            // This single catch covers every step. A missing key, a bad id or color, or a null
            // type ends the method with only a logged stack trace.
            e.printStackTrace();
        }
    }
}
