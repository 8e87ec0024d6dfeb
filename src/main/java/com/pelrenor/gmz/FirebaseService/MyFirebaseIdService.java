/*
 * On each token refresh, gets the current token; when it is null or idToken.b(fid.d.b()) returns
 * true it calls fid.c(), and then it logs the token text, or "null" when there is none.
 */
package com.pelrenor.gmz.FirebaseService;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.iid.z;

public class MyFirebaseIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        FirebaseInstanceId fid = FirebaseInstanceId.getInstance();
        z idToken = fid.e();

        if (idToken == null || idToken.b(fid.d.b())) {
            fid.c();
        }

        String token = (idToken != null) ? idToken.a : null;
        Log.d("FCMToken", String.valueOf(token));
    }
}
