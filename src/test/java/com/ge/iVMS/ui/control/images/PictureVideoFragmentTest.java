/*
 * Exercises the pictures screen of the side menu from the app's launch on files made through the
 * live view business. Before each test, makeFilesThroughLiveView deletes old devices and files and
 * adds a device on port 8001. It takes two captures and a 3 s recording and moves the older
 * capture into EARLIER's folder. The app is then started, switched to the pictures fragment and
 * given time until both date groups are laid out. The tests read the list through grids,
 * dateHeaders and cell, and drive the viewer and player with hand-built touch events. After each
 * test the side menu goes back to live view and all files are deleted through ImagesManager.
 */
package com.ge.iVMS.ui.control.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.PhoneSurfaceView;
import com.ge.iVMS.R;
import com.ge.iVMS.base.LocalFileUtil;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.business.interfaces.IPlayBusiness;
import com.ge.iVMS.business.localdevice.LocalDeviceBusiness;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.business.play.receiver.BasePCReceiver;
import com.ge.iVMS.entity.Image;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.images.ImagesManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The pictures entry of the side menu on files that live view wrote: two captures and a recording of the DVR's first
 * camera, one capture moved into an earlier day's folder. Browse by date, select, share and delete, the full-screen
 * viewer and local video playback, each from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE, shadows = PhoneSurfaceView.class)
public class PictureVideoFragmentTest {

    /**
     * A fixed past day whose folder sorts after TODAY, so it becomes the second date group.
     */
    private static final String EARLIER = "2024-05-01";
    /**
     * Formatted with the same DATE_FORMAT the app uses for day folders, so it matches both today's
     * folder and its header text; it is computed once, when the class loads.
     */
    private static final String TODAY = new SimpleDateFormat(LocalFileUtil.DATE_FORMAT, Locale.getDefault())
            .format(new Date());
    /**
     * Counter in the device name: the first setup adds "Shop1", the next "Shop2", for as long as
     * the static lives.
     */
    private static int sDeviceCount = 0;

    /** Today: the recording (newest) and a capture; EARLIER: a capture. */
    private File mVideo;
    /**
     * Today's capture, the newer of the two by name; it stays in today's folder.
     */
    private File mPicture;
    /**
     * The older capture after its move into EARLIER's folder.
     */
    private File mEarlierPicture;
    /**
     * The root activity started by startApp; every view lookup and next-started intent goes
     * through it.
     */
    private RootActivity mRoot;

    @Before
    public void startApp() {
        AppHost.setUpAsPhone();
        AppHost.connectWifi();
        AppHost.useMediaStore();
        makeFilesThroughLiveView();
        // Launches LoadingActivity by class name with the launcher action and category, as a home
        // screen would.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.ge.iVMS.ui.control.loading.LoadingActivity");
        mRoot = AppHost.startToRoot(launch, null).get();
        AppHost.acceptAgreement(mRoot);
        // Switches the side menu to the pictures fragment, which backToLiveView undoes after the
        // test.
        mRoot.getMenuControl().switchContent(BaseFragment.PICTURE_FRAGMENT);
        // The wait needs two date groups and two cells in today's group, the recording and the
        // capture, before any test reads cells.
        AppHost.waitUntil(() -> grids().size() == 2 && grids().get(0).getChildCount() == 2, 10000);
    }

    /**
     * The side menu's index (a static) and the files folder outlive the test: back to live view, where the next start
     * begins, and the files go.
     */
    @After
    public void backToLiveView() {
        // Live view is restored first, so the next test's launch starts there.
        mRoot.getMenuControl().switchContent(BaseFragment.LIVEVIEW_FRAGMENT);
        deleteAllFiles();
    }

