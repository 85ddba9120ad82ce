// Stand-in for the SwipeToLoadLayout library's OnRefreshListener: told when a pull starts a refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
