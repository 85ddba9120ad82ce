package com.ge.iVMS.manager.cloudMessage;

import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.base.loop.Invoker;
import com.ge.iVMS.base.loop.LoopCommand;
import com.ge.iVMS.entity.CloudMessage;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.interfaces.ICloudMessageManager;
import com.ge.iVMS.manager.interfaces.ILocalDeviceManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

/**
 * 云报警/报警管理器
 */
public class CloudMessageManager implements ICloudMessageManager{
	
	private static ICloudMessageManager mSingleton = null;
	/**
	 * 报警消息列表
	 */
	private LinkedList<CloudMessage> mMsgList = new LinkedList<CloudMessage>();

	private LinkedList<CloudMessage> mOtherMsgList = new LinkedList<CloudMessage>();
	/**
	 * 报警监听器对象
	 */
	private OnMessageUpdateListener mMessageUpdateListener = null;
	
	/**
	 * 报警监听器对象
	 */
	private OnMessageUpdateListener mAlarmUpdateListener = null;
	/**
	 * 未读状态消息改变时的监听器
	 */
	private final ArrayList<OnUnreadMessageCountChangedListener> mUnreadStatusListenerList =
			new ArrayList<OnUnreadMessageCountChangedListener>();

	/**
	 * Registers for device and channel rename events so names cached in stored messages follow
	 * renames.
	 */
	private CloudMessageManager(){
		LocalDeviceManager.getInstance().registerOnChannelNameListener(new ILocalDeviceManager.OnChannelNameListener() {
			
			@Override
			public void onChannelNameChange(LocalChannel channel) {
				updateChannelName(channel);
			}
		});
		LocalDeviceManager.getInstance().registerOnDeviceNameListener(new ILocalDeviceManager.OnDeviceNameListener() {
			
			@Override
			public void onDeviceNameChange(LocalDevice localDevice) {
				updateDeviceName(localDevice);
			}
		});
	}
	
	public synchronized static ICloudMessageManager getInstance(){
		if(mSingleton == null){
			mSingleton = new CloudMessageManager();
		}
		
		return mSingleton;
	}
	
