// Stand-in for the shrunk image loader's target action: one request for one target. The loader, the
// network policy, the error image and the tag are taken as the caller gives them and not used here.
package com.a.a;

import android.graphics.drawable.Drawable;

public class ad {

    final ac target;
    final w request;
    final int memoryPolicy;
    final String key;

    /**
     * Picasso's Action keeps all of these and gives the error image to the target on failure.
     */
    public ad(t loader, ac target, w request, int memoryPolicy, int networkPolicy, Drawable errorDrawable,
              String key, Object tag, int errorResId) {
        this.target = target;
        this.request = request;
        this.memoryPolicy = memoryPolicy;
        this.key = key;
    }
}
