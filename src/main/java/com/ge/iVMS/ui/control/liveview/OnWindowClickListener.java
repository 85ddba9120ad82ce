/*
 * Callback for live-view window actions: opening one window's channel on its own, and refreshing a
 * window.
 */
package com.ge.iVMS.ui.control.liveview;

public interface OnWindowClickListener {
    void openSingleChannel(WindowStruct window);

    void onRefresh(WindowStruct window);
}
