package com.ge.iVMS.manager.images;

import com.ge.iVMS.base.LocalFileUtil;
import com.ge.iVMS.entity.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * The local captures and recordings, grouped by the day they were made. The files sit in one
 * folder per day below LocalFileUtil's picture and video folders; each file's thumbnail has the
 * same name in the thumbnail folder. Days are listed newest first, and so are the files of a day.
 * Every public method locks mImageMap.
 */
public class ImagesManager {

    private static ImagesManager mSingleton = null;

    /**
     * Day "yyyy-MM-dd" to its images; the reverse order puts the newest day first.
     */
    private final TreeMap<String, List<Image>> mImageMap = new TreeMap<String, List<Image>>(Collections.<String>reverseOrder());

    private static final Comparator<Image> NEWEST_FIRST = new Comparator<Image>() {
        @Override
        public int compare(Image lhs, Image rhs) {
            if (lhs.getLastModified() != rhs.getLastModified()) {
                return lhs.getLastModified() > rhs.getLastModified() ? -1 : 1;
            }
            return rhs.getName().compareTo(lhs.getName());
        }
    };

    private ImagesManager() {
    }

    public static synchronized ImagesManager getInstance() {
        if (null == mSingleton) {
            mSingleton = new ImagesManager();
        }
        return mSingleton;
    }

    /**
     * Rebuilds the lists from the files on storage. Selection flags are not kept: the images are
     * new objects.
     */
    public void loadLocalImages() {
        synchronized (mImageMap) {
            mImageMap.clear();
            loadFolder(LocalFileUtil.PICTURE_FOLDER, LocalFileUtil.PICTURE_SUFFIX, Image.ImageType.PICTURE);
            loadFolder(LocalFileUtil.VIDEO_FOLDER, LocalFileUtil.VIDEO_SUFFIX, Image.ImageType.VIDEO);
            for (List<Image> list : mImageMap.values()) {
                Collections.sort(list, NEWEST_FIRST);
            }
        }
    }

    /**
     * A copy of the days that hold at least one image, newest first.
     */
    public List<String> getDateList() {
        synchronized (mImageMap) {
            return new ArrayList<String>(mImageMap.keySet());
        }
    }

    /**
     * A copy of the day's images, newest first; empty for a day without images.
     */
    public List<Image> getImageListForDate(String date) {
        synchronized (mImageMap) {
            List<Image> list = mImageMap.get(date);
            if (null == list) {
                return new ArrayList<Image>();
            }
            return new ArrayList<Image>(list);
        }
    }

    /**
     * The image of that day with that file name, or null.
     */
    public Image getImage(String date, String name) {
        synchronized (mImageMap) {
            List<Image> list = mImageMap.get(date);
            if (null == list) {
                return null;
            }
            for (Image image : list) {
                if (image.getName().equals(name)) {
                    return image;
                }
            }
            return null;
        }
    }

    /**
     * Adds a new capture or recording at the head of its day.
     */
    public void addImage(Image image) {
        if (null == image) {
            return;
        }

        synchronized (mImageMap) {
            List<Image> list = mImageMap.get(image.getDate());
            if (null == list) {
                list = new ArrayList<Image>();
                mImageMap.put(image.getDate(), list);
            }
            list.add(image);
            Collections.sort(list, NEWEST_FIRST);
        }
    }

    /**
     * Deletes the file and its thumbnail and drops the image from its day; a day left empty is
     * dropped too.
     */
    public void deleteImage(Image image) {
        if (null == image) {
            return;
        }

        synchronized (mImageMap) {
            List<Image> list = mImageMap.get(image.getDate());
            if (null != list) {
                list.remove(image);
                if (list.isEmpty()) {
                    mImageMap.remove(image.getDate());
                }
            }
            deleteFiles(image);
        }
    }

    /**
     * Deletes every image whose selected flag is set.
     */
    public void deleteSelectedImages() {
        synchronized (mImageMap) {
            Iterator<List<Image>> dayIterator = mImageMap.values().iterator();
            while (dayIterator.hasNext()) {
                List<Image> list = dayIterator.next();
                Iterator<Image> imageIterator = list.iterator();
                while (imageIterator.hasNext()) {
                    Image image = imageIterator.next();
                    if (image.isSelected()) {
                        imageIterator.remove();
                        deleteFiles(image);
                    }
                }
                if (list.isEmpty()) {
                    dayIterator.remove();
                }
            }
        }
    }

    /**
     * Reads every "yyyy-MM-dd" day folder below the given folder, e.g. Videos/2016-03-08/*.mp4.
     */
    private void loadFolder(String folderName, final String suffix, Image.ImageType type) {
        File[] dayFolders = new File(LocalFileUtil.getFolderPath(folderName, false)).listFiles();
        if (null == dayFolders) {
            return;
        }

        for (File dayFolder : dayFolders) {
            if (!dayFolder.isDirectory()) {
                continue;
            }

            File[] files = dayFolder.listFiles();
            if (null == files) {
                continue;
            }

            String date = dayFolder.getName();
            for (File file : files) {
                String name = file.getName();
                if (!file.isFile() || !name.endsWith(suffix)) {
                    continue;
                }

                String thumbnailsPath = LocalFileUtil.getThumbnailsFileFullPath(
                        name.substring(0, name.length() - suffix.length()), false);
                Image image = new Image(type, name, file.getPath(), thumbnailsPath, date, file.lastModified());

                List<Image> list = mImageMap.get(date);
                if (null == list) {
                    list = new ArrayList<Image>();
                    mImageMap.put(date, list);
                }
                list.add(image);
            }
        }
    }

    /**
     * Removes the file, its thumbnail, and the day folder once it is empty.
     */
    private void deleteFiles(Image image) {
        File file = new File(image.getImagePath());
        if (file.exists() && !file.delete()) {
            return;
        }

        File thumbnails = new File(image.getThumbnailsPath());
        if (thumbnails.exists()) {
            thumbnails.delete();
        }

        File dayFolder = file.getParentFile();
        if (null != dayFolder) {
            String[] rest = dayFolder.list();
            if (null != rest && 0 == rest.length) {
                dayFolder.delete();
            }
        }
    }
}
