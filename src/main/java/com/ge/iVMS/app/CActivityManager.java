/*
 * Tracks the app's live activities in a stack in the order they were added, plus a separately held
 * verify activity. Every stack method is synchronized on the single instance that getInstance
 * creates on first use.
 */
package com.ge.iVMS.app;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class CActivityManager {
	private static CActivityManager mManager = null;
	private Activity mRootActivity = null;
	private final Stack<Activity> mActivityStack = new Stack<>();

	public static CActivityManager getInstance(){
		if(null == mManager){
			mManager = new CActivityManager();
		}
		return mManager;
	}

	/**
	 * 设置需要验证的Activity，通常为主Activity
	 */
    public void setVerifyActivity(Activity rootActivity) {
		mRootActivity = rootActivity;
	}

	/**
	 * 获取需要验证的Activity，通常是主Activity
	 */
	public Activity getVerifyActivity() {
		return mRootActivity;
	}

	public synchronized void addActivity(Activity activity){
		if(null == activity){
			return;
		}
		// There is no duplicate check, so adding the same activity twice leaves two entries, and
		// removeActivity(Activity) then removes only the first one.
		mActivityStack.add(activity);
	}

	public synchronized Activity currentActivity(){
		// Returns the most recently added activity; on an empty stack lastElement throws
		// NoSuchElementException, and removeLastActivity behaves the same way.
		return mActivityStack.lastElement();
	}

	public synchronized void removeLastActivity(){
		removeActivity(mActivityStack.lastElement());
	}

	public synchronized void removeActivity(Activity activity){
		if(null == activity){
			return;
		}
		mActivityStack.remove(activity);
	}

	public synchronized void removeActivity(Class<? extends Activity> activityClass){
		if(null == activityClass){
			return;
		}

		Iterator<Activity> iterator = mActivityStack.iterator();
		while(iterator.hasNext()){
			Activity activity = iterator.next();
			// The match is on the exact class: instances of subclasses stay in the stack, while
			// every instance of the given class is removed.
			if(activity.getClass().equals(activityClass)){
				iterator.remove();
			}
		}
	}

	public synchronized Activity getActivity(Class<? extends Activity> activityClass){
		if(null == activityClass){
			return null;
		}
		Iterator<Activity> iterator = mActivityStack.iterator();
		while(iterator.hasNext()){
			Activity activity = iterator.next();
			if(activity.getClass().equals(activityClass)){
				// Returns the oldest matching activity, because iteration starts at the bottom of
				// the stack.
				return activity;
			}
		}
		return null;
	} 

	public synchronized boolean containsActivity(Activity activity){
		if(null == activity){
			return false;
		}
		return mActivityStack.contains(activity);
	}

	public synchronized void finishAllActivity(){
		int size = mActivityStack.size();
		for(int i = 0; i < size; i++){
			if(null != mActivityStack.get(i)){
				mActivityStack.get(i).finish();
			}
		}
		mActivityStack.clear();
	}
}
