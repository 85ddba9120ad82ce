// Stand-in for the SwipeToLoadLayout library's SwipeTrigger: the header's calls during a drag.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    /**
     * @param y          how far the header is pulled down, in pixels
     * @param isComplete true while the header scrolls back after the refresh ended
     * @param automatic  true while the layout scrolls by itself rather than by the finger
     */
    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
