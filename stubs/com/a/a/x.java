// Stand-in for the shrunk image loader's request creator: a request for one Uri, with no fit,
// placeholder, error image or tag set, and the default memory and network policies.
package com.a.a;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class x {

    /** The loader. */
    public final t a;
    /** The request being built. */
    public final w b;
    /** Whether fit was asked for; whether a placeholder is set. */
    public boolean d, e;
    /** The error image's resource id; the memory policy; the network policy. */
    public int f, g, h;
    /** The error image. */
    public Drawable i;
    /** The tag. */
    public Object j;

    public x(t loader, Uri uri) {
        a = loader;
        b = new w(uri);
    }

    /** The placeholder: none is set. */
    public Drawable a() {
        return null;
    }

    /** Makes the request. */
    public w a(long started) {
        // Picasso's createRequest also stamps an id and a start time and runs the request
        // transformer.
        return b;
    }
}
