/*
 * Plays the simulated NVR's recordings through the playback fragment of a freshly started app and
 * checks what the user sees. Every test first calls openPlayback, which sets mRoot and mPlayback,
 * then pickAndPlay, which sets a range on the picker's wheels, picks channels and starts them;
 * window, waitPlaying, middleTime and tap then read or act on mPlayback. The tests cover seeking
 * on the time bar, speed and the end of playback, and the toolbar's pause, sound, capture, record
 * and zoom. They also cover the quality panels, landscape, and a range with no recordings.
 */
package com.ge.iVMS.ui.control.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.PhoneSurfaceView;
import com.ge.iVMS.R;
import com.ge.iVMS.base.constant.PlaybackConstant;
import com.ge.iVMS.base.LocalFileUtil;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.component.TimeBar;
import com.ge.iVMS.ui.component.Toolbar.ACTION_ENUM;
import com.ge.iVMS.ui.component.wheel.WheelView;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.liveview.WindowStruct.WindowStatusEnum;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.ge.iVMS.ui.control.play.MutiChannelActivity;
import com.ge.iVMS.ui.control.play.SingleChannelActivity;
import com.ge.iVMS.ui.control.playback.quality.PlaybackCustomQualityActivity;
import com.ge.iVMS.ui.control.util.PlayBackTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Calendar;

