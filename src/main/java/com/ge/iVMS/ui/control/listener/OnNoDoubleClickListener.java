/*
 * Filters out rapid repeat clicks: onClick forwards to the subclass's onNoDoubleClick only when
 * more than 900 ms have passed since the last accepted click.
 */
package com.ge.iVMS.ui.control.listener;

import android.util.Log;
import android.view.View;

public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 900;
    private long lastClickTime = 0;

    protected abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict, so a click exactly 900 ms later is dropped, and a dropped
        // click does not restart the timer.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        } else {
            Log.e("", " 点击太频繁了");
        }
    }
}