	public synchronized boolean addMessage(CloudMessage msg){
		if(msg == null){
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		mMsgList.add(msg);
		
		// CloudMessage's own ordering puts the newest first, so trimming removes from the tail.
		// For example, 1001 messages give deleteCount 1, and the oldest one is dropped.
		Collections.sort(mMsgList);		//升序排列
		
		if (mMsgList.size() > 1000) {
			int deleteCount = mMsgList.size() - 1000;
			ArrayList<CloudMessage> cloudMsgList = new ArrayList<CloudMessage>();
			for (int i = 0; i < deleteCount; i++) {
				cloudMsgList.add((CloudMessage) mMsgList.get(mMsgList.size() - 1 - i));
			}
			// removeAll drops every element equal to a collected one, wherever it sits in the
			// list.
			mMsgList.removeAll(cloudMsgList);
		}
		
		updateMessage();
		// Message listeners are called later through Invoker. Unread-count listeners run right
		// here on the caller's thread.
		updateUnreadMessageCount();
		
		return true;
	}
	
	public boolean addOtherMessage(CloudMessage msg){
		if(msg == null){
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		// The other-message list does not count toward unread messages, so only updateMessage
		// follows.
		mOtherMsgList.add(msg);
		
		Collections.sort(mOtherMsgList);		//升序排列
		
		if (mOtherMsgList.size() > 1000) {
			int deleteCount = mOtherMsgList.size() - 1000;
			ArrayList<CloudMessage> cloudMsgList = new ArrayList<CloudMessage>();
			for (int i = 0; i < deleteCount; i++) {
				cloudMsgList.add((CloudMessage) mOtherMsgList.get(mOtherMsgList.size() - 1 - i));
			}
			mOtherMsgList.removeAll(cloudMsgList);
		}
		
		updateMessage();
		
		return true;
	}
	
	@SuppressWarnings("unchecked")
	public synchronized LinkedList<CloudMessage> getAllMsgWithClone() {
		// Shallow copy: the list is new, but the CloudMessage objects are shared with the manager.
		LinkedList<CloudMessage> list = (LinkedList<CloudMessage>) mMsgList.clone();
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public LinkedList<CloudMessage> getOtherMsgWithClone(){
		LinkedList<CloudMessage> list = (LinkedList<CloudMessage>) mOtherMsgList.clone();
		return list;
	}

	@Override
	public synchronized boolean deleteMessage(CloudMessage msg) {
		if(msg == null){
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		if(mMsgList.remove(msg)){
			updateMessage();
			// Only removing an unread message changes the unread count.
			if(!msg.isRead()){
				updateUnreadMessageCount();
			}
			
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public synchronized boolean deleteOtherMessage(CloudMessage msg){
		if(msg == null){
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		
		if(mOtherMsgList.remove(msg)){
			updateMessage();

			return true;
		}else{
			return false;
		}
	}

	/**
	 * 删除所有消息
	 */
	public synchronized void cleanAllMessage() {
		// The count is taken before clearing, because afterwards it would always be 0.
		int unreadCount = getUnreadMessageCount();
		
		mMsgList.clear();
		
		updateMessage();
		
		if(unreadCount != 0){
			updateUnreadMessageCount();
		}
	}
	
	@Override
	public synchronized void cleanAllOtherMessage(){
		mOtherMsgList.clear();
		
		updateMessage();
	}

	/**
	 * 删除设备的所有消息
	 */
	public synchronized void deleteLocalDevice(String serialNo) {
		if(serialNo == null){
			return;
		}
		
		LinkedList<CloudMessage> deleteList = new LinkedList<CloudMessage>();
		
		for (CloudMessage msg : mMsgList) {
			if(serialNo.equals(msg.getDeviceSerialNo())){
				deleteList.add(msg);
			}
		}
		
		for (CloudMessage alarmInfo : this.mOtherMsgList) {
			if(serialNo.equals(alarmInfo.getDeviceSerialNo())){
				deleteList.add(alarmInfo);
			}
		}
		
		// One combined list is removed from both lists. Unread listeners fire even when only other
		// messages matched.
		if(deleteList.size() > 0){
			mMsgList.removeAll(deleteList);
			this.mOtherMsgList.removeAll(deleteList);
			updateUnreadMessageCount();
			updateMessage();
		}
	}
	
	/**
	 * 获取未读消息条数
	 * @return
	 */
	public synchronized int getUnreadMessageCount(){
		
		int count = 0;
		
		for (CloudMessage msg : mMsgList) {
			if(!msg.isRead()){
				count++;
			}
		}
		
		return count;
	}
	
	public void registerAlarmUpdateListener(OnMessageUpdateListener listener) {
		mAlarmUpdateListener = listener;
	}
	
	/**
	 * The argument is not compared; whatever listener is registered gets cleared.
	 */
	public void unregisterAlarmUpdateListener(OnMessageUpdateListener listener) {
		mAlarmUpdateListener = null;
	}
	@Override
	public synchronized void registerMessageUpdateListener(OnMessageUpdateListener listener) {
		mMessageUpdateListener = listener;
	}

	public synchronized void unregisterMessageUpdateListener(OnMessageUpdateListener listener) {
		mMessageUpdateListener = null;
	}
	
	/**
	 * The listeners present at this moment are copied and delivered through Invoker as an
	 * UPDATE_CLOUD_MSG command.
	 */
	private void updateMessage() {
		ArrayList<OnMessageUpdateListener> listenerList = new ArrayList<OnMessageUpdateListener>();
		
		if (mMessageUpdateListener != null) {
			listenerList.add(mMessageUpdateListener);
		}
		
		if (mAlarmUpdateListener != null) {
			listenerList.add(mAlarmUpdateListener);
		}
		
		if (listenerList.isEmpty())
			return;
		
		MsgUpdateReceiver receiver = new MsgUpdateReceiver(listenerList);
		
		LoopCommand loopCommand = new LoopCommand(LoopCommand.CmdType.UPDATE_CLOUD_MSG, true, receiver);
		
		ArrayList<LoopCommand>  loopCommandList = new ArrayList<LoopCommand>();
		loopCommandList.add(loopCommand);
		
		Invoker.getInstance().execute(loopCommandList);
	}

	@Override
	public synchronized void registerUnreadMessageCountChangedListener(
			OnUnreadMessageCountChangedListener listener) {
		// Null is ignored. Duplicates are not checked, so a listener added twice is called twice.
		if(listener != null){
			mUnreadStatusListenerList.add(listener);
		}
	}

	@Override
	public synchronized void unregisterUnreadMessageCountChangedListener(
			OnUnreadMessageCountChangedListener listener) {
		if(listener != null){
			mUnreadStatusListenerList.remove(listener);
		}
	}
	
	/**
	 * 
	 * 更新未读消息
	 */
	public void updateUnreadMessageCount() {
		if(mUnreadStatusListenerList.isEmpty()){
			return ;
		}

		ArrayList<OnUnreadMessageCountChangedListener> listeners;
		synchronized (this) {
			listeners = new ArrayList<OnUnreadMessageCountChangedListener>(mUnreadStatusListenerList);
		}
		for (OnUnreadMessageCountChangedListener listener : listeners) {
			listener.onUnreadMessageCountChanged();
		}
	}
	
	private synchronized void updateDeviceName(LocalDevice localDevice){
		for (CloudMessage msg : mMsgList) {
			// Each message's device serial number must be non-null, since equals is called on it.
			if(msg.getDeviceSerialNo().equals(localDevice.getSerialNo())){
				msg.setDeviceName(localDevice.getName());
			}
		}
	}
	
	private synchronized void updateChannelName(LocalChannel localChannel){
		
		for (CloudMessage msg : mMsgList) {
			// A message matches only when both device serial number and channel number agree.
			if(msg.getDeviceSerialNo().equals(localChannel.getDeviceSerialNo())
					&& msg.getChannelNo() == localChannel.getChannelNo()){
				msg.setChannelName(localChannel.getChannelName());
			}
		}
	}
}
