package com.ge.iVMS.ui.control.playback;

import android.content.Intent;
import android.view.View;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.wheel.WheelView;
import com.ge.iVMS.ui.control.play.MutiChannelActivity;
import com.ge.iVMS.ui.control.util.PlayBackTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE)
public class TmpI10bProbe {
    private static void show(View c, String what) {
        int[] ids = {R.id.year_picker_view, R.id.month_picker_view, R.id.day_picker_view, R.id.hour_picker_view, R.id.minute_picker_view};
        StringBuilder b = new StringBuilder(what + ":");
        for (int id : ids) {
            b.append(' ').append(((WheelView) c.findViewById(id)).getCurrentItem());
        }
        System.out.println(b + " start=" + PlayBackTimeUtil.getDefaultCalendarArray()[0].getTime()
                + " end=" + PlayBackTimeUtil.getDefaultCalendarArray()[1].getTime());
    }

    @Test
    public void probe() {
        PlaybackRun.startApp();
        View c = Robolectric.buildActivity(MutiChannelActivity.class, new Intent().putExtra("play_type", 1)).setup()
                .get().getWindow().getDecorView();
        c.findViewById(R.id.time_start_layout).performClick();
        show(c, "open");
        int[] ids = {R.id.year_picker_view, R.id.month_picker_view, R.id.day_picker_view, R.id.hour_picker_view, R.id.minute_picker_view};
        int[] to = {49, 11, 15, 4, 59};
        for (int i = 0; i < 5; i++) {
            PlaybackRun.dragWheel(c.findViewById(ids[i]), to[i]);
            show(c, "after " + i);
        }
    }
}
