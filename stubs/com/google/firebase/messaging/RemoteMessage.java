// Stand-in for Firebase's RemoteMessage: one push as handed to FirebaseMessagingService, its
// sender and its data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String mFrom;
    private final Map<String, String> mData;

    /**
     * The "from" entry is the sender; every other string entry is data.
     */
    public RemoteMessage(Bundle bundle) {
        mData = new HashMap<>();
        String from = null;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if ("from".equals(key)) {
                    from = value == null ? null : value.toString();
                } else if (value instanceof String) {
                    mData.put(key, (String) value);
                }
            }
        }
        mFrom = from;
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return mData;
    }
}
