/*
 * Loop task that tells each listener in the shared list that messages changed; execute returns
 * false when no list was given and true once every listener has been called.
 */
package com.ge.iVMS.manager.cloudMessage;

import com.ge.iVMS.base.loop.BaseLoopReceiver;
import com.ge.iVMS.manager.interfaces.ICloudMessageManager;

import java.util.ArrayList;

public class MsgUpdateReceiver extends BaseLoopReceiver{

	private ArrayList<ICloudMessageManager.OnMessageUpdateListener> mListenerList = null;
	
	public MsgUpdateReceiver(ArrayList<ICloudMessageManager.OnMessageUpdateListener> listenerList) {
		mListenerList = listenerList;
	}

	@Override
	public boolean execute() {
		
		if(mListenerList == null){
			return false;
		}
		
		for (ICloudMessageManager.OnMessageUpdateListener listener: mListenerList) {
			listener.onMessageUpdate();
		}
		
		return true;
	}

}
