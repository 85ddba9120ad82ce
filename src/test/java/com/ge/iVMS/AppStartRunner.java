package com.ge.iVMS;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ge.iVMS.ui.control.loading.LoadingActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServers;

/**
 * The README's start command: starts the stand-in servers and points the app's address settings at them, starts the
 * app from its launcher, follows it to its main screen, accepts the agreement, opens each side-menu entry and ends with
 * Back and the exit confirmation, saving a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.PHONE)
public class AppStartRunner {

    private static final String SCREENS = "target/screens";

    @Test
    public void start() throws Exception {
        AppHost.startServers();
        try {
            AppHost.setUpAsPhone();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
            // Passing SCREENS makes startToRoot also save the splash screen as "01-splash" before
            // it follows the launcher.
            ActivityController<RootActivity> root = AppHost.startToRoot(launch, SCREENS);
            RootActivity activity = root.get();

            // The agreement dialog is looked for only after the main looper has run for half a
            // second.
            AppHost.idleFor(500);
            DialogFragment agreement = findDialogFragment(activity);
            Dialog dialog = agreement.getDialog();
            AppHost.saveView(dialog.getWindow().getDecorView(), SCREENS, "02-agreement");
            AppHost.tap(dialog.findViewById(R.id.checkboxEULA));
            AppHost.tap(dialog.findViewById(R.id.checkboxPrivacy));
            AppHost.tap(dialog.findViewById(R.id.dialog_positive_btn));
            AppHost.idleFor(300);
            // Once both boxes and OK have been tapped, the dialog is expected to be closed.
            assertFalse(dialog.isShowing());
            AppHost.saveScreen(activity, SCREENS, "03-main-liveview");

            // The names only label the files, while i picks the menu row, so their order must
            // match the rows of the menu list; for example, i = 2 taps the third row and saves
            // "06-menu-devices".
            String[] names = {"liveview", "playback", "devices", "messages", "alarms", "pictures", "settings"};
            for (int i = 0; i < names.length; i++) {
                AppHost.tap(activity.findViewById(R.id.sliding_left_button));
                // Drawing 600 ms of frames moves the sliding menu's opening animation on, so that
                // its rows lie where a finger can tap them.
                AppHost.showFrames(activity.getWindow().getDecorView(), 600);
                ListView menu = activity.findViewById(R.id.menu_control_list);
                // getChildAt counts only the rows that are laid out, so the first visible position
                // is subtracted to turn menu index i into a child index.
                AppHost.tap(menu.getChildAt(i - menu.getFirstVisiblePosition()));
                AppHost.showFrames(activity.getWindow().getDecorView(), 600);
                AppHost.idleFor(300);
                AppHost.saveScreen(activity, SCREENS, String.format("%02d-menu-%s", 4 + i, names[i]));
            }
            // Back is pressed from the live view, the screen the app starts on.
            activity.getMenuControl().switchContent(BaseFragment.LIVEVIEW_FRAGMENT);
            AppHost.idleFor(300);

            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // The exit confirmation is taken to be the most recently shown dialog.
            Dialog exit = ShadowDialog.getLatestDialog();
            AppHost.saveView(exit.getWindow().getDecorView(), SCREENS, "11-exit-confirm");
            AppHost.tap(exit.findViewById(R.id.dialog_positive_btn));
            // The looper keeps running until the activity reports that it is finishing, for at
            // most 20 s.
            AppHost.waitUntil(activity::isFinishing, 20000);
            assertTrue(activity.isFinishing());
        } finally {
            StandInServers.stop();
        }
    }

    /**
     * Searches each top-level fragment's child fragments first, then its parent manager's
     * fragments, and returns the first DialogFragment found; it fails if there is none.
     */
    private static DialogFragment findDialogFragment(RootActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment) {
                    return (DialogFragment) child;
                }
            }
            for (Fragment other : fragment.getParentFragmentManager().getFragments()) {
                if (other instanceof DialogFragment) {
                    return (DialogFragment) other;
                }
            }
        }
        throw new AssertionError("no agreement dialog");
    }
}
