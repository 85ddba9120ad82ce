// Stand-in for Firebase's FirebaseApp: holds the application context for the local push stand-ins.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp sInstance;

    private final Context mContext;

    private FirebaseApp(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseApp(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Null until initializeApp has run.
     */
    public static synchronized FirebaseApp getInstance() {
        return sInstance;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