    @Test
    public void browseShowsTheFilesGroupedByDateWithThumbnails() {
        // Headers carry the file count per day: 2 for today, 1 for EARLIER, newest day first.
        assertEquals(Arrays.asList(TODAY + "(2)", EARLIER + "(1)"), dateHeaders());
        // Cell (0, 0) is the recording, the newest file, which shows the video badge; cell (0, 1)
        // is the capture and has none.
        assertEquals(View.VISIBLE, cell(0, 0).findViewById(R.id.images_thumbnail_item_video_bg_imageview)
                .getVisibility());
        assertEquals(View.GONE, cell(0, 1).findViewById(R.id.images_thumbnail_item_video_bg_imageview)
                .getVisibility());
        ImageView thumbnail = cell(1, 0).findViewById(R.id.images_thumbnail_item_imageview);
        // Thumbnails load in the background, so the earlier capture's image is awaited until it
        // becomes a BitmapDrawable.
        AppHost.waitUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable, 5000);
    }

    @Test
    public void selectedFilesAreSharedAndDeleted() {
        // The right title button enters selection mode, and the title's number counts the files
        // selected so far.
        mRoot.findViewById(R.id.image_right_button).performClick();
        TextView title = mRoot.findViewById(R.id.images_title_textview);
        assertTrue(title.getText().toString().endsWith("(0)"));
        // With nothing selected the code leaves share and delete disabled.
        assertFalse(mRoot.findViewById(R.id.images_manager_delete_btn).isEnabled());
        assertFalse(mRoot.findViewById(R.id.images_manager_share_btn).isEnabled());

        // Selects the recording in today's group and the capture in EARLIER's group, which brings
        // the title to "(2)".
        clickCell(0, 0);
        clickCell(1, 0);
        assertTrue(title.getText().toString().endsWith("(2)"));
        assertEquals(View.VISIBLE, cell(1, 0).findViewById(R.id.images_thumbnail_item_selected_bg_imageview)
                .getVisibility());

        mRoot.findViewById(R.id.images_manager_share_btn).performClick();
        // Share opens a chooser; the actual send intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(mRoot).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // With a video and a picture selected together, the type is application/octet-stream.
        assertEquals("application/octet-stream", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The Uris come in the order of the list, recording first and then the earlier capture,
        // and each maps back to its file through the media store.
        assertEquals(2, uris.size());
        // The receiving app reads each file through its media store row.
        assertEquals(mVideo.getPath(), dataOf(uris.get(0)));
        assertEquals(mEarlierPicture.getPath(), dataOf(uris.get(1)));

        mRoot.findViewById(R.id.images_manager_delete_btn).performClick();
        // The delete asks for confirmation; the positive button deletes both selected files.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        // Only today's capture is left, so a single header reading TODAY + "(1)" remains.
        AppHost.waitUntil(() -> dateHeaders().equals(Arrays.asList(TODAY + "(1)")), 5000);
        assertFalse(mVideo.exists());
        assertFalse(mEarlierPicture.exists());
        assertTrue(mPicture.exists());
    }

    @Test
    public void viewerSwipesZoomsSharesAndDeletes() {
        // Opens today's capture; the viewer numbers all three files together, recording 1, capture
        // 2, earlier capture 3.
        clickCell(0, 1);
        ImagesViewActivity viewer = startNext(ImagesViewActivity.class).get();
        TextView title = viewer.findViewById(R.id.image_view_title);
        assertEquals("2/3", title.getText().toString());
        ImageViewPager pager = viewer.findViewById(R.id.images_viewpager);

        // Right to left: the earlier day's capture, the last of the three.
        waitForPicture(pager);
        // Dragging from 80% to 20% of the width moves right to left, to the next page.
        swipe(pager, 0.8f, 0.2f);
        AppHost.waitUntil(() -> "3/3".equals(title.getText().toString()), 5000);

        ImageViewTouch picture = waitForPicture(pager);
        // A double tap on the picture zooms it, so its scale rises above 1.
        doubleTap(pager);
        assertTrue(picture.getScale() > 1f);

        viewer.findViewById(R.id.image_view_share_btn).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.image_view_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        // 200 ms lets the delete finish and the title update: one file fewer, and the current
        // position becomes the last, so it reads "2/2".
        AppHost.idleFor(200);
        assertFalse(mEarlierPicture.exists());
        assertEquals("2/2", title.getText().toString());
    }

    @Test
    public void viewerTurnedToLandscapeGoesFullScreenWithTheVideoPageFullHeight() {
        // Opens the recording, whose page has the video area whose height is checked.
        clickCell(0, 0);
        ActivityController<ImagesViewActivity> viewer = startNext(ImagesViewActivity.class);
        View video = viewer.get().findViewById(R.id.image_preview_video_bg);
        // In portrait the video area has a set height rather than filling its parent.
        assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);

        // Changing the qualifiers alone does not reach the activity; configurationChange delivers
        // the new landscape configuration to it.
        RuntimeEnvironment.setQualifiers("+land");
        viewer.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());

        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        // Full screen is read from the FLAG_FULLSCREEN bit of the window attributes.
        assertTrue((viewer.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void localVideoPlaysPausesCapturesZoomsSeeksAndEndsAtTheEndOfTheFile() {
        clickCell(0, 0);
        ImagesViewActivity viewer = startNext(ImagesViewActivity.class).get();
        AppHost.assertControlsTouchable(viewer.getWindow().getDecorView());
        AppHost.tap(viewer.findViewById(R.id.images_view_play_btn));
        // The play button finishes the viewer and starts LocalPlayActivity with the recording's
        // path.
        assertTrue(viewer.isFinishing());
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(mVideo.getPath(), play.getStringExtra(LocalPlayActivity.FILE_PATH_KEY));
        // The player is built by hand from the captured intent, because Robolectric only records
        // started activities.
        LocalPlayActivity player = Robolectric.buildActivity(LocalPlayActivity.class, play).setup().get();

        View start = player.findViewById(R.id.localplay_startplaybtn);
        // The start button turns INVISIBLE once playback runs, which is what the wait watches for.
        AppHost.waitUntil(() -> start.getVisibility() == View.INVISIBLE, 5000);
        // The recording ran about 3100 ms in makeFilesThroughLiveView, so the total shows three
        // whole seconds.
        assertEquals("00:00:03", ((TextView) player.findViewById(R.id.localplay_total_time_textview)).getText()
                .toString());

        View pause = player.findViewById(R.id.localplay_play_pause_btn);
        pause.performClick();
        // Pausing selects the button and shows the start button again; a second click resumes
        // playback.
        assertTrue(pause.isSelected());
        assertEquals(View.VISIBLE, start.getVisibility());
        pause.performClick();
        assertFalse(pause.isSelected());

        View sound = player.findViewById(R.id.localplay_sound_btn);
        // Sound starts on, so the first click turns it off.
        assertTrue(sound.isSelected());
        sound.performClick();
        assertFalse(sound.isSelected());

        View enlarge = player.findViewById(R.id.localplay_enlarge_btn);
        enlarge.performClick();
        assertTrue(enlarge.isSelected());

        TextView title = player.findViewById(R.id.localplay_navigationbar_title);
        // The player counts only today's files: the recording is 1 of 3.
        assertEquals("1/3", title.getText().toString());
        player.findViewById(R.id.localplay_capture_btn).performClick();
        // A capture from playback adds a file to today's list, so the title moves from "1/3" to
        // "2/4".
        AppHost.waitUntil(() -> "2/4".equals(title.getText().toString()), 5000);
        // mPicture's folder now holds mPicture and the new capture; the earlier capture lives in
        // EARLIER's folder.
        assertEquals(2, mPicture.getParentFile().list().length);

        SeekBar bar = player.findViewById(R.id.localplay_progress_seekbar);
        // The seek goes through the activity's own listener calls around setProgress; progress 2
        // shows as "00:00:02" played.
        player.onStartTrackingTouch(bar);
        bar.setProgress(2);
        player.onStopTrackingTouch(bar);
        TextView played = player.findViewById(R.id.localplay_played_time_textview);
        AppHost.waitUntil(() -> "00:00:02".equals(played.getText().toString()), 3000);

        // Playback runs on to the end of the 3 s file, after which the player finishes itself and
        // starts the viewer.
        AppHost.waitUntil(player::isFinishing, 5000);
        Intent back = shadowOf(player).getNextStartedActivity();
        assertEquals(ImagesViewActivity.class.getName(), back.getComponent().getClassName());
        // The viewer is asked to open at index 1 on the way back.
        assertEquals(1, back.getIntExtra(ImagesViewActivity.CURRENT_IMG_INDEX_KEY, -1));
    }

    /**
     * Two captures and a 3 s recording of the DVR's first camera through the app's live view business; the first
     * capture then goes into EARLIER's folder (its thumbnail keeps its name).
     */
    private void makeFilesThroughLiveView() {
        // Singletons and the files folder outlive a test: the devices and files of earlier tests go through the
        // app's own API.
        for (LocalDevice old : LocalDeviceManager.getInstance().getAllDeviceWithClone()) {
            // Deleting through the manager removes the rows and logins that the old devices left
            // in singletons.
            LocalDeviceManager.getInstance().deleteDevice(old.getDBId());
        }
        // Clears every file through ImagesManager, so today's folder starts empty and the
        // listFiles counts below stay exact.
        deleteAllFiles();
        // Pre-increment, so the first name is "Shop1".
        LocalDevice device = new LocalDevice("Shop" + (++sDeviceCount), "", -1, "admin", "Admin12345",
                DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN);
        device.setIpDomainAddress("127.0.0.1");
        device.setPort(8001);
        // The device must be saved and logged in before live view can use its first channel.
        assertTrue(LocalDeviceManager.getInstance().addDevice(device));
        assertTrue(LocalDeviceBusiness.getInstance().login(device));
        SurfaceView surface = new SurfaceView(RuntimeEnvironment.getApplication());
        IPlayBusiness play = PlayBusiness.getLiveViewInstance();
        // A one-element array lets the anonymous listener set a value that the lambda below can
        // read.
        boolean[] started = new boolean[1];
        play.setOnPlayStatusListener(new IPlayBusiness.OnPlayStatusListener() {
            @Override
            public void onStartFinishUI(boolean isSuccess, int errorCode, BasePCReceiver pcReceiver) {
                // Only the start result is kept; if it is false, the wait below runs out after
                // 20000 ms.
                started[0] = isSuccess;
            }

            @Override
            public void onStopFinishUI(BasePCReceiver pcReceiver) {
            }

            @Override
            public void onPlayFinishedUI(BasePCReceiver pcReceiver) {
            }

            @Override
            public void onPlayExceptionUI(BasePCReceiver pcReceiver) {
            }

            @Override
            public void onReStartUI(BasePCReceiver pcReceiver) {
            }
        });
        play.startLiveView4500(surface, device, device.getAllChannelWithClone().get(0));
        AppHost.waitUntil(() -> started[0], 20000);
        assertTrue(play.capture(surface));
        AppHost.idleFor(20);
        assertTrue(play.capture(surface));
        AppHost.idleFor(20);
        assertTrue(play.startRecord(surface));
        // Records for 3100 ms, so playback shows a total of 00:00:03.
        AppHost.idleFor(3100);
        assertTrue(play.stopRecord(surface));
        play.stop(surface, true);

        // A path built for a capture named "x" only serves to find today's capture folder; no file
        // of that name is made.
        File[] captures = new File(LocalFileUtil.getCaptureFileFullPath("x", false)).getParentFile().listFiles();
        assertEquals(2, captures.length);
        // File sorting is by path name, so captures[0] is the first of the two by name and is the
        // one moved.
        Arrays.sort(captures);
        // getFolderPath with true returns EARLIER's folder under the picture folder.
        File earlier = new File(LocalFileUtil.getFolderPath(LocalFileUtil.PICTURE_FOLDER + File.separator + EARLIER,
                true));
        mEarlierPicture = new File(earlier, captures[0].getName());
        assertTrue(captures[0].renameTo(mEarlierPicture));
        mPicture = captures[1];
        // deleteAllFiles emptied today's record folder first, so the one file there is this
        // recording.
        mVideo = new File(LocalFileUtil.getRecordFolderPathToday()).listFiles()[0];
    }

    /**
     * Loads the current files first so the date lists match the folders, then deletes each image
     * of each date through the manager.
     */
    private static void deleteAllFiles() {
        ImagesManager images = ImagesManager.getInstance();
        images.loadLocalImages();
        for (String date : images.getDateList()) {
            for (Image image : images.getImageListForDate(date)) {
                images.deleteImage(image);
            }
        }
    }

    /**
     * Reads the DATA column of the Uri's media store row; moveToFirst must succeed, so a Uri
     * without a row fails the test.
     */
    private static String dataOf(Uri uri) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    /**
     * Takes the root's next started intent, checks its class and builds the activity. Each call
     * uses up one recorded intent.
     */
    private <T extends Activity> ActivityController<T> startNext(Class<T> cls) {
        Intent intent = shadowOf(mRoot).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Collects every ImagesGridView under the list in tree order, one per date group, newest day
     * first.
     */
    private List<ImagesGridView> grids() {
        List<ImagesGridView> found = new ArrayList<>();
        collect(mRoot.findViewById(R.id.images_listview), ImagesGridView.class, found);
        return found;
    }

    /**
     * Keeps only the TextViews with the date header id, in tree order, so the headers come out in
     * display order.
     */
    private List<String> dateHeaders() {
        List<TextView> views = new ArrayList<>();
        collect(mRoot.findViewById(R.id.images_listview), TextView.class, views);
        List<String> dates = new ArrayList<>();
        for (TextView view : views) {
            if (view.getId() == R.id.images_date_textview) {
                dates.add(view.getText().toString());
            }
        }
        return dates;
    }

    /**
     * The child index equals the position only for children already laid out, which the startApp
     * wait makes sure of.
     */
    private View cell(int group, int position) {
        return grids().get(group).getChildAt(position);
    }

    private void clickCell(int group, int position) {
        ImagesGridView grid = grids().get(group);
        // The id passed is the adapter's item id at that position, as a real click would give.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
    }

    /**
     * Pre-order walk: a matching view is added before its children, and the search also goes into
     * matching ViewGroups.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** Waits until the viewer's current page shows its decoded picture. */
    private static ImageViewTouch waitForPicture(ImageViewPager pager) {
        ImageViewPagerAdapter adapter = (ImageViewPagerAdapter) pager.getAdapter();
        // Both the page's view and its displayed bitmap must exist; the same view is fetched again
        // to return it.
        AppHost.waitUntil(() -> adapter.getPicImageView(pager.getCurrentItem()) != null
                && adapter.getPicImageView(pager.getCurrentItem()).mBitmapDisplayed.getBitmap() != null, 5000);
        return adapter.getPicImageView(pager.getCurrentItem());
    }

    /**
     * Sends a down event, ten moves at 10 ms steps and an up at 110 ms, all at mid-height.
     * Example: width 1000 from 0.8 to 0.2 moves 800, 740 and so on to 200.
     */
    private static void swipe(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x0 = view.getWidth() * fromX;
        float x1 = view.getWidth() * toX;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x1, y, 0));
        // The page settles on animation frames, which come as the looper's clock moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Two 50 ms taps whose downs are 150 ms apart, inside the platform's default 300 ms double-tap
     * timeout.
     */
    private static void doubleTap(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down + 150, down + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down + 150, down + 200, MotionEvent.ACTION_UP, x, y, 0));
    }
}
