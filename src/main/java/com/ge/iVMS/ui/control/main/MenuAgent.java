/*
 * Forwards view lookup, context, support fragment manager and finishing to the RootActivity it was
 * built with, so menu code needs only this object.
 */
package com.ge.iVMS.ui.control.main;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public class MenuAgent
{
	private RootActivity mActivity;
	
	public MenuAgent(RootActivity activity) {
		this.mActivity = activity;
	}
	
	public View findViewById(int id)
	{
		return mActivity.findViewById(id);
	}
	
	public Context getContext()
	{
		return mActivity;
	}
	
	public FragmentManager getFragmentManager(){
		return mActivity.getSupportFragmentManager();
	}
	
	public void doFinish()
	{
		mActivity.doFinish();
	}
}
