package com.ge.iVMS;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.ge.iVMS.ui.control.loading.LoadingActivity;
import com.ge.iVMS.ui.control.main.RootActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.PHONE)
public class TmpDumpRunner {
    @Test
    public void dump() throws Exception {
        AppHost.setUpAsPhone();
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
        RootActivity a = AppHost.startToRoot(launch, null).get();
        AppHost.idleFor(500);
        StringBuilder sb = new StringBuilder();
        dump(a.getWindow().getDecorView(), 0, sb);
        int[] menus = {4, 5, 6};
        for (int m : menus) {
            a.getMenuControl().switchContent(m);
            AppHost.idleFor(300);
            sb.append("==== menu ").append(m).append('\n');
            dump(a.getWindow().getDecorView(), 0, sb);
        }
        java.nio.file.Files.writeString(java.nio.file.Path.of("/tmp/nest/dump.txt"), sb.toString());
    }

    static void dump(View v, int d, StringBuilder sb) {
        String id = v.getId() > 0 ? safe(v) : "";
        sb.append("  ".repeat(d)).append(v.getClass().getSimpleName()).append(' ').append(id)
          .append(" vis=").append(v.getVisibility()).append(" [").append(v.getLeft()).append(',').append(v.getTop())
          .append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), d + 1, sb);
        }
    }

    static String safe(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }
}
