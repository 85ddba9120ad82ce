/*
 * Lays out a grid of video windows, tracks which window is selected, and handles long-press
 * dragging that either swaps two windows or marks the dragged one for deletion. measureWindows
 * shows windows whose serial is non-negative and hides the rest, sizes every window from the
 * screen dimensions and mWindowViewMode, and gives each used window a screen, row and column
 * derived from its serial. A drag runs longPressedStart, then longPressedMoveAction on each move,
 * then longPressedEnd, which calls swapViews when a drop target is still set. Position in
 * mWindowStructList acts as the window serial: resetSelectedWindow compares serials with list
 * indices, and swapViews sets each swapped window's serial to its new index. Selection lives in
 * each window layout's selected flag, which getCurrentWindow and getCurrentIndex read.
 */
package com.ge.iVMS.ui.control.play;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.component.CustomSurfaceView;
import com.ge.iVMS.ui.component.PlayItemContainer;
import com.ge.iVMS.ui.component.WindowGroup;
import com.ge.iVMS.ui.control.liveview.WindowStruct;

import java.util.ArrayList;

public class WindowGroupControl {

    /**
     * Assigned outside this class; supplies each window's rect through calcRect and is measured on
     * screen when a drag starts.
     */
    protected WindowGroup mWindowGroup;

    /**
     * Delete target whose background color and icon switch between enabled and disabled while a
     * window is dragged; set through setDeleteImageView.
     */
    protected ImageView mDeleteImageView;

    /**
     * Number of windows per row and per column, so one screen holds mode * mode windows; must be
     * positive because measureWindows divides by it.
     */
    protected int mWindowViewMode;

    /**
     * On-screen x and y of the window group, captured by longPressedStart; only y is used, as the
     * deletion threshold.
     */
    private int[] mLiveGroupLocation = new int[2];

    private PlayItemContainer mCurrentContainer;

    /**
     * Drop target of the drag; set to null while the dragged window is in the delete zone, so
     * longPressedEnd then skips the swap.
     */
    private PlayItemContainer mReplacedContainer;

    protected boolean mIsShouldDelete;

    protected final ArrayList<WindowStruct> mWindowStructList = new ArrayList<WindowStruct>();

    /**
     * Decides in swapViews whether saved live channels or the playback channel manager get the
     * swapped window indices.
     */
    private boolean mIsLiveView = true;

    public WindowGroupControl(boolean isLiveView) {
        mIsLiveView = isLiveView;
    }

