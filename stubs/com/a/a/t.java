// Stand-in for the shrunk image loader (Picasso): one loader over one com.squareup.picasso.Picasso,
// which fetches and decodes; this loader keeps the results in its own memory cache.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.Map;

public class t {

    private static t instance;

    private final Picasso picasso;
    private final LruCache cache;
    /** Picasso holds its targets weakly: these stay until they are called. */
    private final Map<ac, Target> loading = new HashMap<>();

    private t(Context context) {
        picasso = Picasso.with(context);
        cache = new LruCache(context);
    }

    /** The single loader. */
    public static synchronized t a(Context context) {
        if (instance == null) {
            instance = new t(context.getApplicationContext());
        }
        return instance;
    }

    /** Cancels the target's request. */
    public void a(ac target) {
        Target request = loading.remove(target);
        if (request != null) {
            picasso.cancelRequest(request);
        }
    }

    /** The bitmap held in memory under the key, or null. */
    public Bitmap a(String key) {
        // Picasso's quickMemoryCacheCheck also records the hit or miss in its stats.
        return cache.get(key);
    }

    /** Starts the action: loads its request and gives the result to its target on the main thread. */
    public void a(final ad action) {
        a(action.target);
        Target request = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                loading.remove(action.target);
                if ((action.memoryPolicy & p.NO_STORE) == 0) {
                    cache.set(action.key, bitmap);
                }
                // Picasso's TargetAction also throws IllegalStateException if the target recycles
                // the bitmap.
                action.target.a(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                loading.remove(action.target);
                // Picasso hands the target its error drawable or error resource here.
                action.target.a();
            }

            @Override
            public void onPrepareLoad(Drawable placeholderDrawable) {
            }
        };
        loading.put(action.target, request);
        picasso.load(action.request.uri).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(request);
    }
}
