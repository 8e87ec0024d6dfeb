/*
 * With no -Dlink, getProperty gives null and launch builds an intent without data, so the stored
 * or default link loads.
 */
package com.pelrenor.gmz;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on its host, Robolectric: launches MainActivity from the manifest, with -Dlink=...
 * as the launching intent's data, and prints what the screen shows. A start, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = MainActivityTest.launch(System.getProperty("link"));
        show("main WebView", activity.mainWebView);
        show("link WebView", activity.linkWebView);
        // Only VISIBLE prints shown; INVISIBLE and GONE both print hidden.
        System.out.println("loader: " + (activity.loader.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }

    private static void show(String name, WebView view) {
        // A view that loaded nothing prints "loaded null".
        System.out.println(name + ": " + (view.getVisibility() == View.VISIBLE ? "visible" : "hidden")
                + ", loaded " + shadowOf(view).getLastLoadedUrl());
    }
}
