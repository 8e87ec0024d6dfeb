// Stand-in for the shrunk image loader's utilities: the main thread check and the memory cache key.
package com.a.a;

import android.os.Looper;

public final class ag {

    /** Throws off the main thread. */
    public static void a() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    /** The request's memory cache key. */
    public static String a(w request) {
        // Picasso's createKey also appends a newline and the request's size, rotation and
        // transformations.
        return request.uri.toString();
    }
}
