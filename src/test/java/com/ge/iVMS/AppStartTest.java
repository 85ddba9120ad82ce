/*
 * Checks that a start from the launcher, with no servers and the agreement left unanswered, ends
 * on RootActivity with a visible LiveViewFragment.
 */
package com.ge.iVMS;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ge.iVMS.ui.control.liveview.LiveViewFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app starts from its launcher and reaches RootActivity with the live view shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
public class AppStartTest {

    @Test
    public void launcherReachesLiveView() {
        AppHost.setUpAsPhone();
        RootActivity activity = AppHost.startToRoot(AppHost.launcherIntent(), null).get();
        AppHost.idleFor(300);

        boolean liveViewShown = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The OR gathers the result over all fragments, so a single visible LiveViewFragment
            // is enough to pass.
            liveViewShown |= fragment instanceof LiveViewFragment && fragment.isVisible();
        }
        assertTrue(liveViewShown);
    }
}
