/*
 * Parameters for playing a local file. The base device and channel are always null, so only the
 * surface, the file path and an optional heat-data listener are carried.
 */
package com.ge.iVMS.business.component.play.param;

import android.view.SurfaceHolder;

import com.ge.iVMS.business.component.play.pc.IPlayComponent;

public class FilePCParam extends BasePCParam {
	/**
	 * 本地文件地址
	 */
	private String mFilePath = null;
	private IPlayComponent.OnHeatDataPCListener callback = null;

	public FilePCParam(SurfaceHolder surfaceHolder,String filePath) {
		super(surfaceHolder, null, null);
		this.mFilePath = filePath;
	}
	
	public String getFilePath(){
		return mFilePath;
	}

	public IPlayComponent.OnHeatDataPCListener getCallback() {
		return callback;
	}

	public void setCallback(IPlayComponent.OnHeatDataPCListener callback) {
		this.callback = callback;
	}
}
