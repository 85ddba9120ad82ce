/*
 * Background loop that wakes every 500 ms and, on the UI thread, calls the listener once more than
 * 8000 ms have passed since the last resetActionTime. Callers reset the time on each user action,
 * and the listener then fires on every tick after the timeout until the task is cancelled.
 */
package com.ge.iVMS.ui.control.liveview;

import android.os.AsyncTask;

import java.util.Calendar;

public class LandscapeBarHideTask extends AsyncTask<Object, Object, Object>
{
	private static final int HIDE_TIMEOUT = 8000;
	private static final int TASK_LOOP_INTERVAL = 500;
	private IPostExecuteListener mListener;
	private long mLastActionTime = 0;

	public LandscapeBarHideTask(IPostExecuteListener listener)
	{
		mListener = listener;
	}

	public void resetActionTime()
	{
		Calendar calendar = Calendar.getInstance();
		mLastActionTime = calendar.getTimeInMillis();
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// 循环发布进度，由onProgressUpdate判断是否超时以自动隐藏控件，
		// 直到任务被取消
		resetActionTime();
		while(!isCancelled())
		{
			try
            {
	            Thread.sleep(TASK_LOOP_INTERVAL);
            }
            catch(InterruptedException e)
            {
	            e.printStackTrace();
            }
			if(isCancelled()) // 休眠后再次检查任务是否已取消
			{
				break;
			}
			publishProgress();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		Calendar calendar = Calendar.getInstance();
		long curretTime = calendar.getTimeInMillis();

		// Example: after a reset at t=0, the first tick past 8000 ms fires, at about 8500 ms, and
		// every later tick fires too.
		if((curretTime - mLastActionTime) > HIDE_TIMEOUT)
		{
			if(null != mListener)
			{
				mListener.onUpdate();
			}
		}
	}

	public interface IPostExecuteListener
	{
		void onUpdate();
	}

}
