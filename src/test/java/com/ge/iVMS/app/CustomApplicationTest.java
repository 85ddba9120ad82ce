package com.ge.iVMS.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** The app lock that CustomApplication's activity callbacks set when the app is left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
public class CustomApplicationTest {

    @Test
    public void leavingTheAppToShareDoesNotLockIt() {
        AppHost.setUpAsPhone();
        ActivityController<RootActivity> root = AppHost.startApp();
        AppPreference.getInstance().saveConfigPassword("1234");

        // as the pictures screen does before it opens the share chooser
        root.get().setShare(true);
        AppHost.leaveApp(root);
        shadowOf(root.get()).clearNextStartedActivities();
        AppHost.returnToApp(root);

        assertFalse(CustomApplication.getInstance().isNeedCheckPassword());
        assertNull(shadowOf(root.get()).getNextStartedActivity());
    }
}
