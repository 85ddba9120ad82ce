// Stand-in for the SwipeToLoadLayout library's SwipeRefreshTrigger: the header's refresh call.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
