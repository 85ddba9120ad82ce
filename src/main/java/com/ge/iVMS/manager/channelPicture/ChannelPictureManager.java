/*
 * Keeps a lazily created singleton index of channel snapshot JPGs on storage. On construction it
 * records the current time and scans the picture folder: each subfolder that holds .jpg files
 * becomes a key in a sorted map and an entry in an ordered folder list, with the images modified
 * within seven days of that time. addChannelPic and deleteChannelPic keep the map and the list in
 * step, and delete also removes the folder from disk. Every read and change of the map and list
 * happens under mListLock.
 */
package com.ge.iVMS.manager.channelPicture;

import android.util.Log;

import com.ge.iVMS.base.LocalFileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * 通道截图管理类
 *
 */
public class ChannelPictureManager{
    private static final String TAG="ChannelPictureManager";
	/**
	 * The list keeps folder names in the order they were added, while the TreeMap sorts them;
	 * every name is in both or in neither.
	 */
	private final List<String> mFloderList = new ArrayList<String>();
	private final TreeMap<String, List<ChannelImage>> mImageMap = new TreeMap<String, List<ChannelImage>>();
	private final Object mListLock = new Object();
	
	private static ChannelPictureManager mSingleton = null;
	
	/**
	 * This time is set once at construction, and the scan runs only from the constructor, so image
	 * age is measured against startup.
	 */
	private long mCurrentTime = 0;
	
	private ChannelPictureManager() {
		this.mCurrentTime = System.currentTimeMillis();
		queryFromSDCards();
	}
	
	/**
	 * Synchronized so that only one instance is built; the first caller's thread does the disk
	 * scan.
	 */
	public synchronized static ChannelPictureManager getInstance() {
		if (mSingleton == null)
			mSingleton = new ChannelPictureManager();
		return mSingleton;
	}
	
	/**
	 * 刷新当前从sd卡中刷新
	 */
	private void queryFromSDCards() {
		
		// Both collections are cleared first so a rescan cannot add folders or images twice.
		synchronized (mListLock) {
			mFloderList.clear();
			mImageMap.clear();
			
			loadImageFiles(LocalFileUtil.getChannelPictureFolderPath());
		}
	}

	/**
	 * 查询jpg文件
	 */
	private void loadImageFiles(String dirPath) {
		synchronized (mListLock) {
			
			File dir = new File(dirPath);
			// A missing picture folder leaves the index empty rather than failing.
			if (!dir.exists() || !dir.isDirectory()) {
				Log.i(TAG, "dirPath not exist: " + dirPath);
				return ;
			}
	
	        FilenameFilter filter = new FilenameFilter() {
	            public boolean accept(File dir, String name) {
	                return name.endsWith(".jpg");
	            }
	        };
	
	        // listFiles returns null on an I/O error, and that case is treated like an empty
	        // folder.
	        File[] files = dir.listFiles();
	        if (files == null || files.length == 0)
	        	return ;
	        
	        for (File f : files) {
	        	// Only direct subfolders are indexed; loose files at the top level are skipped and
	        	// deeper levels are not scanned.
	        	if (!f.isDirectory())
	        		continue;
	        	
	        	File[] jpgFiles = f.listFiles(filter);
	        	// Folders with no .jpg files are never registered.
	        	if (jpgFiles == null || jpgFiles.length == 0)
	        		continue;
	        	
	        	String dirName = f.getName();
	        	List<ChannelImage> list = mImageMap.get(dirName);
	        	if (list == null) {
		        	list = new LinkedList<ChannelImage>();
		        	mImageMap.put(dirName, list);
		        	mFloderList.add(dirName);
	        	}
	        	
	        	// The cutoff is 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int; a
	        	// file modified eight days before startup is skipped. A folder whose JPGs are all
	        	// older still gets an empty list and stays in the folder list.
	        	for (File jpgFile : jpgFiles) {
	        		if (!jpgFile.isFile())
	        			continue;
	        		
	        		// 只存放7天以内的截图图片信息
	        		if ((this.mCurrentTime - jpgFile.lastModified()) < (7 * 24 * 60 * 60 * 1000))
	        			list.add(new ChannelImage(jpgFile.getName(), jpgFile.getAbsolutePath()));
	        	}
	        }
		}
	}
	
	/**
	 * 获取有截图信息的文件夹列表
	 * @return
	 */
	public List<String> getFloderList() {
		synchronized (mListLock) {
			// Returns the manager's own list object, so later adds and deletes show up in it.
			return mFloderList;
		}
	}
	
	/**
	 * 获取一个设备的截图信息列表
	 * @param floder
	 * @return
	 */
	public List<ChannelImage> getImageForDevice(String floder) {
		synchronized (mListLock) {
			// Gives null for a folder name that has no entry.
			return mImageMap.get(floder);
		}
	}

	/**
	 * The first picture for a serial number creates its list and registers the folder; no age
	 * filter or duplicate check is applied here.
	 */
	public void addChannelPic(String serialNo, String flieName, String absolutePath){
		synchronized (mListLock) {
			List<ChannelImage> list = mImageMap.get(serialNo);
			if (list == null) {
				list = new LinkedList<ChannelImage>();
				list.add(new ChannelImage(flieName, absolutePath));
				mImageMap.put(serialNo, list);
				mFloderList.add(serialNo);
			} else {
				list.add(new ChannelImage(flieName, absolutePath));
			}
		}
	}
	
	/**
	 * 删除通道的所有截图
	 * @param serialNo
	 */
	public void deleteChannelPic(String serialNo){
		
		synchronized (mListLock) {
			mImageMap.remove(serialNo);
			mFloderList.remove(serialNo);
			
			// The in-memory entries are removed before the files, and the disk path is the picture
			// folder plus "/" plus the serial number.
			String deletePath = LocalFileUtil.getChannelPictureFolderPath() + "/" + serialNo;
			
			File file = new File(deletePath);
			if(file.exists()){
				deleteFile(file);
			}
		}
	}
    
	/**
	 * Deletes depth first, children before their directory, because File.delete cannot remove a
	 * non-empty directory.
	 */
	private void deleteFile (File file){
		if (file.isDirectory()) { // 处理目录
			File files[] = file.listFiles();
			if(files != null && files.length != 0){
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			
			file.delete(); // 删除空目录
		} else {		// 如果是文件，删除
			if(file.exists()){
				file.delete();
			}	
		}
	}
	
}