    /**
     * Returns the number of screens (pages) needed to show every window that has a serial.
     */
    public int measureWindows(WindowGroup windowLayout, ArrayList<WindowStruct> windowStructList) {
        int totalScreen = 0;

        ArrayList<WindowStruct> usedWindowStructs = new ArrayList<WindowStruct>();
        // show the windows that have a serial and collect them, hide the others
        for (WindowStruct windowStruct : windowStructList) {
            // A serial of -1 marks a window that is not in use.
            if (windowStruct.getPlayViewItemContainer().getWindowSerial() > -1) {
                windowStruct.getPlayViewItemContainer().setVisibility(View.VISIBLE);
                usedWindowStructs.add(windowStruct);
                //reset those windows with no any playing channel
                if (!windowStruct.getPlayViewItemContainer().isHavePlayingChannel()
                        && windowStruct.getWindowStatus() == WindowStruct.WindowStatusEnum.IDLE) {
                    windowStruct.getPlayViewItemContainer().getWindowInfoText().setText("");
                    windowStruct.getPlayViewItemContainer().getSurfaceView().setVisibility(View.INVISIBLE);
                }
            } else {
                windowStruct.getPlayViewItemContainer().setVisibility(View.GONE);
                windowStruct.getPlayViewItemContainer().getSurfaceView().setVisibility(View.INVISIBLE);
                windowStruct.getPlayViewItemContainer().getWindowInfoText().setText("");
            }
        }

        // Calculate screenCount
        totalScreen = usedWindowStructs.size() / (mWindowViewMode * mWindowViewMode);
        // Ceiling division, e.g. 6 used windows with mode 2: 6 / 4 = 1, remainder 2, so 2 screens.
        if (usedWindowStructs.size() % (mWindowViewMode * mWindowViewMode) != 0) {
            totalScreen++;
        }

        boolean isLandScape = CustomApplication.getInstance().getScreenInitControl().isLandScape();
        int screenWidth = CustomApplication.getInstance().getScreenInitControl().getScreenWidth();
        int framePadding = CustomApplication.getInstance().getScreenInitControl().getSurfaceFramePadding();
        int windowInfoHeight = CustomApplication.getInstance().getScreenInitControl().getWindowInfoHeight();
        int windowWidth = 0;
        int windowHeight = 0;

        // Calculate window size according to screen size
        int remainder = screenWidth % mWindowViewMode;
        // Width is floored and then raised by one only when the remainder is at least 2. With
        // width 1082 and mode 3: remainder 2, 1080 / 3 = 360, and 2 + 2 > 3 gives 361.
        windowWidth = (screenWidth - remainder) / mWindowViewMode;
        if (remainder + (mWindowViewMode - 1) > mWindowViewMode) {
            windowWidth += 1;
        }
        if (!isLandScape) {
            // Portrait height is 0.923 of the screen width, e.g. 1080 gives 996, so mode 2 yields
            // 498-pixel rows.
            int livingHeight = (int) (screenWidth * 0.923F);
            int remainderY = livingHeight % mWindowViewMode;
            windowHeight = livingHeight / mWindowViewMode;
            // Uses >= so that any non-zero remainder rounds the height up (a true ceiling), unlike
            // the width test above.
            if (remainderY + (mWindowViewMode - 1) >= mWindowViewMode) {
                windowHeight += 1;
            }
        } else {
            int livingHeight = CustomApplication.getInstance().getScreenInitControl().getScreenHeight();
            int remainderY = livingHeight % mWindowViewMode;
            windowHeight = livingHeight / mWindowViewMode;
            if (remainderY + (mWindowViewMode - 1) >= mWindowViewMode) {
                windowHeight += 1;
            }
        }
        // The surface loses the frame padding on both sides; its height also gives up the info
        // text bar and 4 more pixels.
        int surfaceWidth = windowWidth - framePadding * 2;
        int surfaceHeight = windowHeight - framePadding * 2 - windowInfoHeight - 4;

        windowLayout.setLiveWindowWidth(windowWidth);
        windowLayout.setLiveWindowHeight(windowHeight);

        // Stored globally as well; longPressedMoveAction reads this height to size its deletion
        // offset.
        CustomApplication.getInstance().getScreenInitControl().setLiveWindowWidth(windowWidth);
        CustomApplication.getInstance().getScreenInitControl().setLiveWindowHeight(windowHeight);

        // Update each window's status
        for (int i = 0; i < usedWindowStructs.size(); i++) {
            PlayItemContainer windowView = usedWindowStructs.get(i).getPlayViewItemContainer();
            int windowSerial = windowView.getWindowSerial();
            // Maps serial to position, e.g. mode 2 and serial 6: screen 6 / 4 = 1, 6 % 4 = 2, row
            // 2 / 2 = 1, column 0.
            int screenIndex = windowSerial / (mWindowViewMode * mWindowViewMode);
            int row = windowSerial % (mWindowViewMode * mWindowViewMode) / mWindowViewMode;
            int column = windowSerial % (mWindowViewMode * mWindowViewMode) % mWindowViewMode;
            windowView.setScreenIndex(screenIndex);
            windowView.setRowIndex(row);
            windowView.setColumnIndex(column);
            windowView.setCGRect(mWindowGroup.calcRect(screenIndex, column, row));
        }

        // Change size of each window
        for (int i = 0; i < windowLayout.getChildCount(); i++) {
            // Every child is cast to PlayItemContainer; a child not found in mWindowStructList
            // gets serial -1 from getSerialByView and is left unsized.
            PlayItemContainer playwindowContainer = (PlayItemContainer) windowLayout.getChildAt(i);
            int windowSerial = getSerialByView(playwindowContainer);
            if (windowSerial >= 0) {
                playwindowContainer.getWindowLayout().invalidate();

                FrameLayout frameLayout = (FrameLayout) playwindowContainer
                        .findViewById(R.id.window_playwindow_frame);

                LinearLayout.LayoutParams frameLayoutLayoutParams = (LinearLayout.LayoutParams) frameLayout
                        .getLayoutParams();
                frameLayoutLayoutParams.width = surfaceWidth;
                frameLayoutLayoutParams.height = surfaceHeight;

                frameLayout.setLayoutParams(frameLayoutLayoutParams);

                CustomSurfaceView surfaceView = (CustomSurfaceView) playwindowContainer
                        .findViewById(R.id.window_surfaceview);

                LinearLayout.LayoutParams surfaceViewLayoutParams = (LinearLayout.LayoutParams) surfaceView
                        .getLayoutParams();
                surfaceViewLayoutParams.width = surfaceWidth;
                surfaceViewLayoutParams.height = surfaceHeight;
                surfaceView.setLayoutParams(surfaceViewLayoutParams);

                ImageView flashImageView = (ImageView) playwindowContainer
                        .findViewById(R.id.window_flash_imageview);
                FrameLayout.LayoutParams imageViewLayoutParams = (FrameLayout.LayoutParams) flashImageView
                        .getLayoutParams();
                imageViewLayoutParams.width = surfaceWidth;
                imageViewLayoutParams.height = surfaceHeight;
                flashImageView.setLayoutParams(imageViewLayoutParams);

                TextView infoTextView = (TextView) playwindowContainer
                        .findViewById(R.id.window_bottom_textview);
                LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) infoTextView
                        .getLayoutParams();
                textViewLayoutParams.width = surfaceWidth;
                infoTextView.setLayoutParams(textViewLayoutParams);
            }
        }

