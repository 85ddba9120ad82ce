/*
 * Holds a picture file's name and absolute path, both set only in the constructor and read through
 * the getters.
 */
package com.ge.iVMS.manager.channelPicture;

public class ChannelImage {
	
	private String mfloderName;
	private String mAbsolutePath;
	
	public ChannelImage(String fileName,String absolutePath){
		mfloderName = fileName;
		mAbsolutePath = absolutePath;
	}
	
	public String getFlieName(){
		return this.mfloderName;
	}
	
	public String getAbsolutePath(){
		return this.mAbsolutePath;
	}

}
