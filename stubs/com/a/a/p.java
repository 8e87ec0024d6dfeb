// Stand-in for the shrunk image loader's memory policy: bit 1 skips the memory cache, bit 2 keeps
// the result out of it.
package com.a.a;

public final class p {

    static final int NO_CACHE = 1;
    static final int NO_STORE = 2;

    /** Whether the memory cache may be read under the policy. */
    public static boolean a(int policy) {
        return (policy & NO_CACHE) == 0;
    }
}
