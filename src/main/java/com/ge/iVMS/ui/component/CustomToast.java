/*
 * Shows centred toasts through one static Toast that all calls share. makeText always builds a new
 * centred toast and stores it. toastShow builds one only on first use, then rewrites the stored
 * toast's text and duration before showing it, so rapid calls update one toast instead of queueing
 * several.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.ge.iVMS.base.CustomLog;

public class CustomToast  {

    static Toast mToast;

    public static Toast makeText(Context context, int resId, int duration) {
        mToast = Toast.makeText(context, resId, duration);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        return mToast;
    }

    public static Toast makeText(Context context, CharSequence s, int duration) {
        mToast = Toast.makeText(context, s, duration);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        return mToast;
    }

    public static void toastShow(Context context, int resId, int duration) {
        // When reusing, the Context argument is ignored; the toast keeps the Context it was first
        // made with.
        if (mToast == null) {
            CustomLog.i("CustomLog","CustomLog makeText");
            mToast = makeText(context, resId, duration);
        } else {
            CustomLog.i("CustomLog", "CustomLog setText");
            mToast.setText(resId);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public static void toastShow(Context context, String ss, int duration) {
        if (mToast == null) {
            CustomLog.i("CustomLog", "CustomLog makeText");
            mToast = makeText(context, ss, duration);
        } else {
            CustomLog.i("CustomLog", "CustomLog setText");
            mToast.setText(ss);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

}
