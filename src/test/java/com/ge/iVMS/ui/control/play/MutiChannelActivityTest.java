/*
 * Drives the channel list screen against the simulated NVR as a user would. The first test picks
 * two channels in live view's list, stores them as a favourite group, plays that group from the
 * playback screen and then deletes it with a long press. The second renames a channel locally and
 * pulls to refresh until the device's name comes back. It then opens the device in the switched
 * layout and waits for a decodable picture file for that channel.
 */
package com.ge.iVMS.ui.control.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ge.iVMS.AppHost;
import com.ge.iVMS.PhoneSurfaceView;
import com.ge.iVMS.R;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.database.bean.DBFavorite;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.component.tab.TabImageViewGroup;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.liveview.WindowStruct.WindowStatusEnum;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.ge.iVMS.ui.control.playback.PlaybackFragment;
import com.ge.iVMS.ui.control.playback.PlaybackRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The channel list: favourites, pull to refresh and the channel pictures of an opened group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE, shadows = PhoneSurfaceView.class)
public class MutiChannelActivityTest {

    /** The channel list as live view (0) or playback (1) opens it. */
    private static ActivityController<MutiChannelActivity> picker(int playType) {
        // The play_type extra selects the mode; setup() takes the activity through create, start
        // and resume so its views can be found.
        return Robolectric.buildActivity(MutiChannelActivity.class,
                new Intent().putExtra("play_type", playType)).setup();
    }

    /**
     * Tab index 1 is the favourite tab; the short idle lets the list reload before rows are looked
     * up.
     */
    private static void favouriteTab(MutiChannelActivity activity) {
        ((TabImageViewGroup) activity.findViewById(R.id.menu_right_tab_btn_group)).getTabButtons().get(1).performClick();
        AppHost.idleFor(100);
    }

    /**
     * Linear search over every stored favourite; it returns null when none has the name, which the
     * deletion check relies on.
     */
    private static DBFavorite storedFavourite(String name) {
        for (DBFavorite favorite : DBManager.getInstance().queryAllFavorite()) {
            if (name.equals(favorite.getName())) {
                return favorite;
            }
        }
        return null;
    }

    @Test
    public void aFavouriteIsAddedPlayedBackAndDeleted() {
        ActivityController<RootActivity> root = PlaybackRun.startApp();
        PlaybackRun.addNvr("Favourite NVR");

        // Live view's channel list has the star that adds the picked channels.
        ActivityController<MutiChannelActivity> live = picker(0);
        RecyclerView list = live.get().findViewById(R.id.swipe_target);
        // The arrow opens the device row so that its channel rows come into the list.
        PlaybackRun.tapRow(list, "Favourite NVR", R.id.arrow);
        PlaybackRun.tapRow(list, "Garage", R.id.main_title);
        PlaybackRun.tapRow(list, "Hall", R.id.main_title);
        live.get().findViewById(R.id.favorite_add_imageview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.channel_favorite_nameedit)).setText("Back yard");
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        DBFavorite stored = storedFavourite("Back yard");
        assertNotNull(stored);
        // Two items: the channels Garage and Hall picked above.
        assertEquals(2, DBManager.getInstance().queryFavoriteItemWithFavoriteDBId(stored.getDBId()).size());
        live.pause().stop().destroy();

        // Playback's channel list, favourite tab: the group's channels play.
        root.get().getMenuControl().switchContent(BaseFragment.PLAYBACK_FRAGMENT);
        AppHost.idleFor(200);
        // The right button asks the root to start the channel list for a result; PlaybackRun.open
        // builds that screen from the recorded intent.
        root.get().findViewById(R.id.playback_right_button).performClick();
        ActivityController<MutiChannelActivity> playback = PlaybackRun.open(root, MutiChannelActivity.class);
        favouriteTab(playback.get());
        // Checking the group row picks its channels; Hall, the second of them, is then expected in
        // the second window.
        PlaybackRun.tapRow(playback.get().findViewById(R.id.swipe_target), "Back yard", R.id.checkbox);
        AppHost.assertControlsTouchable(playback.get().getWindow().getDecorView());
        AppHost.tap(playback.get().findViewById(R.id.menu_right_start));
        // back hands the picker's result to the root, which then starts the windows.
        PlaybackRun.back(root, playback.get());
        WindowStruct second = PlaybackFragment.Instance.getWindowGroupControl().getWindowStructList().get(1);
        // Allows up to 20 s for the simulated NVR to deliver the second window's stream.
        AppHost.waitUntil(() -> second.getWindowStatus() == WindowStatusEnum.PLAYING, 20000);
        assertEquals("Hall", second.getLastChannel().getChannelName());

        // A long press on the group in live view's list deletes it.
        live = picker(0);
        favouriteTab(live.get());
        list = live.get().findViewById(R.id.swipe_target);
        PlaybackRun.tapRow(list, "Back yard", R.id.arrow);
        // The long press asks for confirmation in a dialog; its positive button deletes the group
        // from the database.
        PlaybackRun.rowTitled(list, "Back yard").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertNull(storedFavourite("Back yard"));
    }

    @Test
    public void pullToRefreshRenamesChannelsAndAnOpenedGroupGetsPictures() {
        PlaybackRun.startApp();
        LocalDevice device = PlaybackRun.addNvr("Picture NVR");
        // Channel 33 is the one the simulated NVR names Front door; giving it another name locally
        // lets the refresh be seen.
        LocalChannel renamed = device.queryChannel(33);
        renamed.setChannelName("Old name");
        LocalDeviceManager.getInstance().updateChannel(renamed);
        // The device as the manager holds it: the waits below read its channel 33, which the
        // refresh updates.
        LocalDevice stored = LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(device.getDBId());

        ActivityController<MutiChannelActivity> picker = picker(1);
        SwipeToLoadLayout swipe = picker.get().findViewById(R.id.swipe_refresh_layout);
        // Starts the refresh by hand; the wait ends once the layout has stopped refreshing and the
        // device's name is back.
        swipe.setRefreshing(true);
        AppHost.waitUntil(() -> !swipe.isRefreshing() && "Front door".equals(stored.queryChannel(33).getChannelName()), 20000);

        RecyclerView list = picker.get().findViewById(R.id.swipe_target);
        picker.get().findViewById(R.id.menu_right_switch_layout_btn).performClick();
        PlaybackRun.tapRow(list, "Picture NVR", R.id.arrow);
        LocalChannel channel = stored.queryChannel(33);
        // The test waits up to 20 s after opening the device row for the channel to get a picture
        // path.
        AppHost.waitUntil(() -> channel.getPicUri() != null && !channel.getPicUri().isEmpty(), 20000);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the image bounds are read, no pixels; a width above 0 shows the file is an image
        // BitmapFactory can decode.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(channel.getPicUri(), size);
        assertTrue(size.outWidth > 0);
        // The idle gives the list time to rebind so that the refreshed name shows on a row.
        AppHost.idleFor(500);
        assertNotNull(PlaybackRun.rowTitled(list, "Front door"));
    }
}
