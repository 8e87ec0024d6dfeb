// Stand-in for the shrunk image loader's target (Picasso's Target): what a loaded bitmap is given to.
package com.a.a;

import android.graphics.Bitmap;

public interface ac {

    /** The bitmap has loaded. */
    void a(Bitmap bitmap);

    /** The bitmap failed to load. */
    void a();

    /** The bitmap is about to load. */
    void b();
}
