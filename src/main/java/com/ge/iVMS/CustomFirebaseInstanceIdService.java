/*
 * Reads the current Firebase instance ID token when it refreshes and, if the token is non-empty,
 * broadcasts it under the firebase_token_key extra on a fixed action, addressed to this package.
 */
package com.ge.iVMS;

import android.content.Intent;
import android.text.TextUtils;

import com.ge.iVMS.base.CustomLog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class CustomFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "CustomFirebaseInstanceIdService";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String fireBaseToken = FirebaseInstanceId.getInstance().getToken();
        CustomLog.i(TAG, "CustomFirebaseInstanceIdServiceonTokenRefresh fireBaseToken: " + fireBaseToken);
        // An empty or null token sends nothing, so receivers only ever see a real token.
        if (!TextUtils.isEmpty(fireBaseToken)) {
            Intent intent = new Intent("com.ge.iVMS.firebase.token");
            // Setting the package keeps this implicit broadcast inside the app's own receivers.
            intent.setPackage(getPackageName());
            intent.putExtra("firebase_token_key", fireBaseToken);
            sendBroadcast(intent);
        }
    }

}
