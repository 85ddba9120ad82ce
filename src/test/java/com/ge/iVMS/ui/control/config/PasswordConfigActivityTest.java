/*
 * Sets the app password from the settings screen and checks where it is asked: by the verify
 * screen at the next cold start, and on return to the app. It also checks changing and turning off
 * the password, and that mismatched entries and a wrong old password are refused. The helpers open
 * PasswordConfigActivity from the settings row and drive PasswordEditActivity with
 * ActivityController in the lifecycle order Android uses, because the password screen reads the
 * stored state when it resumes. startApp and openSettingsRow are package-visible and are also used
 * by LocalConfigFragmentTest.
 */
package com.ge.iVMS.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;
import com.ge.iVMS.ui.control.loading.LoadingActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app password from the settings screen: turned on, asked at the next start and on return to the app, changed
 * and turned off (PasswordConfigActivity, PasswordEditActivity, VerifyPasswordActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
public class PasswordConfigActivityTest {

    @Test
    public void aPasswordSetInSettingsIsAskedAtTheNextStart() {
        ActivityController<RootActivity> root = startApp();
        ActivityController<PasswordConfigActivity> config = openPasswordConfig(root.get());
        // The switch row with the password and its confirmation entered turns the password on.
        savePassword(config, R.id.password_switch_imageview, R.id.password_edittext, "1234",
                R.id.confirm_password_edittext, "1234");

        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("system_config",
                Context.MODE_PRIVATE).getString("password", "");
        // The raw preference differs from the entry while getConfigPassword returns it, so the
        // password is not stored as plain text.
        assertNotEquals("1234", stored);
        assertEquals("1234", AppPreference.getInstance().getConfigPassword());
        // The change row is enabled only once a password is set.
        assertTrue(config.get().findViewById(R.id.password_modify_layout).isEnabled());

        // Simulates a new process before the launcher start, so the app sees the stored password
        // as needing a check.
        newProcess();
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class,
                AppHost.launcherIntent()).setup();
        // The loading screen starts the verify screen and finishes itself.
        Activity verify = openVerify(shadowOf(loading.get()).getNextStartedActivity());
        assertTrue(loading.get().isFinishing());

        // A wrong entry keeps the verify screen open and starts nothing.
        type(verify, R.id.password, "1243");
        assertFalse(verify.isFinishing());
        assertNull(shadowOf(verify).getNextStartedActivity());

        // With the right entry, the verify screen finishes and starts the loading screen again.
        type(verify, R.id.password, "1234");
        assertTrue(verify.isFinishing());
        Intent again = shadowOf(verify).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), again.getComponent().getClassName());
        ActivityController<LoadingActivity> next = Robolectric.buildActivity(LoadingActivity.class, again).setup();
        // That second start goes on to the main screen.
        assertEquals(RootActivity.class.getName(), AppHost.waitForStart(next.get()).getComponent().getClassName());
    }

    @Test
    public void comingBackToTheAppAsksForThePassword() {
        ActivityController<RootActivity> root = startApp();
        ActivityController<PasswordConfigActivity> config = openPasswordConfig(root.get());
        savePassword(config, R.id.password_switch_imageview, R.id.password_edittext, "1234",
                R.id.confirm_password_edittext, "1234");
        // Ends the password screen and resumes the root, as happens when the user goes back.
        config.pause().stop().destroy();
        root.resume();

        AppHost.leaveApp(root);
        // Cleared so that only what returnToApp starts is read below.
        shadowOf(root.get()).clearNextStartedActivities();
        AppHost.returnToApp(root);

        Activity verify = openVerify(shadowOf(root.get()).getNextStartedActivity());
        type(verify, R.id.password, "0000");
        assertFalse(verify.isFinishing());
        type(verify, R.id.password, "1234");
        assertTrue(verify.isFinishing());
        // On return, the right password just closes the verify screen, with no restart through the
        // loading screen as at a cold start, and the check flag is cleared.
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(CustomApplication.getInstance().isNeedCheckPassword());
    }

    @Test
    public void thePasswordIsChangedAndTurnedOff() {
        ActivityController<RootActivity> root = startApp();
        ActivityController<PasswordConfigActivity> config = openPasswordConfig(root.get());
        savePassword(config, R.id.password_switch_imageview, R.id.password_edittext, "1234",
                R.id.confirm_password_edittext, "1234");

        // The change row takes the old password, then the new one twice.
        savePassword(config, R.id.password_modify_layout, R.id.old_password_edittext, "1234",
                R.id.new_password_edittext, "5678", R.id.confirm_password_edittext, "5678");
        assertEquals("5678", AppPreference.getInstance().getConfigPassword());

        // Turning the password off takes only the current password.
        savePassword(config, R.id.password_switch_imageview, R.id.password_edittext, "5678");
        assertEquals("", AppPreference.getInstance().getConfigPassword());
        // With no password set, the change row is disabled again.
        assertFalse(config.get().findViewById(R.id.password_modify_layout).isEnabled());
    }

    @Test
    public void differentEntriesAreNotSaved() {
        ActivityController<RootActivity> root = startApp();
        ActivityController<PasswordConfigActivity> config = openPasswordConfig(root.get());

        // The stored password stays empty, since none was ever set.
        assertRefused(config, R.id.password_switch_imageview, R.string.kErrorApplicationPasswordNotMatch, "",
                R.id.password_edittext, "1234", R.id.confirm_password_edittext, "1235");
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        ActivityController<RootActivity> root = startApp();
        ActivityController<PasswordConfigActivity> config = openPasswordConfig(root.get());
        savePassword(config, R.id.password_switch_imageview, R.id.password_edittext, "1234",
                R.id.confirm_password_edittext, "1234");

        // The stored password stays "1234" after the refused change.
        assertRefused(config, R.id.password_modify_layout, R.string.kErrorApplicationPasswordWrong, "1234",
                R.id.old_password_edittext, "4321", R.id.new_password_edittext, "5678",
                R.id.confirm_password_edittext, "5678");
    }

    static ActivityController<RootActivity> startApp() {
        // The phone set-up runs before the app is started.
        AppHost.setUpAsPhone();
        return AppHost.startApp();
    }

    /** Opens the settings from the side menu, taps one of its rows and returns what that starts. */
    static Intent openSettingsRow(RootActivity root, int rowId) {
        root.getMenuControl().switchContent(BaseFragment.SYSTEM_FRAGMENT);
        // Waits 100 ms for the settings screen to show before its row is tapped.
        AppHost.idleFor(100);
        AppHost.tap(root.findViewById(rowId));
        // The intent the row started; for a row that opens a dialog, the caller ignores it.
        return shadowOf(root).getNextStartedActivity();
    }

    private static ActivityController<PasswordConfigActivity> openPasswordConfig(RootActivity root) {
        Intent intent = openSettingsRow(root, R.id.password_config_layout);
        // Built through create, start and resume.
        return Robolectric.buildActivity(PasswordConfigActivity.class, intent).setup();
    }

    /**
     * Taps a row of the password screen, fills the edit screen's fields (id, text pairs), saves, and comes back to
     * the password screen as Android does.
     */
    private static void savePassword(ActivityController<PasswordConfigActivity> config, int rowId, Object... fields) {
        AppHost.tap(config.get().findViewById(rowId));
        Intent intent = shadowOf(config.get()).getNextStartedActivity();
        // The password screen pauses before the edit screen is created and stops after it, as when
        // one activity starts another.
        config.pause();
        ActivityController<PasswordEditActivity> edit = Robolectric.buildActivity(PasswordEditActivity.class, intent)
                .setup();
        config.stop();
        typeAndSave(edit.get(), fields);
        // A successful save finishes the edit screen.
        assertTrue(edit.get().isFinishing());
        edit.pause();
        // The password screen restarts and resumes before the edit screen is stopped and
        // destroyed, so it reads the new state when it comes back.
        config.restart().resume();
        edit.stop().destroy();
    }

    /**
     * Taps a row of the password screen, fills the edit screen's fields (id, text pairs) and saves: the edit screen
     * stays with the message, and the stored password stays as it was.
     */
    private static void assertRefused(ActivityController<PasswordConfigActivity> config, int rowId, int messageId,
            String stored, Object... fields) {
        AppHost.tap(config.get().findViewById(rowId));
        Activity edit = Robolectric.buildActivity(PasswordEditActivity.class,
                shadowOf(config.get()).getNextStartedActivity()).setup().get();
        typeAndSave(edit, fields);

        // A refused save keeps the edit screen open with the message as a toast.
        assertFalse(edit.isFinishing());
        assertEquals(edit.getString(messageId), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, AppPreference.getInstance().getConfigPassword());
    }

    /** The password screen that the app started, opened with nothing started yet. */
    private static Activity openVerify(Intent verifyIntent) {
        assertEquals(VerifyPasswordActivity.class.getName(), verifyIntent.getComponent().getClassName());
        Activity verify = Robolectric.buildActivity(VerifyPasswordActivity.class, verifyIntent).setup().get();
        // Cleared so that later checks see only what the verify screen itself starts.
        shadowOf(verify).clearNextStartedActivities();
        return verify;
    }

    /** Fills the edit screen's fields (id, text pairs) and taps save. */
    private static void typeAndSave(Activity edit, Object... fields) {
        // The fields alternate an Integer view id and a String text; for example
        // (password_edittext, "1234", confirm_password_edittext, "1234") makes two type calls.
        for (int i = 0; i < fields.length; i += 2) {
            type(edit, (Integer) fields[i], (String) fields[i + 1]);
        }
        // The title's right button is the save action.
        AppHost.tap(edit.findViewById(R.id.base_right_button));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * What a new process of the app starts with: the process flag off, and the check flag read from the stored
     * password as CustomApplication.onCreate does.
     */
    private static void newProcess() {
        CustomApplication app = CustomApplication.getInstance();
        // A new process starts with the running flag off.
        app.getAppInfoControl().setProcessRunning(false);
        // The check flag follows whether a password is stored, as it would be read at the app's
        // creation.
        app.setNeedCheckPassword(app.getAppInfoControl().isSetPassword());
    }
}
