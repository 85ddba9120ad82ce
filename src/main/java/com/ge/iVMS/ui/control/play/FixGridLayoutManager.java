/*
 * GridLayoutManager that catches and logs any exception thrown while laying out children, so one
 * failed layout pass does not crash the app.
 */
package com.ge.iVMS.ui.control.play;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FixGridLayoutManager extends GridLayoutManager {
    private static final String TAG = "FixGridLayoutManager";

    public FixGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FixGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FixGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Any Exception from the parent layout is logged and swallowed, so this pass may leave
     * children partly laid out until the next layout.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.e(TAG, "【ERROR】系统这里出现了一个很恶心的错误...", e);
        }
    }
}
