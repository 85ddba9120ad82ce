/*
 * Checks that local playback gives up on a file that is not a recording. It writes plain text
 * under a record file path and starts LocalPlayActivity on it with the index 3 of 5. It then waits
 * for the player to finish itself and checks the "Play fail" toast and the ImagesViewActivity
 * intent it starts on the way back. The test deletes the file at the end.
 */
package com.ge.iVMS.ui.control.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ge.iVMS.AppHost;
import com.ge.iVMS.PhoneSurfaceView;
import com.ge.iVMS.base.LocalFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Local video playback of a file the player can't read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.PHONE, shadows = PhoneSurfaceView.class)
public class LocalPlayActivityTest {

    @Test
    public void aFileThatIsNoRecordingSaysPlayFailAndGoesBackToTheViewer() throws IOException {
        // Phone setup runs first, so the record folder path built next belongs to the configured
        // app.
        AppHost.setUpAsPhone();
        File file = new File(LocalFileUtil.getRecordFileFullPath("Shop_1_20240501100000000", true));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Text bytes with no recording header, so the player cannot open the file.
            out.write("not a recording".getBytes());
        }
        // The viewer position sent in is 3 out of 5, and the index sent back is checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalPlayActivity.class)
                .putExtra(LocalPlayActivity.FILE_PATH_KEY, file.getPath())
                .putExtra(LocalPlayActivity.CURRENT_INDEX_KEY, 3)
                .putExtra(LocalPlayActivity.ALL_COUNT_KEY, 5);
        LocalPlayActivity player = Robolectric.buildActivity(LocalPlayActivity.class, intent).setup().get();

        // The failure is reported asynchronously, so the check waits up to 5000 ms for the
        // activity to finish.
        AppHost.waitUntil(player::isFinishing, 5000);
        assertEquals("Play fail", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(player).getNextStartedActivity();
        assertEquals(ImagesViewActivity.class.getName(), back.getComponent().getClassName());
        // Sent in as 3 and handed back as 2, so the viewer reopens on the item before the sent
        // index.
        assertEquals(2, back.getIntExtra(ImagesViewActivity.CURRENT_IMG_INDEX_KEY, -1));
        // The file stays; it goes here so that later tests find the folder as they left it.
        assertTrue(file.delete());
    }
}
