// Stand-in for Facebook's deferred app links: no ad service is asked; the link is the data of the
// intent that launched the activity, and null when there is none.
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

public class AppLinkData {

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    /** The target URI. */
    public Uri getTargetUri() {
        return targetUri;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        // Answers at once on the caller's thread; the SDK answers later from its executor.
        Uri link = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        completionHandler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(link));
    }
}
