/*
 * Robolectric tests of the push services: each test launches MainActivity, serves the launcher PNG
 * from a local HTTP server, starts a service with a built intent and checks the notifications,
 * fetch counts and printed output. System.out goes to a buffer that push() resets and polls, until
 * stop() restores it.
 */
package com.pelrenor.gmz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelrenor.gmz.FirebaseService.MyFirebaseIdService;
import com.pelrenor.gmz.FirebaseService.MyFirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    /**
     * Counts requests that reach /image, so a test can tell a fetch from a memory-cache hit.
     */
    private final AtomicInteger fetches = new AtomicInteger();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;
    private HttpServer server;
    private NotificationManager notifications;

    @Before
    public void launchAndServeImage() throws Exception {
        // Launching first stores CAMPAIGN under "urlt" (see MainActivityTest), which is the link
        // these pushes carry.
        MainActivityTest.launch(null);
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher_round.png"));
        // Port 0 lets the system pick a free port, which image() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts match by path prefix, so /image followed by any suffix reaches this handler,
        // while /missing gets a 404.
        server.createContext("/image", exchange -> {
            fetches.incrementAndGet();
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void stop() {
        System.setOut(systemOut);
        server.stop(0);
    }

    private String image(String path) {
        // The nanoTime suffix gives each call a new URL, so nothing cached by an earlier call can
        // answer it.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path + System.nanoTime() + ".png";
    }

    private void push(String link, String image) throws InterruptedException {
        // Cleared first so an onBitmap line from the previous push cannot end the wait early.
        printed.reset();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("link", link).putExtra("title", "Spring sale").putExtra("message", "Today only")
                .putExtra("image", image);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Up to 40 rounds of 250 ms of looper time and 20 ms of real sleep for the fetch threads;
        // any onBitmap line ends the loop early.
        for (int i = 0; i < 40 && !printed.toString().contains("onBitmap"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    private Notification posted() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void tokenRefreshLogsTheSameToken() {
        ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "instance", null);
        for (int i = 0; i < 3; i++) {
            Robolectric.buildService(MyFirebaseIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        }

        // Three starts give three log lines; the second and third equal the instance's current
        // token, so refreshes reuse one token.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FCMToken");
        assertEquals(3, logs.size());
        assertNotNull(logs.get(0).msg);
        assertEquals(FirebaseInstanceId.getInstance().e().a, logs.get(1).msg);
        assertEquals(logs.get(1).msg, logs.get(2).msg);
    }

    @Test
    public void pushForTheStoredLinkPostsItsPictureAndKeepsItInMemory() throws Exception {
        String image = image("/image");
        // With prefs cleared the push must still post, so this path cannot rely on
        // PreferenceStore.
        MainActivity.prefs = null;
        push(MainActivityTest.CAMPAIGN, image);

        Notification notification = posted();
        assertEquals("com.jfcm.testfcmapp.FCM", notification.getChannelId());
        assertEquals("Spring sale", notification.extras.getString(Notification.EXTRA_TITLE));
        // 48 is the served icon's width once decoded, so the picture came from the server.
        assertEquals(48, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());

        // Clearing lets posted() count only the second push; fetches staying at 1 means its
        // picture came from memory.
        notifications.cancelAll();
        push(MainActivityTest.CAMPAIGN, image);
        posted();
        assertEquals(1, fetches.get());
    }

    @Test
    public void pushBeforeAndroidOPostsThroughNotificationCompat() throws Exception {
        // Sets SDK_INT to 25, so code that checks for Android O takes its older path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        push(MainActivityTest.CAMPAIGN, image("/image"));

        Notification notification = posted();
        assertEquals("Spring sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Today only", notification.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        assertEquals(48, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertNotNull(notification.contentIntent);
    }

    @Test
    public void pushesThatPostNothing() throws Exception {
        // A link other than the stored one, no image and a blank image: none of these may fetch.
        push("https://other.example/", image("/image"));
        push(MainActivityTest.CAMPAIGN, null);
        push(MainActivityTest.CAMPAIGN, " ");
        assertEquals(0, fetches.get());

        // /missing has no handler, so the server answers 404, the loader reports failure and
        // nothing is posted.
        push(MainActivityTest.CAMPAIGN, image("/missing"));
        assertTrue(printed.toString().contains("onBitmapFailed"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
