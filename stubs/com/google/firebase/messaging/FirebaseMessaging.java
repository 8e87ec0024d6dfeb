// Stand-in for Firebase Cloud Messaging's client under the shrunk names of its inner members:
// the single instance, the topic name format and the instance ID it subscribes through.
package com.google.firebase.messaging;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.regex.Pattern;

public class FirebaseMessaging {

    /** The format of a topic name. */
    public static final Pattern a = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    private static FirebaseMessaging instance;

    /** The instance ID that topic operations go to. */
    public final FirebaseInstanceId b;

    private FirebaseMessaging(FirebaseInstanceId instanceId) {
        b = instanceId;
    }

    /** The single instance. */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseInstanceId.getInstance());
        }
        return instance;
    }
}
