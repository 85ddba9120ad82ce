/*
 * Builds the pictures list from files on disk. makeFile creates capture and recording files in
 * LocalFileUtil's per-day folders with fixed modification times. ImagesManager.loadLocalImages
 * must run before getDateList, getImageListForDate or getImage can return them. The test checks
 * that days come newest first, images within a day are ordered by time and a stray text file is
 * not counted. It also checks that deleting the selected image removes the file and, once the day
 * is empty, the day itself.
 */
package com.ge.iVMS.manager.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.iVMS.base.LocalFileUtil;
import com.ge.iVMS.entity.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** The pictures list: captures and recordings read from LocalFileUtil's folders, grouped by day. */
@RunWith(RobolectricTestRunner.class)
public class ImagesManagerTest {

    private static File makeFile(String folder, String day, String name, long modified) throws IOException {
        // The day string becomes the subfolder name, and that name is what getDateList returns as
        // the date key.
        File file = new File(LocalFileUtil.getFolderPath(folder + File.separator + day, true), name);
        assertTrue(file.createNewFile());
        // Times of 1000, 2000 and 3000 ms fix the order regardless of when the files were created.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void groupsByDayNewestFirstAndDeletesTheSelectedFiles() throws IOException {
        makeFile(LocalFileUtil.PICTURE_FOLDER, "2026-12-01", "NVR_33_20261201080000000.jpg", 1000);
        File later = makeFile(LocalFileUtil.VIDEO_FOLDER, "2026-12-01", "NVR_34_20261201090000000.mp4", 2000);
        File other = makeFile(LocalFileUtil.PICTURE_FOLDER, "2026-12-03", "NVR_33_20261203080000000.jpg", 3000);
        // Not an image file: once the only image of that day is deleted the day disappears, so
        // this file was never counted as an image.
        makeFile(LocalFileUtil.PICTURE_FOLDER, "2026-12-03", "notes.txt", 3000);

        ImagesManager manager = ImagesManager.getInstance();
        manager.loadLocalImages();

        assertEquals(Arrays.asList("2026-12-03", "2026-12-01"), manager.getDateList());
        List<Image> first = manager.getImageListForDate("2026-12-01");
        assertEquals(2, first.size());
        // The recording, modified at 2000 ms, comes before the capture at 1000 ms, so a day's
        // images are listed newest first.
        assertEquals(Image.ImageType.VIDEO, first.get(0).getType());
        assertEquals(later.getPath(), first.get(0).getImagePath());

        // Images are looked up by day key and file name; only this one is marked for deletion.
        manager.getImage("2026-12-03", other.getName()).setSelected(true);
        manager.deleteSelectedImages();

        assertFalse(other.exists());
        assertEquals(Arrays.asList("2026-12-01"), manager.getDateList());
    }
}
