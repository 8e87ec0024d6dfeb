/*
 * Turns incoming push messages into a big-picture notification that opens MainActivity.
 * onMessageReceived keeps only messages whose "link" equals the stored "urlt" preference. For
 * those it copies title and message into the static Constants fields and posts an image request
 * for the "image" value to the main thread. The outcome is reported through calls on bitmapTarget,
 * and only a(Bitmap) builds and posts the notification from the Constants fields. Those fields
 * must therefore be set before the request runs.
 */
package com.pelrenor.gmz.FirebaseService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.a.a.ac;
import com.a.a.ad;
import com.a.a.ag;
import com.a.a.p;
import com.a.a.t;
import com.a.a.w;
import com.a.a.x;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrenor.gmz.MainActivity;
import com.pelrenor.gmz.R;
import com.pelrenor.gmz.config.Constants;
import com.pelrenor.gmz.notifications.NotificationHelper;
import com.pelrenor.gmz.notifications.PreferenceStore;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Receives every outcome of the image step: a(Bitmap) posts the notification, while a() and
     * b() only print a line.
     */
    ac bitmapTarget = new ac() {
        @Override
        public void a(Bitmap bitmap) {
            System.out.println("onBitmapLoaded");
            // From API 26 the platform builder is used with the channel id passed here, and
            // NotificationHelper supplies the context and the manager. Older versions use the
            // support builder, which takes no channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationHelper notificationHelper = new NotificationHelper(getBaseContext());
                Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(bitmap);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Intent intent = new Intent(notificationHelper.getApplicationContext(), MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead
                // of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 and flags 0 make every notification resolve to the same matching
                // PendingIntent.
                PendingIntent pending = PendingIntent.getActivity(notificationHelper.getApplicationContext(), 0, intent, 0);
                Notification.Builder nb = new Notification.Builder(notificationHelper.getApplicationContext(), "com.jfcm.testfcmapp.FCM")
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setContentTitle(Constants.title)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pending)
                        .setStyle(style);
                // Id 0 makes each new notification replace the one shown before.
                notificationHelper.getNotificationManager().notify(0, nb.build());
            }
            else{
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                // Only this branch shows Constants.message, as summary text; the API 26 branch
                // shows the title and picture alone.
                bigPictureStyle.setSummaryText(Constants.message);
                bigPictureStyle.bigPicture(bitmap);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pending = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(getApplicationContext())
                                .setSmallIcon(R.mipmap.ic_launcher_round)
                                .setContentTitle(Constants.title)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(pending);
                notificationBuilder.setStyle(bigPictureStyle);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
        @Override
        public void a() {
            System.out.println("onBitmapFailed");
        }
        @Override
        public void b() {
            System.out.println("onPrepareLoad");
        }
    };



    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage){

        System.out.println("Get message !" + remoteMessage.getData().size());
        // The service can run when MainActivity has never been created, which leaves the static
        // field null, so the same preferences file is opened here.
        if (MainActivity.prefs == null) {
            MainActivity.prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        // The empty default covers the case where no link has been stored yet.
        String linkurl = PreferenceStore.loadPref("urlt","");
        if (remoteMessage.getData() != null && remoteMessage.getData().containsKey("link") && (!remoteMessage.getData().get("link").equals(linkurl) || remoteMessage.getData().get("link") == null)){
            System.out.println(linkurl);
            System.out.println(remoteMessage.getData().get("link"));
            System.out.println("CompUri if");
            return;
        }
        // Only an exact match goes on. A message with no "link" key passes the check above but
        // fails here, because equals(null) is false, so it is dropped too.
        if (remoteMessage.getData() != null && linkurl.equals(remoteMessage.getData().get("link"))) {

            System.out.println("remoteMessage");

                    // These shared fields are read later by bitmapTarget.a(Bitmap) when it builds
                    // the notification.
                    Constants.message = remoteMessage.getData().get("message");
                    Constants.title = remoteMessage.getData().get("title");

            if (remoteMessage.getData() != null) {
                // The whole image request, including the ag.a() call, runs on the main thread
                // through this Handler.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("Get image : " + remoteMessage.getData().get("image"));
                        t picasso = t.a(getApplicationContext());
                        String imagePath = remoteMessage.getData().get("image");
                        x requestCreator;
                        // A missing "image" key still builds a request, with a null Uri. A blank
                        // value such as "  " calls bitmapTarget.a() and returns, so no
                        // notification is shown.
                        if (imagePath == null) {
                            requestCreator = new x(picasso, null);
                        } else {
                            if (imagePath.trim().length() == 0) {
                                bitmapTarget.a();
                                return;
                            }
                            requestCreator = new x(picasso, Uri.parse(imagePath));
                        }
                        // The start time goes into requestCreator.a(started) when the request is
                        // built.
                        long started = System.nanoTime();
                        ag.a();
                        if (bitmapTarget == null) {
                            throw new IllegalArgumentException("Target must not be null.");
                        }
                        if (requestCreator.d) {
                            throw new IllegalStateException("Fit cannot be used with a Target.");
                        }
                        // Nothing to load: cancel and only signal the placeholder
                        if (!requestCreator.b.a()) {
                            // On this path bitmapTarget is handed to requestCreator.a.a and then
                            // only b() is called, so no notification appears.
                            requestCreator.a.a(bitmapTarget);
                            if (requestCreator.e) {
                                requestCreator.a();
                            }
                            bitmapTarget.b();
                            return;
                        }
                        // The request and its key are built only when there is something to load.
                        // The same key serves the cache lookup and the action below.
                        w request = requestCreator.a(started);
                        String key = ag.a(request);
                        // Serve from the memory cache when allowed
                        if (p.a(requestCreator.g)) {
                            Bitmap cached = requestCreator.a.a(key);
                            // On a hit, bitmapTarget.a(cached) runs at once, so the notification
                            // is posted right here on the main thread.
                            if (cached != null) {
                                requestCreator.a.a(bitmapTarget);
                                bitmapTarget.a(cached);
                                return;
                            }
                        }
                        if (requestCreator.e) {
                            requestCreator.a();
                        }
                        bitmapTarget.b();
                        // Otherwise an ad action is built from the target, the request, the key
                        // and requestCreator's fields, and handed to requestCreator.a.a. On this
                        // path the method itself calls only b() on the target.
                        ad action = new ad(requestCreator.a, bitmapTarget, request, requestCreator.g, requestCreator.h,
                                requestCreator.i, key, requestCreator.j, requestCreator.f);
                        requestCreator.a.a(action);
                    }
                });
            }
        }
    }

}
