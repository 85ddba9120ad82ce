package com.ge.iVMS.ui.control.playback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.PhoneSurfaceView;
import com.ge.iVMS.R;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;
import com.ge.iVMS.ui.control.play.MutiChannelActivity;
import com.ge.iVMS.ui.control.util.PlayBackTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE, shadows = PhoneSurfaceView.class)
public class TmpI10bProbe {
    @Test
    public void probe() {
        ShadowLog.stream = System.out;
        ActivityController<RootActivity> root = PlaybackRun.startApp();
        PlaybackRun.addNvr("P NVR");
        root.get().getMenuControl().switchContent(BaseFragment.PLAYBACK_FRAGMENT);
        AppHost.idleFor(200);
        Calendar s = Calendar.getInstance();
        s.add(Calendar.DAY_OF_MONTH, -1);
        s.set(Calendar.HOUR_OF_DAY, 4);
        s.set(Calendar.MINUTE, 59);
        PlayBackTimeUtil.updateDefaultSearchCalendar(s.getTimeInMillis(), s.getTimeInMillis() + 4 * 3600000L);
        root.get().findViewById(R.id.playback_right_button).performClick();
        ActivityController<MutiChannelActivity> picker = PlaybackRun.open(root, MutiChannelActivity.class);
        View content = picker.get().getWindow().getDecorView();
        RecyclerView list = content.findViewById(R.id.swipe_target);
        PlaybackRun.tapRow(list, "P NVR", R.id.arrow);
        PlaybackRun.tapRow(list, "Front door", R.id.linear);
        content.findViewById(R.id.menu_right_start).performClick();
        PlaybackRun.back(root, picker.get());
        System.out.println("PROBE started");
        for (int i = 0; i < 15; i++) {
            AppHost.idleFor(1000);
            WindowStruct w = PlaybackFragment.Instance.getWindowGroupControl().getWindowStructList().get(0);
            System.out.println("PROBE " + i + " " + w.getWindowStatus() + " " + (w.getLastChannel() == null ? null : w.getLastChannel().getCurrentPlaybackTime()));
        }
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            StringBuilder b = new StringBuilder("THREAD " + e.getKey().getName() + "\n");
            for (StackTraceElement el : e.getValue()) {
                b.append("   ").append(el).append('\n');
            }
            if (b.indexOf("com.ge") >= 0 || b.indexOf("standin") >= 0 || b.indexOf("hikvision") >= 0 || b.indexOf("PlayM4") >= 0) {
                System.out.println(b);
            }
        }
    }
}
