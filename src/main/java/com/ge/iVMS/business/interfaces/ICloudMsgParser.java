/*
 * Turns a received Intent into a CloudMessage, adds a notify message from an Intent, and wraps a
 * GCM error string in an Intent.
 */
package com.ge.iVMS.business.interfaces;

import android.content.Context;
import android.content.Intent;

import com.ge.iVMS.entity.CloudMessage;

public interface ICloudMsgParser {
	public CloudMessage parseMessage(Context context, Intent intent);

	public void addNotifyMessage(Intent intent);

	public Intent gcmErrorToIntent(String error);
}
