// Stand-in for the shrunk image loader's target action: one request for one target.
package com.a.a;

import android.graphics.drawable.Drawable;

public class ad {

    final t loader;
    final ac target;
    final w request;
    final int memoryPolicy, networkPolicy, errorResId;
    final Drawable errorDrawable;
    final String key;
    final Object tag;

    public ad(t loader, ac target, w request, int memoryPolicy, int networkPolicy, Drawable errorDrawable,
              String key, Object tag, int errorResId) {
        this.loader = loader;
        this.target = target;
        this.request = request;
        this.memoryPolicy = memoryPolicy;
        this.networkPolicy = networkPolicy;
        this.errorDrawable = errorDrawable;
        this.key = key;
        this.tag = tag;
        this.errorResId = errorResId;
    }
}
