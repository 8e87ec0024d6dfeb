// Stand-in for Firebase's token record under its shrunk names: the token and the version it was made for.
package com.google.firebase.iid;

public class z {

    /** The token. */
    public final String a;
    private final String version;

    z(String token, String version) {
        a = token;
        this.version = version;
    }

    /** Whether the token must be made again for the current version. */
    public boolean b(String currentVersion) {
        return !version.equals(currentVersion);
    }
}