        // The layout is requested only after the screen count and all layout params have been
        // updated, so one pass applies them together.
        windowLayout.setScreenCount(totalScreen);

        windowLayout.requestLayout();
        return totalScreen;
    }

    /**
     * Selects the window at list index windowSerial and clears all others; an index outside the
     * list leaves every window deselected.
     */
    public void resetSelectedWindow(int windowSerial) {
        WindowStruct windowStruct;
        for (int i = 0; i < mWindowStructList.size(); i++) {
            windowStruct = mWindowStructList.get(i);
            if (windowSerial == i) {
                windowStruct.getPlayViewItemContainer().getWindowLayout().setViewSelected(true);
            } else {
                windowStruct.getPlayViewItemContainer().getWindowLayout().setViewSelected(false);
            }
        }
    }

    /**
     * Returns the first window whose layout is marked selected, or null when none is.
     */
    public WindowStruct getCurrentWindow() {
        WindowStruct returnedWindowStruct = null;
        for (WindowStruct windowStruct : mWindowStructList) {
            if (windowStruct.getPlayViewItemContainer().getWindowLayout().isViewSelected()) {
                returnedWindowStruct = windowStruct;
                break;
            }
        }
        return returnedWindowStruct;
    }

    /**
     * Matches by reference and returns that window's serial, or -1 when the view is not in the
     * list.
     */
    private int getSerialByView(PlayItemContainer view) {
        int serial = -1;

        for (WindowStruct windowStruct : mWindowStructList) {
            if (windowStruct.getPlayViewItemContainer() == view) {
                serial = windowStruct.getPlayViewItemContainer().getWindowSerial();
                break;
            }
        }

        return serial;
    }

    /**
     * Called on each move of a drag; the current and replaced containers are stored before the
     * selection check, so they are recorded even when the method returns early.
     */
    protected void longPressedMoveAction(PlayItemContainer currentView, PlayItemContainer replacedView) {
        mCurrentContainer = currentView;
        mReplacedContainer = replacedView;
        // Only the selected window's drag drives the delete zone and the replaced highlight.
        if (getCurrentWindow().getPlayViewItemContainer() != currentView) {
            return;
        }
        mIsShouldDelete = false;

        // The delete zone applies only to a window with a playing channel; otherwise
        // mIsShouldDelete stays false and the move is treated as a swap.
        if (currentView.isHavePlayingChannel()) {
            int[] currentViewLocation = new int[2];
            currentView.getWindowLayout().getLocationOnScreen(currentViewLocation);
            // One sixth of a window's height, e.g. 498 gives 83: the dragged window's top must be
            // more than 83 pixels above the group's top to enter the delete zone.
            int offset = CustomApplication.getInstance().getScreenInitControl().getLiveWindowHeight() / 6;

            // dragged above the window group: mark the window for deletion
            if (currentViewLocation[1] < (mLiveGroupLocation[1] - offset)) {
                int bgColor = CustomApplication.getInstance().getApplicationContext()
                        .getResources().getColor(R.color.delete_bg_color);
                Drawable backgroundDrawable = CustomApplication.getInstance().getApplicationContext()
                        .getResources().getDrawable(R.mipmap.delete);
                mDeleteImageView.setBackgroundColor(bgColor);
                mDeleteImageView.setImageDrawable(backgroundDrawable);

                mIsShouldDelete = true;
            } else {
                int bgDisColor = CustomApplication.getInstance().getApplicationContext()
                        .getResources().getColor(R.color.delete_dis_bg_color);
                Drawable backgroundDisDrawable = CustomApplication.getInstance().getApplicationContext()
                        .getResources().getDrawable(R.mipmap.delete_dis);
                mDeleteImageView.setBackgroundColor(bgDisColor);
                mDeleteImageView.setImageDrawable(backgroundDisDrawable);
            }
        }

        // When not deleting, only the drop target is highlighted as replaced; in the delete zone
        // every highlight is cleared and the drop target is dropped.
        for (int i = 0; i < mWindowStructList.size(); i++) {
            if (!mIsShouldDelete) {
                if (replacedView == mWindowStructList.get(i).getPlayViewItemContainer()) {
                    mReplacedContainer.getWindowLayout().setViewReplaced(true);

                } else {
                    mWindowStructList.get(i).getPlayViewItemContainer().getWindowLayout().setViewReplaced(false);
                }
            } else {
                mWindowStructList.get(i).getPlayViewItemContainer().getWindowLayout().setViewReplaced(false);
                mReplacedContainer = null;
            }
        }
    }

    /**
     * Needs both mCurrentContainer and mReplacedContainer non-null; longPressedEnd checks this
     * before calling.
     */
    protected void swapViews(boolean isChannelInUse) {
        // swap the information of currentView and replacedView
        int screenIndex = mCurrentContainer.getScreenIndex();
        int columnIndex = mCurrentContainer.getColumnIndex();
        int rowIndex = mCurrentContainer.getRowIndex();

        // The two containers exchange grid positions, and each rect is recomputed from its new
        // position.
        mCurrentContainer.setScreenIndex(mReplacedContainer.getScreenIndex());
        mCurrentContainer.setColumnIndex(mReplacedContainer.getColumnIndex());
        mCurrentContainer.setRowIndex(mReplacedContainer.getRowIndex());
        mCurrentContainer.setCGRect(mWindowGroup.calcRect(mCurrentContainer.getScreenIndex(),
                mCurrentContainer.getColumnIndex(), mCurrentContainer.getRowIndex()));

        mReplacedContainer.setScreenIndex(screenIndex);
        mReplacedContainer.setColumnIndex(columnIndex);
        mReplacedContainer.setRowIndex(rowIndex);
        mReplacedContainer.setCGRect(mWindowGroup.calcRect(mReplacedContainer.getScreenIndex(),
                mReplacedContainer.getColumnIndex(), mReplacedContainer.getRowIndex()));

        int fromSerial = 0;
        int toSerial = 0;
        WindowStruct currentWindowStruct = null;
        WindowStruct replacedWindowStruct = null;

        // List indices are found by reference; a container missing from the list leaves its index
        // at 0.
        for (int i = 0; i < mWindowStructList.size(); i++) {
            WindowStruct playWindowStruct = mWindowStructList.get(i);
            if (playWindowStruct.getPlayViewItemContainer() == mCurrentContainer) {
                fromSerial = i;
            }
            if (playWindowStruct.getPlayViewItemContainer() == mReplacedContainer) {
                toSerial = i;
            }
        }

        currentWindowStruct = mWindowStructList.get(fromSerial);
        // Each window takes the other's list index as its serial, so serial and position still
        // agree after the reorder below.
        currentWindowStruct.getPlayViewItemContainer().setWindowSerial(toSerial);

        replacedWindowStruct = mWindowStructList.get(toSerial);
        replacedWindowStruct.getPlayViewItemContainer().setWindowSerial(fromSerial);

        // Both are removed and then reinserted lowest index first, so the second insert lands
        // correctly. E.g. [A,B,C,D,E] with from 1 and to 3: remove B and D to get [A,C,E], insert
        // D at 1, then B at 3, giving [A,D,C,B,E].
        mWindowStructList.remove(currentWindowStruct);
        mWindowStructList.remove(replacedWindowStruct);

        if (fromSerial < toSerial) {
            mWindowStructList.add(fromSerial, replacedWindowStruct);
            mWindowStructList.add(toSerial, currentWindowStruct);
        } else {
            mWindowStructList.add(toSerial, currentWindowStruct);
            mWindowStructList.add(fromSerial, replacedWindowStruct);
        }

        // update the memory channel window index to make them match
        if (mIsLiveView && !isChannelInUse) {
            // Saved channels follow their windows: a channel at either index moves to the other
            // and is written back. In playback the playback manager swaps its own entries.
            for (MemoryChannel channel : MemoryChannelManager.getInstance().getAllChannelWithClone()) {
                // The else-if matters: a channel just moved to toSerial would otherwise match the
                // second test and be moved back to fromSerial.
                if (channel.getWindowIndex() == fromSerial) {
                    channel.setWindowIndex(toSerial);
                    MemoryChannelManager.getInstance().updateChannel(channel);
                } else if (channel.getWindowIndex() == toSerial) {
                    channel.setWindowIndex(fromSerial);
                    MemoryChannelManager.getInstance().updateChannel(channel);
                }
            }
        } else if (!mIsLiveView) {
            PlaybackMemoryChannelManager.getInstance().replaceChannel(fromSerial, toSerial);
        }

        // Relayout positions both windows at their swapped rects.
        mWindowGroup.requestLayout();
    }

    protected void longPressedEnd(boolean isChannelInUse) {
        // The drop target is null when no target was hovered or the window ended in the delete
        // zone, so no swap happens then.
        if (mCurrentContainer != null && mReplacedContainer != null) {
            swapViews(isChannelInUse);
        }

        // Clears the replaced highlight on every window, whether or not a swap took place.
        for (int i = 0; i < mWindowStructList.size(); i++) {
            mWindowStructList.get(i).getPlayViewItemContainer().getWindowLayout().setViewReplaced(false);
        }
    }

    /**
     * Must run before longPressedMoveAction, whose deletion threshold compares against the
     * location captured here.
     */
    protected void longPressedStart() {
        mWindowGroup.getLocationOnScreen(mLiveGroupLocation);
    }

    /**
     * Returns true as soon as any window reports PLAYING status.
     */
    public boolean isHaveWindowPlaying() {
        for (WindowStruct windowStruct : mWindowStructList) {
            if (windowStruct.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) {
                return true;
            }

        }

        return false;
    }

    /**
     * Returns the list index of the selected window, or 0 when none is selected, which cannot be
     * told apart from the first window being selected.
     */
    public int getCurrentIndex() {
        int currentIndex = 0;
        for (int i = 0; i < mWindowStructList.size(); i++) {
            if (getCurrentWindow() == mWindowStructList.get(i)) {
                currentIndex = i;
                break;
            }
        }
        return currentIndex;
    }

    public WindowGroup getWindowGroup() {
        return mWindowGroup;
    }

    /**
     * Returns the list itself, so callers that reorder it also change which serial each window
     * maps to.
     */
    public ArrayList<WindowStruct> getWindowStructList() {
        return mWindowStructList;
    }

    public int getWindowViewMode() {
        return mWindowViewMode;
    }

    public void setDeleteImageView(ImageView deleteImageView) {
        this.mDeleteImageView = deleteImageView;
    }

}
