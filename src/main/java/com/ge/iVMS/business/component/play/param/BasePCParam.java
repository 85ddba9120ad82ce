/*
 * Holds the inputs shared by every play component: the surface to draw on, the device, the channel
 * and a hard-decode-first flag. Subclasses narrow the device and channel getters by casting, so
 * the stored objects must match the types each subclass expects.
 */
package com.ge.iVMS.business.component.play.param;

import android.view.SurfaceHolder;

import com.ge.iVMS.business.component.play.param.p.BasePCChannel;
import com.ge.iVMS.business.component.play.param.p.BasePCDevice;

public class BasePCParam {
	
	private SurfaceHolder mSurfaceHolder = null;
	private BasePCDevice mDevice = null;
	private BasePCChannel mChannel = null;
	
	// 是否先尝试使用硬解码的方式
	private boolean mHardDecodeFirst = false;
	
	public BasePCParam(SurfaceHolder surfaceHolder,BasePCDevice device,BasePCChannel channel){
		this.mSurfaceHolder = surfaceHolder;
		this.mDevice = device;
		this.mChannel = channel;
	}
	
	public SurfaceHolder getSurfaceHolder(){
		return mSurfaceHolder;
	}
	
	public BasePCDevice getPCDevice(){
		return mDevice;
	}
	
	public BasePCChannel getPCChannel(){
		return mChannel;
	}
	
	public void setHardDecodeFirst(boolean hardDecodeFirst){
		mHardDecodeFirst = hardDecodeFirst;
	}
	
	public boolean isHardDecodeFirst(){
		return mHardDecodeFirst;
	}
}
