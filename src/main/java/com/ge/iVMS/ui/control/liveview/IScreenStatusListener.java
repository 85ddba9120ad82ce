/*
 * Callback interface whose single method receives a Context and Intent for screen status.
 */
package com.ge.iVMS.ui.control.liveview;

import android.content.Context;
import android.content.Intent;

/**
* 屏幕状态监听接口
*/
public interface IScreenStatusListener
{
	void onStatusReceive(Context context, Intent intent);
}
