/*
 * Lazily created singleton that hands out tokens one at a time from a local queue. It refills the
 * queue with a batch from Shipin7NetSDK only when the queue is empty. getToken consumes tokens,
 * removeToken and cleanTokens discard them, and getLastError reports the code stored by the latest
 * failure.
 */
package com.ge.iVMS.business.component.play.pc.token;

import android.text.TextUtils;

import com.ge.iVMS.business.component.play.util.PCCustomLog;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

/**
 * Token获取管理类
 */
public class TokenBusiness {
	
	private final static String TAG = "TokenBusiness";
	
	/**
	 * 一次申请获取的token个数
	 */
	private static final int GROUP_COUNT = 10;
	
	/**
	 * 保存可用的token队列
	 */
	private final ArrayList<String> mTokenList = new ArrayList<String>();
	
	/**
	 * 单例模式
	 */
	private static TokenBusiness mSingleton  = null;
		
	/**
	 *  最后出错错误码
     */
	private int mLastErrorCode = 0;
	
	public synchronized static TokenBusiness getInstance(){
		if(mSingleton == null){
			mSingleton =  new TokenBusiness();
		}
		return mSingleton;
	}

	public synchronized String getToken(){
		
		// Serving from index 0 hands tokens out in the order they were fetched.
		if(mTokenList.size() > 0){
			String token = mTokenList.get(0);
			mTokenList.remove(0);
			
			PCCustomLog.i(TAG, "TokenBusiness A消耗一个token");
			return token;
		}
		
		try {
			// The batch size is GROUP_COUNT (10), so when ten come back this call returns one and
			// leaves nine queued for later calls.
			List<String> res = Shipin7NetSDK.getInstace().getBatchTokens(GROUP_COUNT);
            if(res != null && res.size() > 0){
            	
            	PCCustomLog.i(TAG, "TokenBusiness 获取到token个数: " + res.size());
                
                mTokenList.addAll(res);
            }
        } catch(IllegalArgumentException iae) {
            iae.printStackTrace();
            // Argument failures store 99991 and throw, unlike SDK failures, which store the SDK's
            // own code and return null.
            setLastError(99991);
            throw new RuntimeException("获取token失败，参数异常");
        } catch(VideoGoNetSDKException vgne) {
            vgne.printStackTrace();
            setLastError(vgne.getErrorCode());
            return null;
        }
		
		if(mTokenList.size() > 0){
			String token = mTokenList.get(0);
			mTokenList.remove(0);
			
			PCCustomLog.i(TAG, "TokenBusiness B消耗一个token");
			return token;
		}else {
			
			// A null or empty batch also ends in null, with code 99991.
			setLastError(99991);
			return null;
		}
		
	}
	
	/**
	 * 将token从token队列中移除
	 */
	public synchronized void removeToken(String token){
		
		if(!TextUtils.isEmpty(token)){
			mTokenList.remove(token);
		}
	}
	
	/**
	 * 将Token清空释放内存
	 */
	public synchronized void cleanTokens(){
		
	    mTokenList.clear();
	}
	
    public int getLastError(){
        return mLastErrorCode;
    }
    
    private void setLastError(int errorCode){
		mLastErrorCode = errorCode;
	}

}
