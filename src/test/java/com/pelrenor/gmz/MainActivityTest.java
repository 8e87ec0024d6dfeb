/*
 * Robolectric tests of MainActivity through its fields mainWebView, linkWebView and loader and the
 * static prefs: what a launch loads and stores under "urlt", how page titles switch the two
 * WebViews, which links leave the app and what back does. launch() is shared with the other test
 * classes.
 */
package com.pelrenor.gmz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The link a launch loads and stores when no link is stored.
     */
    static final String CAMPAIGN = "http://redirect.example/campaign";

    static MainActivity launch(String link) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs work the activity posted to the main thread during setup, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String loaded(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void launchLoadsTheDefaultCampaignAndTheBundledSite() throws IOException {
        MainActivity activity = launch(null);

        assertEquals(CAMPAIGN, loaded(activity.mainWebView));
        assertEquals(CAMPAIGN, MainActivity.prefs.getString("urlt", null));
        assertEquals("file:///android_asset/site/index.html", loaded(activity.linkWebView));
        // open() throws IOException if the bundled page is absent, which fails the test.
        activity.getAssets().open("site/index.html").close();
        assertFalse(activity.getActionBar().isShowing());
        // FirebaseInstanceId logs each topic operation with its topic set, so "[all]" shows a
        // subscription to topic all at launch.
        assertTrue(ShadowLog.getLogsForTag("FirebaseInstanceId").get(0).msg.contains("[all]"));
    }

    @Test
    public void launchWithoutLinkKeepsTheStoredUrl() {
        // The package's default preferences file, committed synchronously so that launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.pelrenor.gmz_preferences", Context.MODE_PRIVATE)
                .edit().putString("urlt", "https://stored.example/").commit();

        assertEquals("https://stored.example/", loaded(launch(null).mainWebView));
        assertEquals("https://stored.example/", MainActivity.prefs.getString("urlt", null));
    }

    @Test
    public void deferredLinkIsStoredAndLoaded() {
        String url = "https://deep.example/offer";
        MainActivity activity = launch("myapp://url/" + Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));

        assertEquals(url, MainActivity.prefs.getString("urlt", null));
        assertEquals(url, loaded(activity.mainWebView));
    }

    @Test
    public void pageTitleDecidesWhichViewShows() {
        MainActivity activity = launch(null);
        WebChromeClient client = shadowOf(activity.mainWebView).getWebChromeClient();
        // Made visible so the first title can be seen hiding it.
        activity.loader.setVisibility(View.VISIBLE);

        client.onReceivedTitle(activity.mainWebView, "Spring sale");
        assertEquals(View.INVISIBLE, activity.loader.getVisibility());
        // An error-page title, LINK, or a title equal to CAMPAIGN without its scheme each switch
        // to linkWebView; the normal title before each one switches back.
        for (String title : new String[] {"Webpage not available", "LINK", "redirect.example/campaign"}) {
            client.onReceivedTitle(activity.mainWebView, "Spring sale");
            assertEquals(View.VISIBLE, activity.mainWebView.getVisibility());
            assertEquals(View.INVISIBLE, activity.linkWebView.getVisibility());

            client.onReceivedTitle(activity.mainWebView, title);
            assertEquals(title, View.INVISIBLE, activity.mainWebView.getVisibility());
            assertEquals(title, View.VISIBLE, activity.linkWebView.getVisibility());
        }
    }

    @Test
    public void socialLinksOpenOutsideAndOthersLoadInside() {
        MainActivity activity = launch(null);
        WebViewClient client = shadowOf(activity.mainWebView).getWebViewClient();

        // These hosts and mailto open through an ACTION_VIEW intent; the call still returns true,
        // so the WebView loads nothing.
        for (String url : new String[] {"https://vk.com/a", "https://telegram.me/a", "https://instagram.com/a",
                "mailto:a@b.example", "https://facebook.com/a", "https://twitter.com/a"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(activity.mainWebView, url));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(url, started.getDataString());
        }
        // Other links also return true, but the activity loads them into mainWebView.
        assertTrue(client.shouldOverrideUrlLoading(activity.mainWebView, "https://shop.example/cart"));
        assertEquals("https://shop.example/cart", loaded(activity.mainWebView));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backGoesBackInTheMainView() {
        MainActivity activity = launch(null);
        // Two entries make canGoBack true, so back calls goBack once.
        shadowOf(activity.mainWebView).pushEntryToHistory(CAMPAIGN);
        shadowOf(activity.mainWebView).pushEntryToHistory("https://shop.example/cart");

        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.mainWebView).getGoBackInvocations());
    }
}