/**
 * Playback of the simulated NVR's recordings from the playback screen: channels and a range picked in the channel
 * list, the time bar, the toolbar's actions and the quality choices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE, shadows = PhoneSurfaceView.class)
public class PlaybackFragmentTest {

    /**
     * Set by openPlayback; the helpers below need it to have run first.
     */
    private ActivityController<RootActivity> mRoot;
    private PlaybackFragment mPlayback;

    /** Yesterday at the hour and minute. */
    private static Calendar yesterday(int hour, int minute) {
        // Example: yesterday(4, 59) is the day before today at 04:59:00.000; zeroing seconds and
        // milliseconds keeps times equal to what the minute wheels can set.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private void openPlayback(String deviceName) {
        mRoot = PlaybackRun.startApp();
        PlaybackRun.addNvr(deviceName);
        mRoot.get().getMenuControl().switchContent(BaseFragment.PLAYBACK_FRAGMENT);
        // The idle lets the fragment switch finish, after which PlaybackFragment.Instance is the
        // fragment just shown.
        AppHost.idleFor(200);
        mPlayback = PlaybackFragment.Instance;
    }

    /** Sets the start (or end) row of the picker to the time with the wheels. */
    private static void pickTime(View picker, int rowId, Calendar time) {
        picker.findViewById(rowId).performClick();
        // The time of day first, then the day: a row that passes the other one on the way pulls it along.
        PlaybackRun.dragWheel(picker.findViewById(R.id.hour_picker_view), time.get(Calendar.HOUR_OF_DAY));
        PlaybackRun.dragWheel(picker.findViewById(R.id.minute_picker_view), time.get(Calendar.MINUTE));
        // The index is 49 plus the years between target and now, so the test treats index 49 as
        // the current year: yesterday in the same year gives 49, and on 1 January it gives 48.
        PlaybackRun.dragWheel(picker.findViewById(R.id.year_picker_view),
                49 + time.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so it serves as the index directly; the day wheel starts
        // at day 1, hence the minus 1 below.
        PlaybackRun.dragWheel(picker.findViewById(R.id.month_picker_view), time.get(Calendar.MONTH));
        PlaybackRun.dragWheel(picker.findViewById(R.id.day_picker_view), time.get(Calendar.DAY_OF_MONTH) - 1);
        picker.findViewById(rowId).performClick();
    }

    /** The title button's channel list: the range, then channels of the device, then start. */
    private void pickAndPlay(String deviceName, Calendar start, Calendar end, String... channels) {
        mRoot.get().findViewById(R.id.playback_right_button).performClick();
        // open takes the intent the root recorded and builds the picker from it, stopping the root
        // unless the picker is translucent.
        ActivityController<MutiChannelActivity> picker = PlaybackRun.open(mRoot, MutiChannelActivity.class);
        View content = picker.get().getWindow().getDecorView();
        // The start first, the end after it: an end moved before the start would pull the start along.
        pickTime(content, R.id.time_start_layout, start);
        pickTime(content, R.id.time_end_layout, end);
        RecyclerView list = content.findViewById(R.id.swipe_target);
        PlaybackRun.tapRow(list, deviceName, R.id.arrow);
        for (String channel : channels) {
            PlaybackRun.tapRow(list, channel, R.id.main_title);
        }
        AppHost.assertControlsTouchable(content);
        AppHost.tap(content.findViewById(R.id.menu_right_start));
        // Start finishes the picker at once; back then hands its result to the root, which starts
        // the windows.
        assertTrue(picker.get().isFinishing());
        PlaybackRun.back(mRoot, picker.get());
    }

    private WindowStruct window(int index) {
        return mPlayback.getWindowGroupControl().getWindowStructList().get(index);
    }

    /**
     * Waits until the window plays and reports a playback time above 0, for 20 s at most; on
     * timeout it rethrows with the window's status and info text so the failure says why.
     */
    private void waitPlaying(int index) {
        try {
            AppHost.waitUntil(() -> window(index).getWindowStatus() == WindowStatusEnum.PLAYING
                    && window(index).getLastChannel().getCurrentPlaybackTime() > 0, 20000);
        } catch (AssertionError e) {
            throw new AssertionError("window " + index + " " + window(index).getWindowStatus() + ": "
                    + window(index).getPlayViewItemContainer().getWindowInfoText().getText());
        }
    }

    /**
     * Text of the playback_time_landscape label, used to see the playback clock advance.
     */
    private String middleTime() {
        return ((TextView) mRoot.get().findViewById(R.id.playback_time_landscape)).getText().toString();
    }

    /**
     * The 100 ms idle lets work posted by the click run before the test checks state.
     */
    private void tap(ACTION_ENUM action) {
        mPlayback.getToolbarControl().getToolbar().getActionImageButton(action).performClick();
        AppHost.idleFor(100);
    }

    @Test
    public void pickedChannelsAndRangePlayOnTheTimeBarAndSeekAndEnd() {
        openPlayback("Playback NVR");
        pickAndPlay("Playback NVR", yesterday(4, 59), yesterday(9, 0), "Front door", "Garage");

        // The wheels set whole minutes (the util keeps the calendars' milliseconds).
        assertEquals(yesterday(4, 59).getTimeInMillis() / 1000,
                PlayBackTimeUtil.getDefaultCalendarArray()[0].getTimeInMillis() / 1000);
        assertEquals(yesterday(9, 0).getTimeInMillis() / 1000,
                PlayBackTimeUtil.getDefaultCalendarArray()[1].getTimeInMillis() / 1000);
        waitPlaying(0);
        waitPlaying(1);
        assertEquals("Front door", window(0).getLastChannel().getChannelName());
        assertEquals("Garage", window(1).getLastChannel().getChannelName());
        // The simulated NVR holds two Front door recordings in this range, as the test expects.
        assertEquals(2, window(0).getLastChannel().getRemoteFileListWithClone().size());
        // The label must change within 5 s, showing that the clock follows playback.
        String shown = middleTime();
        AppHost.waitUntil(() -> !middleTime().equals(shown), 5000);

        // Dragging the time bar to the left picks a later time, clamped to the last file.
        TimeBar bar = mRoot.get().findViewById(R.id.playback_timebar);
        // One gesture shares the down time: down at x 300, ten moves at x 270, 240 … 0 at times
        // down+30 to down+300 (300 − x), then up at down+400, a 300 px drag to the left.
        long down = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 20, 0));
        for (int x = 270; x >= 0; x -= 30) {
            bar.onTouchEvent(MotionEvent.obtain(down, down + 300 - x, MotionEvent.ACTION_MOVE, x, 20, 0));
        }
        bar.onTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 0, 20, 0));
        waitPlaying(0);
        long time = window(0).getLastChannel().getCurrentPlaybackTime();
        // Past 05:01 shows the time moved forward; the upper bound allows 20 s beyond 08:00 for
        // play after the seek.
        assertTrue(time > yesterday(5, 1).getTimeInMillis());
        assertTrue(time <= yesterday(8, 0).getTimeInMillis() + 20000);

        // The garage recorded 20 s in the range: at sixteen times the speed it ends soon.
        mPlayback.getWindowGroupControl().resetSelectedWindow(1);
        tap(ACTION_ENUM.PLAY_SPEED);
        View fast = mPlayback.getmSpeedBarLayout().findViewById(R.id.playback_speed_fast_layout);
        // Four presses of the fast control; the assertion expects them to reach sixteen-fold from
        // the speed a window starts at.
        for (int i = 0; i < 4; i++) {
            fast.performClick();
        }
        assertEquals(WindowStruct.PLAYBACK_SPEED.SIXTEENFOLD, window(1).getPlaySpeed());
        // 20 s of recording at sixteen times the speed plays in 1.25 s; the wait allows 20 s for
        // the info text to say it finished.
        AppHost.waitUntil(() -> window(1).getPlayViewItemContainer().getWindowInfoText().getText().toString()
                .contains("Playback finished"), 20000);
    }

    @Test
    public void toolbarPausesCapturesRecordsAndZooms() {
        openPlayback("Toolbar NVR");
        pickAndPlay("Toolbar NVR", yesterday(12, 0), yesterday(13, 0), "Garden");
        waitPlaying(0);

        // Pause is checked on the status at once, then on the playback time: read after 300 ms so
        // updates in flight settle, it must be the same 600 ms later.
        tap(ACTION_ENUM.PLAY_PAUSE);
        assertEquals(WindowStatusEnum.PAUSE, window(0).getWindowStatus());
        AppHost.idleFor(300);
        long paused = window(0).getLastChannel().getCurrentPlaybackTime();
        AppHost.idleFor(600);
        assertEquals(paused, window(0).getLastChannel().getCurrentPlaybackTime());
        // Pressing it again resumes; the time must pass the paused value within 5 s.
        tap(ACTION_ENUM.PLAY_PAUSE);
        assertEquals(WindowStatusEnum.PLAYING, window(0).getWindowStatus());
        AppHost.waitUntil(() -> window(0).getLastChannel().getCurrentPlaybackTime() > paused, 5000);

        // Sound is on when a window starts playing; the button turns it off.
        SurfaceView surface = window(0).getPlayViewItemContainer().getSurfaceView();
        assertTrue(PlayBusiness.getPlaybackInstance().getIsOpenAudio(surface));
        tap(ACTION_ENUM.SOUND);
        assertFalse(PlayBusiness.getPlaybackInstance().getIsOpenAudio(surface));

        // The capture folder is the parent of the path the util builds for a dummy name x; the
        // wait ends once any file is in it.
        File captures = new File(LocalFileUtil.getCaptureFileFullPath("x", true)).getParentFile();
        tap(ACTION_ENUM.CAPTURE_PIC);
        AppHost.waitUntil(() -> captures.list() != null && captures.list().length > 0, 5000);

        tap(ACTION_ENUM.RECORD);
        assertTrue(window(0).getLastChannel().isRecording());
        // Records for 1.5 s so that the stopped recording leaves a file with content.
        AppHost.idleFor(1500);
        tap(ACTION_ENUM.RECORD);
        assertFalse(window(0).getLastChannel().isRecording());
        File[] records = new File(LocalFileUtil.getRecordFileFullPath("x", true)).getParentFile().listFiles();
        assertNotNull(records);
        assertTrue(records.length > 0 && records[0].length() > 0);

        tap(ACTION_ENUM.ENLARGE);
        assertTrue(mPlayback.getToolbarControl().getToolbar().getActionImageButtonSelected(ACTION_ENUM.ENLARGE));
        // Stopping all windows also clears the zoom button's selected state.
        tap(ACTION_ENUM.STOP_ALL);
        assertFalse(mPlayback.getToolbarControl().getToolbar().getActionImageButtonSelected(ACTION_ENUM.ENLARGE));
    }

    @Test
    public void fluentThenCustomQualityRestartsTheWindow() {
        openPlayback("Quality NVR");
        pickAndPlay("Quality NVR", yesterday(13, 0), yesterday(14, 0), "Hall");
        waitPlaying(0);
        LocalChannel channel = (LocalChannel) window(0).getLastChannel();

        tap(ACTION_ENUM.QUALITY);
        // Fluent restarts the window; the test expects stream type 1 and the FLUENT quality once
        // it plays again.
        mPlayback.getmQualityBarLayout().findViewById(R.id.quality_fluent).performClick();
        waitPlaying(0);
        assertEquals(1, channel.getPlaybackStreamType());
        assertEquals(WindowStruct.PLAYBACK_QUALITY.FLUENT, window(0).getPlayQuality());

        // A tap outside the panel closes it and changes nothing.
        mPlayback.getmQualityBarLayout().findViewById(R.id.quality_custom).performClick();
        ActivityController<PlaybackCustomQualityActivity> custom = PlaybackRun.open(mRoot,
                PlaybackCustomQualityActivity.class);
        AppHost.assertControlsTouchable(custom.get().getWindow().getDecorView());
        // A tap on top_layout, the area outside the panel, finishes the screen with no change.
        AppHost.tap(custom.get().findViewById(R.id.top_layout));
        assertTrue(custom.get().isFinishing());
        PlaybackRun.back(mRoot, custom.get());
        // Stream type is still 1: the cancelled panel left the channel as fluent had set it.
        assertEquals(1, channel.getPlaybackStreamType());

        mPlayback.getmQualityBarLayout().findViewById(R.id.quality_custom).performClick();
        custom = PlaybackRun.open(mRoot, PlaybackCustomQualityActivity.class);
        ExpandableListView list = custom.get().findViewById(R.id.quality_custom_expandablelistview);
        // Groups: stream type, resolution, frame rate, bitrate; main stream, 640*480, 15 fps, 1024K.
        clickChild(list, 0, 0);
        clickChild(list, 1, 2);
        clickChild(list, 2, 1);
        clickChild(list, 3, 1);
        custom.get().findViewById(R.id.custom_quality_confirm_btn).performClick();
        // The result tells the fragment the convert stream settings changed; back delivers it to
        // the root.
        assertTrue(shadowOf(custom.get()).getResultIntent().getBooleanExtra("convert_stream_type_changed", false));
        PlaybackRun.back(mRoot, custom.get());

        waitPlaying(0);
        // After the restart the channel has stream type 2, and the picked settings are stored as
        // the string below.
        assertEquals(2, channel.getPlaybackStreamType());
        assertEquals("14,14,19", channel.getConvertStreamConfig());
    }

    @Test
    public void turnedToLandscapeTheTimeBarAndTheSpeedsStayAtHand() {
        openPlayback("Turn NVR");
        pickAndPlay("Turn NVR", yesterday(12, 0), yesterday(13, 0), "Garden");
        waitPlaying(0);

        // turn changes the configuration to landscape; the size check confirms that the decor view
        // is wider than tall.
        AppHost.turn(mRoot, "+land");
        View decor = mRoot.get().getWindow().getDecorView();
        assertTrue(decor.getWidth() > decor.getHeight());
        assertTrue(mRoot.get().findViewById(R.id.playback_timebar).isShown());
        AppHost.tap(mPlayback.getToolbarControl().getToolbar().getActionImageButton(ACTION_ENUM.PLAY_SPEED));
        AppHost.assertControlsTouchable(decor);
        // In landscape the speeds sit in their own bar, reached through getSpeedBarLayoutLand.
        AppHost.tap(mPlayback.getSpeedBarLayoutLand().findViewById(R.id.playback_speed_double));
        assertEquals(WindowStruct.PLAYBACK_SPEED.DOUBLE, window(0).getPlaySpeed());
        waitPlaying(0);
    }

    /**
     * Expands the group, then measures and lays out the list at 480 by 2000 px so its child rows
     * exist as views. The packed position becomes a flat list position. The view at that position
     * minus the first visible one is clicked through performItemClick, which calls the list's item
     * listener as a tap would.
     */
    private static void clickChild(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        AppHost.idleFor(50);
    }

    @Test
    public void anEmptyWindowTakesOneChannelAndARangeWithoutRecordingsSaysSo() {
        openPlayback("Single NVR");
        pickAndPlay("Single NVR", yesterday(6, 10), yesterday(7, 50), "Front door");

        // The range 06:10 to 07:50 holds no Front door recording, so window 0 is expected to fail
        // with the no recording text.
        AppHost.waitUntil(() -> window(0).getWindowStatus() == WindowStatusEnum.PLAY_FAIL, 20000);
        assertTrue(window(0).getPlayViewItemContainer().getWindowInfoText().getText().toString()
                .contains("Error playback no recording"));

        // The add icon of the empty second window opens the single channel list for a result.
        window(1).getPlayViewItemContainer().getAddChannelImageView().performClick();
        ActivityController<SingleChannelActivity> single = PlaybackRun.open(mRoot, SingleChannelActivity.class);
        // Once that list is open, the default range spans exactly START_STOP_TIME_SPACE from start
        // to end.
        assertEquals(PlayBackTimeUtil.START_STOP_TIME_SPACE, PlayBackTimeUtil.getDefaultCalendarArray()[1].getTimeInMillis()
                - PlayBackTimeUtil.getDefaultCalendarArray()[0].getTimeInMillis());
        RecyclerView list = single.get().findViewById(R.id.swipe_target);
        // Id 0 taps the row itself: the device row opens, then the Garden row picks it and sets
        // the result code.
        PlaybackRun.tapRow(list, "Single NVR", 0);
        PlaybackRun.tapRow(list, "Garden", 0);
        assertEquals(PlaybackConstant.SELECT_SINGLE_CHANNEL_RESULT_CODE, shadowOf(single.get()).getResultCode());
        PlaybackRun.back(mRoot, single.get());

        // The picked channel plays in the window whose add icon was tapped.
        waitPlaying(1);
        assertEquals("Garden", window(1).getLastChannel().getChannelName());
    }
}
