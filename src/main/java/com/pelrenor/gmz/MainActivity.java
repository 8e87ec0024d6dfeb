/*
 * Hosts two full-screen WebViews and chooses which one to show from the "urlt" preference.
 * onCreate subscribes to the "all" topic and opens the shared preferences that other classes read.
 * It also stores a default URL when none is saved and asks for deferred app-link data; when that
 * data arrives, its Base64-decoded target replaces "urlt" and is loaded into mainWebView.
 * mainWebView stays hidden until a page title arrives. Titles that look like an error, contain
 * "LINK" or contain the stored URL switch to linkWebView, which shows a page bundled in assets.
 */
package com.pelrenor.gmz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.facebook.applinks.AppLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrenor.gmz.notifications.PreferenceStore;

public class MainActivity extends AppCompatActivity {

    WebView mainWebView;
    WebView linkWebView;
    private String scheme = "http://";
    private String hostPath = "redirect.example/campaign";
    /**
     * Shared with MyFirebaseMessagingService, which fills it itself when it runs first.
     */
    public static SharedPreferences prefs;
    /**
     * Image shown while a page is pending; both setup paths hide it.
     */
    ImageView loader;

    /**
     * Якщо внутрішня URL посилання пуста,
     * то вантажимо лінк
     */
    private void chooseStartPage(){
        // onCreate saves a default "urlt" before calling this, so the empty branch is taken here
        // only if that value does not read back.
        if ( PreferenceStore.loadPref("urlt","").equals("")){
            setupLinkView();
        }
        else {
            setupMainView();
        }
    }

    /**
     * Вебвюшка зі статичним лінком
     */
    private void setupLinkView(){
        // Plain clients keep every navigation inside this WebView.
        linkWebView.setWebViewClient(new WebViewClient());
        linkWebView.setWebChromeClient(new WebChromeClient());
        linkWebView.getSettings().setJavaScriptEnabled( true );
        linkWebView.getSettings().setAppCacheEnabled(true);
        linkWebView.getSettings().setDatabaseEnabled(true);
        // Scale 1 together with overview mode and a wide viewport fits the page to the screen
        // width.
        linkWebView.setInitialScale(1);
        linkWebView.getSettings().setLoadWithOverviewMode(true);
        linkWebView.getSettings().setUseWideViewPort(true);
        linkWebView.getSettings().setDomStorageEnabled(true);
        linkWebView.getSettings().setAllowFileAccess(true);
        linkWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            linkWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        linkWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            linkWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        }

