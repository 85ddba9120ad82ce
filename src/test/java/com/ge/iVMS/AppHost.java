package com.ge.iVMS;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ge.iVMS.R;
import com.ge.iVMS.app.SystemManager;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.ui.control.loading.LoadingActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.ge.iVMS.ui.control.utcdevoces.http.RetrofitManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.server.StandInServers;

/**
 * Sets Robolectric up as a phone would be for the app (the permissions a user grants, the running task list, free
 * storage), starts the app from its launcher as Android does, and saves what a screen shows.
 */
public final class AppHost {

    /** A phone's screen in portrait, for {@code @Config(qualifiers = AppHost.PHONE)}. */
    public static final String PHONE = "w360dp-h640dp-port-hdpi";

    private AppHost() {
    }

    public static void setUpAsPhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        // A phone's task list names the activity on top, which CustomApplication.isTopActivity reads.
        app.registerActivityLifecycleCallbacks(new TopActivityTracker());
        // A phone's shared storage is mounted, with room to spare.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        File files = app.getExternalFilesDir(null);
        if (files != null) {
            ShadowStatFs.registerStats(files, 1 << 20, 1 << 19, 1 << 19);
        }
        // A phone's MediaPlayer plays the app's short sounds (the shutter); Robolectric's knows no media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The phone's media store (album pictures, pictures an app saves); Robolectric has none. */
    public static void useMediaStore() {
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    /** The phone joins a Wi-Fi network (a LAN); the app's cached ConnectivityManager sees it too. */
    public static void connectWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Application app = RuntimeEnvironment.getApplication();
        for (ConnectivityManager cm : new ConnectivityManager[] {
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE),
                SystemManager.getInstance().getConnectivityManager()}) {
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            shadowOf(cm).setActiveNetworkInfo(wifi);
        }
    }

    /**
     * Starts the stand-in servers on 127.0.0.1 (retrying while another test holds their fixed ports), makes HTTPS
     * trust their certificate and points the app's address settings at them; StandInServers.stop() ends them.
     */
    public static StandInServers startServers() throws Exception {
        StandInServers servers = null;
        for (int attempt = 1; servers == null; attempt++) {
            try {
                servers = StandInServers.start();
            } catch (BindException e) {
                if (attempt == 90) {
                    throw e;
                }
                Thread.sleep(2000);
            }
        }
        System.setProperty("javax.net.ssl.trustStore", servers.getTrustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServers.TRUST_STORE_PASSWORD);
        pointAppAtLocalhost();
        RuntimeEnvironment.getApplication().getSharedPreferences(AppPreference.PREFERENCE_FILE_STRING,
                Context.MODE_PRIVATE).edit()
                .putString(RetrofitManager.KEY_UTC_SERVER_ADDR, servers.getPlatformServer().getBaseUrl()).commit();
        return servers;
    }

    /** The app's server addresses (settings dialog) pointed at 127.0.0.1, where the stand-in servers listen. */
    public static void pointAppAtLocalhost() {
        ModuleConstant.OPEN_CONFIG_SERVICE = true;
        HikOnlineBusiness.getInstance().setRegionDDNSAddr("127.0.0.1");
        HikOnlineBusiness.getInstance().setRegionAlarmAddr("127.0.0.1");
        HikOnlineBusiness.getInstance().setRegionPushAddr("127.0.0.1");
        AppPreference.getInstance().saveLoginDDNSAddr("127.0.0.1");
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
    }

    /** Starts the app from its launcher and accepts the agreement. */
    public static ActivityController<RootActivity> startApp() {
        ActivityController<RootActivity> root = startToRoot(launcherIntent(), null);
        acceptAgreement(root.get());
        return root;
    }

    /** Starts the launcher as Android does and follows it until it opens RootActivity. */
    public static ActivityController<RootActivity> startToRoot(Intent launch, String screensDir) {
        // A new process starts on the live view; this JVM keeps the index that an earlier test left.
        BaseFragment.mFragmentIndex = BaseFragment.LIVEVIEW_FRAGMENT;
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        if (screensDir != null) {
            saveScreen(loading.get(), screensDir, "01-splash");
        }
        Intent next = waitForStart(loading.get());
        return Robolectric.buildActivity(RootActivity.class, next).setup();
    }

    public static Intent waitForStart(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    /** Runs the main looper while the app's background threads work, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() >= end, ms + 1000);
    }

    /** Accepts the agreement dialog that the main screen shows at the first start (both boxes, then OK). */
    public static void acceptAgreement(RootActivity root) {
        idleFor(500);
        for (Fragment fragment : root.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                tap(dialog.findViewById(R.id.checkboxEULA));
                tap(dialog.findViewById(R.id.checkboxPrivacy));
                tap(dialog.findViewById(R.id.dialog_positive_btn));
                idleFor(300);
                return;
            }
        }
        throw new AssertionError("no agreement dialog");
    }

    /** Home pressed: the app's process leaves the foreground and the activity on top stops, as on a phone. */
    public static void leaveApp(ActivityController<? extends Activity> top) {
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        top.pause().stop();
    }

    /** Back to the app: its process is in the foreground again and the activity on top restarts. */
    public static void returnToApp(ActivityController<? extends Activity> top) {
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        top.restart().resume();
    }

    private static void setAppImportance(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.importance = importance;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    /** The phone turned ("+land" or "+port"): the screen's configuration changes and the activity is told. */
    public static void turn(ActivityController<? extends Activity> top, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        top.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap: down and up at the view's on-screen centre, dispatched to its window as a phone does. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || x >= window.getWidth()
                || y >= window.getHeight()) {
            throw new AssertionError("a finger can't touch " + describe(view) + " at " + x + "," + y);
        }
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A phone's display: advances the clock and draws the window frame by frame, which moves its animations on. */
    public static void showFrames(View window, long ms) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (long shown = 0; shown < ms; shown += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    /** Fails on a shown view with a click listener that has no size or lies outside its window. */
    public static void assertControlsTouchable(View view) {
        ShadowLooper.idleMainLooper();
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners()) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View window = view.getRootView();
            if (view.getWidth() == 0 || view.getHeight() == 0 || at[0] >= window.getWidth()
                    || at[1] >= window.getHeight()) {
                throw new AssertionError(describe(view) + " can't be touched: " + view.getWidth() + "x"
                        + view.getHeight() + " at " + at[0] + "," + at[1]);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertControlsTouchable(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String describe(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    public static void saveScreen(Activity activity, String dir, String name) {
        saveView(activity.getWindow().getDecorView(), dir, name);
    }

    public static void saveView(View view, String dir, String name) {
        ShadowLooper.idleMainLooper();
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = activity.getComponentName();
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            shadowOf(am).setTasks(Collections.singletonList(task));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
