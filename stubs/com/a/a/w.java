// Stand-in for the shrunk image loader's request: the image's Uri.
package com.a.a;

import android.net.Uri;

public class w {

    final Uri uri;

    w(Uri uri) {
        this.uri = uri;
    }

    /** Whether there is an image to load. */
    public boolean a() {
        // Picasso's hasImage also accepts a nonzero resource id.
        return uri != null;
    }
}