        linkWebView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            linkWebView.getSettings().setAllowContentAccess(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            linkWebView.getSettings().setAllowFileAccessFromFileURLs(true);
            linkWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null) {
                cookieManager.setAcceptThirdPartyCookies(linkWebView, true);
            }
        }
        // The asset page is made visible and the loader hidden at once, without waiting for the
        // load to finish.
        linkWebView.loadUrl("file:///android_asset/site/index.html");
        linkWebView.setVisibility(View.VISIBLE);
        loader.setVisibility(View.INVISIBLE);
    }

    /**
     * Головна вебвюшка
     */
    private void setupMainView(){

        mainWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                if (url.contains("vk") || url.contains("tele") || url.contains("instagram") || url.contains("mail") || url.contains("facebook") || url.contains("twitter")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // No app opens this link: stay on the page
                    }
                    return true;
                }else{
                    // Every other URL is loaded in mainWebView itself. Returning true stops the
                    // default handling so the page is not loaded twice.
                    mainWebView.loadUrl(url);
                    return true;
                }
            }
        });
        //Для перевірки на 404 сторінку
        mainWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title decides the views anew. A title with "LINK", with "Webpage not
                // available", or containing the stored URL shows linkWebView; any other title
                // shows mainWebView.
                boolean isError = false;
                boolean isLink = false;

                //Якщо це посилання на статичну вебвюшку вона стає видимою
                if (title.contains("LINK")){isLink = true;}

                //Якщо це нульова сторінка
                if (!isLink){
                    System.out.println(title);
                    if (title.contains("Webpage not available")) {
                        System.out.println("No pages");
                        isError = true;
                    }else{
                        System.out.println("Good Pages");
                    }

                    //Нормалізаціяю перевіряємо посилання повертає нам сторінку чи редирект
                    String normalizedUrl = PreferenceStore.loadPref("urlt", "").replace("https://","").replace("http://","");
                    System.out.println("Caption: " + normalizedUrl + " : "+ title);
                    if (title.contains(normalizedUrl)){
                        System.out.println("isLink");
                        isLink  = true;
                    }
                }
                // This runs for every title received, so later pages can switch the views back and
                // forth.
                loader.setVisibility(View.INVISIBLE);
                if (isError || isLink){
                    mainWebView.setVisibility(View.INVISIBLE);
                    linkWebView.setVisibility(View.VISIBLE);
                }else{
                    mainWebView.setVisibility(View.VISIBLE);
                    linkWebView.setVisibility(View.INVISIBLE);
                }
            }
        });

        mainWebView.getSettings().setJavaScriptEnabled( true );
        mainWebView.getSettings().setAppCacheEnabled(true);
        mainWebView.getSettings().setDatabaseEnabled(true);
        mainWebView.setInitialScale(1);
        mainWebView.getSettings().setLoadWithOverviewMode(true);
        mainWebView.getSettings().setUseWideViewPort(true);
        mainWebView.getSettings().setDomStorageEnabled(true);
        mainWebView.getSettings().setAllowFileAccess(true);
        mainWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mainWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mainWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mainWebView.setLayerType(View.LAYER_TYPE_SOFTWARE,  null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mainWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Unlike linkWebView, this view lets media play without a user gesture and blocks file
            // and content access.
            mainWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        mainWebView.getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mainWebView.getSettings().setAllowContentAccess(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mainWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mainWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null) {
                cookieManager.setAcceptThirdPartyCookies(mainWebView, true);
            }
        }

        // Loads the stored URL but keeps the view hidden; onReceivedTitle decides whether it
        // becomes visible.
        mainWebView.loadUrl(PreferenceStore.loadPref("urlt",""));
        mainWebView.setVisibility(View.INVISIBLE);


    }

    @Override
    public void onBackPressed() {
        System.out.println("Back click");
        // Back only walks mainWebView's history. With no history left the activity stays open,
        // because super is never called.
        if (mainWebView.canGoBack()) {
            mainWebView.goBack();
            System.out.println("Can do it");
        }else{
            int test = 12;
            // i takes the values 0, 1, 3 and 7, so the value is printed four times.
            for (int i = 0; i < 10; i = i + i+1){
                System.out.println(test);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Subscribe to the "all" topic
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        String topic = "all";
        // For "all" the prefix branch is skipped and the format check passes, so only
        // firebaseMessaging.b.a("S!all") takes effect.
        if (topic.startsWith("/topics/")) {
            Log.w("FirebaseMessaging",
                    "Format /topics/topic-name is deprecated. Only 'topic-name' should be used in subscribeToTopic.");
            topic = topic.substring(8);
        }
        if (topic == null || !FirebaseMessaging.a.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic
                    + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}");
        }
        firebaseMessaging.b.a("S!" + topic);

        // permitAll lifts the StrictMode checks for this thread, so disk or network work on the
        // main thread is not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Must be set before the PreferenceStore calls below.
        prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);

        getSupportActionBar().hide();

        // Hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The layout is set again after the window flags; the view lookups below read from this
        // layout.
        setContentView(R.layout.activity_main);

        mainWebView = findViewById(R.id.webViewMain);
        linkWebView = findViewById(R.id.webViewLink);
        loader = findViewById(R.id.loader);
        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(
                            AppLinkData appLinkData) {
                        if (appLinkData != null) {
                            byte[] data = Base64.decode(appLinkData.getTargetUri().toString().replace("myapp://url/",""), Base64.DEFAULT);
                            String decodedURL = new String(data);
                            System.out.println("new url is " + decodedURL);

                            // The decoded URL replaces "urlt", so later launches and the push link
                            // check both use it.
                            PreferenceStore.savePref("urlt",decodedURL);
                            // runOnUiThread makes the load run on the UI thread whatever thread
                            // delivers this callback.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    mainWebView.loadUrl(PreferenceStore.loadPref("urlt",""));
                                }
                            });
                        }else{
                            System.out.println("appLinkData is null ");
                        }
                    }
                }

        );

        String  URLT = PreferenceStore.loadPref("urlt","");

        // On first launch "urlt" is empty, so the default is saved before the start page is
        // chosen.
        if (URLT.equals("")){
            PreferenceStore.savePref("urlt",scheme + hostPath);}
        else{
            System.out.println("Has urlt " + URLT);
        }

        chooseStartPage();
        // This runs after chooseStartPage in every case, so linkWebView is loaded and visible at
        // start; mainWebView's title callback may hide it later.
        setupLinkView();

    }

}
