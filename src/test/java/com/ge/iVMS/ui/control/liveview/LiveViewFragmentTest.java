package com.ge.iVMS.ui.control.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.LocalFileUtil;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.constant.LiveViewConstant;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.business.trafficStatistics.TrafficStatisticsBusiness;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.database.bean.DBLocalChannel;
import com.ge.iVMS.database.bean.DBMemoryChannel;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.ToolbarContainer;
import com.ge.iVMS.ui.component.WindowGroup;
import com.ge.iVMS.ui.component.wheel.NumberPicker;
import com.ge.iVMS.ui.control.liveview.alarmOutput.AlarmOutputActivity;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.ge.iVMS.ui.control.play.MutiChannelActivity;
import com.ge.iVMS.ui.control.play.SingleChannelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.device.SimDevice;
import standin.device.SimDevices;
import standin.device.SimLogins;

/**
 * Live view from the app's start on the simulated NVR (four IP channels 33-36): picking channels, the windows and
 * the tools of the selected window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE, shadows = LiveViewFragmentTest.NativeSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewFragmentTest {

    /** PhoneSurfaceView for native graphics (real JPEGs): the holder's surface comes from an ImageReader. */
    @Implements(SurfaceView.class)
    public static class NativeSurfaceView extends ShadowSurfaceView {
        /**
         * Made once per shadow, so each SurfaceView's holder returns the same Surface on every
         * call.
         */
        private final SurfaceHolder mHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
            private final Surface mSurface = ImageReader.newInstance(16, 16, PixelFormat.RGBA_8888, 1).getSurface();

            @Override
            public Surface getSurface() {
                return mSurface;
            }
        };

        /**
         * Replaces SurfaceView.getHolder, so the app's play code receives this holder.
         */
        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return mHolder;
        }
    }

    /**
     * Kept as well as mRoot because AppHost.turn needs the controller to rotate the activity.
     */
    private ActivityController<RootActivity> mRootController;
    private RootActivity mRoot;
    /**
     * Found by the "liveview_fragment" tag; stopAll uses it after every test.
     */
    private LiveViewFragment mFragment;
    /**
     * The device under test, set by addNvr or playFourChannels, whose login count some tests
     * check.
     */
    private LocalDevice mNvr;

    @Before
    public void startApp() {
        AppHost.setUpAsPhone();
        AppHost.connectWifi();
        // Singletons outlive a test: the devices and live channels of earlier tests go through the app's own API.
        for (LocalDevice device : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
            LocalDeviceManager.getInstance().deleteDevice(device.getDBId());
        }
        MemoryChannelManager.getInstance().clean();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.ge.iVMS.ui.control.loading.LoadingActivity");
        mRootController = AppHost.startToRoot(launch, null);
        mRoot = mRootController.get();
        AppHost.acceptAgreement(mRoot);
        // The fragment is looked up by its tag after the launch; a null here fails the setup.
        mFragment = (LiveViewFragment) mRoot.getSupportFragmentManager().findFragmentByTag("liveview_fragment");
        assertNotNull(mFragment);
    }

    /** Ports of the player and logins outlive a test: the windows are stopped as the user would. */
    @After
    public void stopAll() {
        // Stops every window and waits up to 20000 ms until all are idle, so no window is still
        // playing when the next test starts.
        mFragment.getLiveViewControl().stopAllLive();
        AppHost.waitUntil(() -> mFragment.getLiveViewControl().isAllWindowIdle(), 20000);
    }

    /** Adds the NVR as the device screens do: saved, then logged in (channels read and saved). */
    private LocalDevice addNvr(String name) {
        LocalDevice device = new LocalDevice(name, "", -1, "admin", "Admin12345",
                DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
        device.setIpDomainAddress("127.0.0.1");
        device.setPort(8000);
        assertTrue(LocalDeviceManager.getInstance().addDevice(device));
        assertTrue(LocalDeviceBusiness.getInstance().login(device));
        // The login taken here is handed back through the delayed logout.
        LocalDeviceBusiness.getInstance().logoutDelay(device);
        return device;
    }

    private WindowStruct window(int index) {
        // Index into the window list in layout order, 0 being the first window.
        return mFragment.getLiveViewControl().getWindowStructList().get(index);
    }

    private int playingCount() {
        int count = 0;
        for (WindowStruct ws : mFragment.getLiveViewControl().getWindowStructList()) {
            // Only PLAYING counts; windows that are idle, starting or failed do not.
            if (ws.getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING) {
                count++;
            }
        }
        return count;
    }

    private void waitPlaying(int count) {
        // Playback may need a login and stream start per window, so up to 30000 ms are allowed.
        AppHost.waitUntil(() -> playingCount() == count, 30000);
    }

    /** The title's channel button, the device's check box in MutiChannelActivity, Start, result 222. */
    private void pickAllChannels(String deviceName) {
        // The channel button sits in the title bar, so it is looked up inside
        // liveview_title_framelayout.
        mRoot.findViewById(R.id.liveview_title_framelayout).findViewById(R.id.content_right_button).performClick();
        Intent intent = shadowOf(mRoot).getNextStartedActivity();
        assertEquals(MutiChannelActivity.class.getName(), intent.getComponent().getClassName());
        MutiChannelActivity multi = Robolectric.buildActivity(MutiChannelActivity.class, intent).setup().get();
        RecyclerView list = multi.findViewById(R.id.swipe_target);
        AppHost.waitUntil(() -> findRow(list, deviceName) != null, 10000);
        // Checking the device's box selects all of its channels.
        AppHost.tap(findRow(list, deviceName).findViewById(R.id.checkbox));
        AppHost.assertControlsTouchable(multi.getWindow().getDecorView());
        AppHost.tap(multi.findViewById(R.id.menu_right_start));
        assertTrue(multi.isFinishing());
        // The result intent goes back to the root by hand, since Robolectric does not route it;
        // without this no channel would play.
        assertEquals(LiveViewConstant.SELECT_CHANNELS_RESULT_CODE, shadowOf(multi).getResultCode());
        shadowOf(mRoot).receiveResult(intent, LiveViewConstant.SELECT_CHANNELS_RESULT_CODE, shadowOf(multi).getResultIntent());
    }

    /**
     * Measures and lays out the list at 720 by 1280, so the RecyclerView creates its rows. It then
     * returns the first row holding a TextView with exactly the text, or null.
     */
    private static View findRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            // Exact match through contentEquals, so styled text also compares by its characters.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Toolbar toolbar() {
        return ((ToolbarContainer) mRoot.findViewById(R.id.toolbar_container)).getToolbar();
    }

    private void tool(Toolbar.ACTION_ENUM action) {
        toolbar().getActionImageButton(action).performClick();
        // 100 ms lets the work posted by the click run before the caller checks.
        AppHost.idleFor(100);
    }

    private void playFourChannels(String name) {
        mNvr = addNvr(name);
        pickAllChannels(name);
        waitPlaying(4);
    }

    private static List<File> filesIn(String folder) {
        List<File> found = new ArrayList<File>();
        // A folder that does not exist lists as null and gives an empty list; subfolders such as
        // day folders are searched recursively.
        File[] files = new File(LocalFileUtil.getFolderPath(folder, false)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    found.addAll(filesIn(folder + File.separator + file.getName()));
                } else {
                    found.add(file);
                }
            }
        }
        return found;
    }

    /** The files below an app folder whose names start so (a device's files; the folders outlive a test). */
    private static List<File> named(String folder, String prefix) {
        List<File> found = new ArrayList<File>();
        for (File file : filesIn(folder)) {
            if (file.getName().startsWith(prefix)) {
                found.add(file);
            }
        }
        return found;
    }

    private static SimDevice simNvr() {
        // Finds the device object answering on port 8000, so tests can read and change its state
        // directly.
        return SimDevices.byAddress("127.0.0.1", 8000);
    }

    private SurfaceView surface(int index) {
        return window(index).getPlayViewItemContainer().getSurfaceView();
    }

    @Test
    public void pickedChannelsPlayInTheWindowsAndAreRememberedAndCounted() {
        // Traffic counters are cleared first, so a total above 0 can only come from this test's
        // playback.
        TrafficStatisticsBusiness.getInstance().clearData();
        playFourChannels("LV pick");

        for (int i = 0; i < 4; i++) {
            // The four channels fill the windows in order: window i plays channel 33 + i, so
            // window 3 plays 36.
            assertEquals(33 + i, window(i).getLastChannel().getChannelNo());
        }
        // One remembered-channel row per playing window.
        assertEquals(4, DBManager.getInstance().queryAllMemoryChannel().size());
        AppHost.waitUntil(() -> TrafficStatisticsBusiness.getInstance().getWifiTotalTraffic()
                + TrafficStatisticsBusiness.getInstance().getMobileTotalTraffic() > 0, 5000);
    }

    @Test
    public void aChannelPickedForAnEmptyWindowPlaysThere() {
        mNvr = addNvr("LV single");
        window(2).getPlayViewItemContainer().getAddChannelImageView().performClick();
        Intent intent = shadowOf(mRoot).getNextStartedActivity();
        assertEquals(SingleChannelActivity.class.getName(), intent.getComponent().getClassName());
        SingleChannelActivity single = Robolectric.buildActivity(SingleChannelActivity.class, intent).setup().get();
        RecyclerView list = single.findViewById(R.id.swipe_target);
        AppHost.waitUntil(() -> findRow(list, "LV single") != null, 10000);
        findRow(list, "LV single").performClick();
        // Clicking the device row expands it: the device row plus its four channels make 5
        // children.
        AppHost.waitUntil(() -> list.getChildCount() == 5, 10000);
        // The device row, then its channels 33-36: the third channel.
        list.getChildAt(3).performClick();
        assertEquals(LiveViewConstant.SELECT_SINGLE_CHANNEL_RESULT_CODE, shadowOf(single).getResultCode());
        shadowOf(mRoot).receiveResult(intent, LiveViewConstant.SELECT_SINGLE_CHANNEL_RESULT_CODE, shadowOf(single).getResultIntent());

        waitPlaying(1);
        assertEquals(WindowStruct.WindowStatusEnum.PLAYING, window(2).getWindowStatus());
        assertEquals(35, window(2).getLastChannel().getChannelNo());
        List<DBMemoryChannel> saved = DBManager.getInstance().queryAllMemoryChannel();
        assertEquals(1, saved.size());
        // The one remembered channel carries the window it was picked for, 2.
        assertEquals(2, saved.get(0).getWindowIndex());
    }

    @Test
    public void splitPagesAndDoubleTapChangeTheWindowsThatPlay() {
        playFourChannels("LV split");
        WindowGroup group = mRoot.findViewById(R.id.liveview_liveviewgroup);

        // One window per page sets window mode 1, so only the page's single window plays.
        mRoot.findViewById(R.id.liveview_page_one_img).performClick();
        assertEquals(1, AppPreference.getInstance().getWindowMode());
        waitPlaying(1);
        // Moving to the third page moves playback to window 2 alone.
        group.snapToScreen(2);
        AppHost.waitUntil(() -> window(2).getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING
                && playingCount() == 1, 20000);

        // Nine windows per page sets mode 3, and all four channels play again.
        mRoot.findViewById(R.id.liveview_page_nine_img).performClick();
        assertEquals(3, AppPreference.getInstance().getWindowMode());
        waitPlaying(4);

        // A double click returns the group to one window, and playback drops back to one.
        group.doubleClick(-1);
        assertEquals(1, group.getWindowMode());
        waitPlaying(1);
    }

    @Test
    public void theLastColumnOfWindowsReachesTheRightEdge() {
        // No device is needed: only the layout of the nine-window grid is checked.
        mRoot.findViewById(R.id.liveview_page_nine_img).performClick();
        AppHost.idleFor(100);
        WindowGroup group = mRoot.findViewById(R.id.liveview_liveviewgroup);
        // Window 2 closes the first row of three. With a width of 1000, three columns of 333 would
        // end at 999, so this asserts that the last column reaches 1000.
        assertEquals(group.getWidth(), window(2).getPlayViewItemContainer().getRight());
    }

    @Test
    public void stopAllAndResumeAll() {
        playFourChannels("LV stop");

        // STOP_ALL acts as a toggle: the first press stops all windows but keeps the four
        // remembered channels, and the second press plays them again.
        tool(Toolbar.ACTION_ENUM.STOP_ALL);
        AppHost.waitUntil(() -> mFragment.getLiveViewControl().isAllWindowIdle(), 20000);
        assertEquals(4, MemoryChannelManager.getInstance().channelSize());

        tool(Toolbar.ACTION_ENUM.STOP_ALL);
        waitPlaying(4);
    }

    @Test
    public void aFailedWindowIsRefreshedAndItsLoginReleased() {
        SimDevice sim = simNvr();
        mNvr = addNvr("LV refresh");
        // The device is left alone for 3500 ms after addNvr before its port moves.
        AppHost.idleFor(3500);
        // Moving the device to 18000 leaves nothing answering on 8000, so starting window 0 fails;
        // the finally block moves it back even when the checks fail.
        sim.port = 18000;
        try {
            pickAllChannels("LV refresh");
            AppHost.waitUntil(() -> window(0).getWindowStatus() == WindowStruct.WindowStatusEnum.PLAY_FAIL, 30000);
            assertEquals(View.VISIBLE, window(0).getPlayViewItemContainer().getRefreshImageView().getVisibility());
        } finally {
            sim.port = 8000;
        }

        window(0).getPlayViewItemContainer().getRefreshImageView().performClick();
        AppHost.waitUntil(() -> window(0).getWindowStatus() == WindowStruct.WindowStatusEnum.PLAYING, 30000);
        tool(Toolbar.ACTION_ENUM.STOP_ALL);
        AppHost.waitUntil(() -> mFragment.getLiveViewControl().isAllWindowIdle(), 20000);
        // After the stop, the device holds no login, so neither the failure nor the refresh left
        // one behind.
        assertEquals(0, mNvr.getLoginCount());
    }

    @Test
    public void aWindowRefusedAfterLoginGivesItsLoginBackWhenRefreshed() {
        playFourChannels("LV custom");
        mRoot.findViewById(R.id.liveview_page_one_img).performClick();
        waitPlaying(1);
        // The custom quality asks for the third stream, which the NVR refuses after the login.
        tool(Toolbar.ACTION_ENUM.QUALITY);
        mRoot.findViewById(R.id.quality_custom).performClick();
        AppHost.waitUntil(() -> window(0).getWindowStatus() == WindowStruct.WindowStatusEnum.PLAY_FAIL, 30000);

        window(0).getPlayViewItemContainer().getRefreshImageView().performClick();
        // Refreshing asks for the same refused stream, so the window fails again.
        AppHost.waitUntil(() -> window(0).getWindowStatus() == WindowStruct.WindowStatusEnum.PLAY_FAIL, 30000);
        tool(Toolbar.ACTION_ENUM.STOP_ALL);
        AppHost.waitUntil(() -> mFragment.getLiveViewControl().isAllWindowIdle(), 20000);
        // Even after two refused starts, no login is left once the windows are stopped.
        assertEquals(0, mNvr.getLoginCount());
    }

    @Test
    public void aLongPressedWindowDraggedUpIsRemoved() {
        playFourChannels("LV remove");
        WindowGroup group = mRoot.findViewById(R.id.liveview_liveviewgroup);
        View first = window(0).getPlayViewItemContainer();
        int[] at = new int[2];
        // The window's center on screen gives the touch point for the group.
        first.getLocationOnScreen(at);
        float x = at[0] + first.getWidth() / 2f;
        float y = at[1] + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        group.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The 1 px move 400 ms after the down keeps the touch in place while the press turns into
        // a long press.
        group.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, x + 1, y, 0));
        // A 2000 px drag upward takes the window off the top of the group, which removes it on
        // release.
        group.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, x + 1, y - 2000, 0));
        group.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x + 1, y - 2000, 0));

        // Window 0 ends idle and the other three keep playing; its remembered channel is dropped,
        // leaving 3 rows.
        AppHost.waitUntil(() -> playingCount() == 3
                && window(0).getWindowStatus() == WindowStruct.WindowStatusEnum.IDLE, 20000);
        assertEquals(3, DBManager.getInstance().queryAllMemoryChannel().size());
    }

    @Test
    public void snapshotWritesTheJpegAndItsThumbnail() {
        // A harmless mistake first: a snapshot of an empty window takes nothing.
        tool(Toolbar.ACTION_ENUM.CAPTURE_PIC);
        AppHost.idleFor(500);
        // The empty prefix matches every file, so the picture folders must hold no files at all
        // here.
        assertTrue(named(LocalFileUtil.PICTURE_FOLDER, "").isEmpty());

        playFourChannels("LV snap");
        tool(Toolbar.ACTION_ENUM.CAPTURE_PIC);
        // The file names start with the device name and channel 33 of the selected window 0. The
        // wait also needs the thumbnail to be non-empty, since it may exist before it is written.
        AppHost.waitUntil(() -> named(LocalFileUtil.PICTURE_FOLDER, "LV snap_33_").size() == 1
                && named(LocalFileUtil.THUMBNAIL_FOLDER, "LV snap_33_").size() == 1
                && named(LocalFileUtil.THUMBNAIL_FOLDER, "LV snap_33_").get(0).length() > 0, 10000);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the image bounds are decoded, which is enough to see a valid JPEG and read its
        // width.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(named(LocalFileUtil.PICTURE_FOLDER, "LV snap_33_").get(0).getPath(), size);
        assertTrue(size.outWidth > 0);
        BitmapFactory.decodeFile(named(LocalFileUtil.THUMBNAIL_FOLDER, "LV snap_33_").get(0).getPath(), size);
        // The thumbnail is scaled to 88 pixels wide.
        assertEquals(88, size.outWidth);
    }

    @Test
    public void recordWritesAFileAndItsThumbnail() {
        playFourChannels("LV record");

        tool(Toolbar.ACTION_ENUM.RECORD);
        // The recording flag on the channel changes as soon as the tool is clicked.
        assertTrue(window(0).getLastChannel().isRecording());
        // About 1.5 s of recording, enough for a file larger than 40 bytes.
        AppHost.idleFor(1500);
        tool(Toolbar.ACTION_ENUM.RECORD);
        assertFalse(window(0).getLastChannel().isRecording());

        AppHost.waitUntil(() -> named(LocalFileUtil.VIDEO_FOLDER, "LV record_33_").size() == 1, 10000);
        File video = named(LocalFileUtil.VIDEO_FOLDER, "LV record_33_").get(0);
        assertTrue(video.getName().endsWith(LocalFileUtil.VIDEO_SUFFIX));
        // Over 40 bytes, so the file holds more than an empty header.
        assertTrue(video.length() > 40);
        assertEquals(1, named(LocalFileUtil.THUMBNAIL_FOLDER, "LV record_33_").size());
    }

    @Test
    public void soundFollowsTheSoundButton() {
        playFourChannels("LV sound");
        // Audio is open on the selected window 0 from the start, and the toolbar's sound button
        // mirrors it.
        assertTrue(PlayBusiness.getLiveViewInstance().getIsOpenAudio(surface(0)));

        tool(Toolbar.ACTION_ENUM.SOUND);
        assertFalse(PlayBusiness.getLiveViewInstance().getIsOpenAudio(surface(0)));
        assertFalse(toolbar().getActionImageButtonSelected(Toolbar.ACTION_ENUM.SOUND));

        tool(Toolbar.ACTION_ENUM.SOUND);
        assertTrue(PlayBusiness.getLiveViewInstance().getIsOpenAudio(surface(0)));
        assertTrue(toolbar().getActionImageButtonSelected(Toolbar.ACTION_ENUM.SOUND));
    }

    @Test
    public void ptzAutoAndPresetsReachTheDevice() {
        playFourChannels("LV ptz");
        // Preset 12 is removed first, so finding it later proves that the app set it.
        simNvr().presets(33).remove(12);

        tool(Toolbar.ACTION_ENUM.PTZ);
        mRoot.findViewById(R.id.ptz_auto).performClick();
        // The auto button is selected only after the device has accepted the command, so the check
        // waits.
        AppHost.waitUntil(() -> mRoot.findViewById(R.id.ptz_auto).isSelected(), 10000);

        mRoot.findViewById(R.id.ptz_preset_point).performClick();
        ((NumberPicker) mRoot.findViewById(R.id.hundred_picker_view)).setCurrentItem(0);
        ((NumberPicker) mRoot.findViewById(R.id.ten_picker_view)).setCurrentItem(1);
        ((NumberPicker) mRoot.findViewById(R.id.one_picker_view)).setCurrentItem(2);
        // The pickers read 0, 1 and 2 for hundreds, tens and ones, so Set stores preset 12 on
        // channel 33.
        mRoot.findViewById(R.id.ptz_pop_preset_set).performClick();
        AppHost.waitUntil(() -> simNvr().presets(33).contains(12), 10000);
        mRoot.findViewById(R.id.ptz_pop_preset_get).performClick();
        // Get calls up the preset; Delete then removes 12 from the device.
        mRoot.findViewById(R.id.ptz_pop_preset_del).performClick();
        AppHost.waitUntil(() -> !simNvr().presets(33).contains(12), 10000);
    }

    @Test
    public void qualityIsSavedAndTheWindowRestarts() {
        playFourChannels("LV quality");
        // The channel is taken before the layout change, and its stream type is read before and
        // after the quality choice.
        LocalChannel channel = (LocalChannel) window(0).getLastChannel();
        // Four windows offer only the sub stream; one window offers both.
        mRoot.findViewById(R.id.liveview_page_one_img).performClick();
        waitPlaying(1);

        tool(Toolbar.ACTION_ENUM.QUALITY);
        int before = channel.getStreamType();
        // Picks the option that differs from the current stream: fluent if the type is 0, clear
        // otherwise.
        mRoot.findViewById(before == 0 ? R.id.quality_fluent : R.id.quality_clear).performClick();
        int after = channel.getStreamType();
        assertTrue(before != after);
        waitPlaying(1);

        // Stays -1 if no row for channel 33 is found, which fails the comparison.
        int saved = -1;
        for (DBLocalChannel row : DBManager.getInstance().queryChannelWithDeviceDBIdLocal(mNvr.getDBId())) {
            if (row.getChannelNo() == 33) {
                saved = row.getStreamType();
            }
        }
        assertEquals(after, saved);
    }

    @Test
    public void alarmOutputSwitchReachesTheDevice() {
        playFourChannels("LV alarm");
        SimDevice sim = simNvr();
        // Output 0 starts off, so a switched-on state afterwards can only come from the app.
        sim.setAlarmOutput(0, false);

        tool(Toolbar.ACTION_ENUM.ALARM);
        Intent intent = shadowOf(mRoot).getNextStartedActivity();
        assertEquals(AlarmOutputActivity.class.getName(), intent.getComponent().getClassName());
        Activity alarms = Robolectric.buildActivity(AlarmOutputActivity.class, intent).setup().get();
        ListView list = alarms.findViewById(R.id.alarm_output_listview);
        // Makes the ListView create its rows so getChildAt returns them.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertTrue(hasText(row, "Siren"));
        row.findViewById(R.id.alarm_output_switch).performClick();
        // The switch reaches both the device and the app's own list of outputs.
        assertTrue(sim.getAlarmOutput(0));
        assertTrue(mNvr.getOutPutAlarmList().get(0).isAlarmOpen());

        // The device drops the app's session: the switch is refused and stays off, reverted once.
        sim.setAlarmOutput(1, false);
        // Removing the login from the device makes the next switch command fail.
        SimLogins.remove(mNvr.getUserID());
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.alarm_output_switch).performClick();
        assertFalse(sim.getAlarmOutput(1));
        assertFalse(mNvr.getOutPutAlarmList().get(1).isAlarmOpen());
    }

    @Test
    public void voiceTalkOpensTheDevicesTalkAndCloses() {
        playFourChannels("LV talk");

        tool(Toolbar.ACTION_ENUM.VOICE_TALK);
        AppHost.waitUntil(() -> window(0).isVoiceTalking(), 10000);

        tool(Toolbar.ACTION_ENUM.VOICE_TALK);
        AppHost.waitUntil(() -> !window(0).isVoiceTalking(), 10000);
    }

    @Test
    public void fisheyeTakesTheCamerasMountAndDewarpsTheWindow() {
        LocalDevice camera = new LocalDevice("LV fisheye", "", -1, "admin", "Admin12345",
                DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
        camera.setIpDomainAddress("127.0.0.1");
        // Port 8020 reaches the fisheye camera rather than the NVR on 8000.
        camera.setPort(8020);
        assertTrue(LocalDeviceManager.getInstance().addDevice(camera));
        assertTrue(LocalDeviceBusiness.getInstance().login(camera));
        LocalDeviceBusiness.getInstance().logoutDelay(camera);
        pickAllChannels("LV fisheye");
        waitPlaying(1);
        WindowGroup group = mRoot.findViewById(R.id.liveview_liveviewgroup);
        // The layout before fisheye, which must come back when fisheye is turned off.
        int mode = group.getWindowMode();

        // The camera hangs from the ceiling (mount type 1): 180 and 360, no wide angle, one window.
        tool(Toolbar.ACTION_ENUM.FISHEYE);
        assertTrue(toolbar().getActionImageButtonSelected(Toolbar.ACTION_ENUM.FISHEYE));
        assertEquals(View.VISIBLE, mRoot.findViewById(R.id.liveview_fisheye_frame).getVisibility());
        assertFalse(mRoot.findViewById(R.id.fisheye_wideangle).isEnabled());
        assertEquals(1, group.getWindowMode());

        mRoot.findViewById(R.id.fisheye_180).performClick();
        assertTrue(mRoot.findViewById(R.id.fisheye_180).isSelected());
        mRoot.findViewById(R.id.fisheye_ptz).performClick();
        // PTZ and 180 are exclusive: selecting PTZ clears the 180 selection.
        assertTrue(mRoot.findViewById(R.id.fisheye_ptz).isSelected());
        assertFalse(mRoot.findViewById(R.id.fisheye_180).isSelected());

        tool(Toolbar.ACTION_ENUM.FISHEYE);
        assertFalse(toolbar().getActionImageButtonSelected(Toolbar.ACTION_ENUM.FISHEYE));
        assertEquals(View.GONE, mRoot.findViewById(R.id.liveview_fisheye_frame).getVisibility());
        // Turning fisheye off restores the earlier window mode, and window 0 keeps playing.
        assertEquals(mode, group.getWindowMode());
        assertEquals(WindowStruct.WindowStatusEnum.PLAYING, window(0).getWindowStatus());
    }

    @Test
    public void digitalZoomShowsOneWindow() {
        playFourChannels("LV zoom");

        tool(Toolbar.ACTION_ENUM.ENLARGE);
        assertEquals(1, ((WindowGroup) mRoot.findViewById(R.id.liveview_liveviewgroup)).getWindowMode());
        assertTrue(toolbar().getActionImageButtonSelected(Toolbar.ACTION_ENUM.ENLARGE));
    }

    @Test
    public void turnedToLandscapeTheWindowsPlayOnUnderBarsThatHideAndComeBack() {
        playFourChannels("LV turn");

        // AppHost.turn rotates through the controller, so the activity receives a landscape
        // configuration.
        AppHost.turn(mRootController, "+land");
        View decor = mRoot.getWindow().getDecorView();
        assertTrue(decor.getWidth() > decor.getHeight());
        waitPlaying(4);
        View landToolbar = mRoot.findViewById(R.id.land_toolbar_container);
        assertTrue(landToolbar.isShown() && mRoot.findViewById(R.id.landscape_page_splite_frame).isShown()
                && mRoot.findViewById(R.id.landscape_title_layout).isShown());
        // In landscape the portrait toolbar is hidden and the landscape bars take over.
        assertFalse(mRoot.findViewById(R.id.toolbar_container).isShown());
        AppHost.assertControlsTouchable(decor);

        AppHost.tap(mRoot.findViewById(R.id.landscape_page_one));
        assertEquals(1, ((WindowGroup) mRoot.findViewById(R.id.liveview_liveviewgroup)).getWindowMode());
        waitPlaying(1);
        // The capture goes through the landscape toolbar and writes a file for channel 33.
        AppHost.tap(((ToolbarContainer) landToolbar).getToolbar().getActionImageButton(Toolbar.ACTION_ENUM.CAPTURE_PIC));
        AppHost.waitUntil(() -> named(LocalFileUtil.PICTURE_FOLDER, "LV turn_33_").size() == 1, 10000);

        // The code's timer hides the bars after 8 s without a touch; a tap on the video shows them again.
        AppHost.waitUntil(() -> landToolbar.getVisibility() == View.INVISIBLE, 15000);
        AppHost.tap(window(0).getPlayViewItemContainer());
        // Frames are drawn for 500 ms so the bars' show animation runs before isShown is checked.
        AppHost.showFrames(decor, 500);
        assertTrue(landToolbar.isShown());

        AppHost.turn(mRootController, "+port");
        // Back in portrait, the title, control bar and portrait toolbar return, and the single
        // window keeps playing.
        assertTrue(decor.getWidth() < decor.getHeight());
        assertTrue(mRoot.findViewById(R.id.liveview_title_framelayout).isShown()
                && mRoot.findViewById(R.id.liveview_controlbar).isShown()
                && mRoot.findViewById(R.id.toolbar_container).isShown());
        assertFalse(landToolbar.isShown());
        waitPlaying(1);
    }
}
