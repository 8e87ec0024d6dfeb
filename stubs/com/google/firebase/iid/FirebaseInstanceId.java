// Stand-in for Firebase's FirebaseInstanceId under the shrunk names of its inner members: makes a random
// token on this machine, keeps it and the topics subscribed to, and logs them; no server is asked.
package com.google.firebase.iid;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    /** What a token is checked against. */
    public final Metadata d = new Metadata();
    private final Set<String> topics = new HashSet<>();
    private z token;

    public static class Metadata {
        /** The version tokens are made for: this stand-in has no app context, so its own. */
        public String b() {
            return "1";
        }
    }

    /** The single instance. */
    public static synchronized FirebaseInstanceId getInstance() {
        // Made with nothing to set up; Firebase's getInstance needs the default FirebaseApp
        // initialized and throws IllegalStateException otherwise.
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** Carries out a topic operation: "S!topic" subscribes to the topic. */
    public synchronized void a(String operation) {
        if (token == null) {
            c();
        }
        topics.add(operation.substring(2));
        Log.d("FirebaseInstanceId", operation + ", topics " + topics);
    }

    /** Makes a new token and keeps it. */
    public synchronized void c() {
        token = new z(UUID.randomUUID().toString(), d.b());
    }

    /** The current token, or null before one is made. */
    public synchronized z e() {
        return token;
    }
}
