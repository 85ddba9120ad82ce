/*
 * Handles the GCM lifecycle callbacks. Incoming messages are copied into a new broadcast to the
 * app's cloud-message receiver action, keeping only the message and ext extras. Errors are turned
 * into an intent by CloudMsgParser and broadcast. Registration and unregistration IDs are passed
 * to CloudMsgBusiness so the push server side is updated for this device.
 */
package com.ge.iVMS;

import android.content.Context;
import android.content.Intent;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.constant.CloudMessageConstant;
import com.ge.iVMS.business.cloudmessage.CloudMsgBusiness;
import com.ge.iVMS.business.cloudmessage.CloudMsgParser;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		// The base class receives the sender ID through this constructor.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	public void onCreate() {
		CustomLog.i(TAG,"GCMIntentService onCreate");
		super.onCreate();
	}

	@Override
	protected void onError(Context context, String errorId) {
		CustomLog.i(TAG,"onError: "+errorId);
		context.sendBroadcast(CloudMsgParser.getInstance().gcmErrorToIntent(errorId));
	}

	@Override
	protected void onMessage(Context context, Intent receivedIntent) {
		CustomLog.i(TAG," onMessage: "+receivedIntent+" 消息类型: "+receivedIntent.getStringExtra(CloudMessageConstant.KEY_MESSAGE) +" ext: "+receivedIntent.getStringExtra(CloudMessageConstant.KEY_EXT)
				+" from: "+receivedIntent.getStringExtra(CloudMessageConstant.KEY_FROM)+" COLLAPSE_KEY: "+receivedIntent.getStringExtra(CloudMessageConstant.KEY_COLLAPSE_KEY)+" action: "+receivedIntent.getAction());

		String message=receivedIntent.getStringExtra(CloudMessageConstant.KEY_MESSAGE);
		String ext=receivedIntent.getStringExtra(CloudMessageConstant.KEY_EXT);
		Intent intent=new Intent();
		intent.setAction("com.ge.iVMS.app.receiver.CloudMessageReceiver");
		// Restricts delivery to this package's receivers; every extra on the received intent other
		// than message and ext is dropped.
		intent.setPackage(CustomApplication.getInstance().getPackageName());
		intent.putExtra(CloudMessageConstant.KEY_MESSAGE,message);
		intent.putExtra(CloudMessageConstant.KEY_EXT,ext);

		context.sendBroadcast(intent);

	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		CustomLog.i("4500_CLOUD_MESSAGE","4500_CLOUD_MESSAGE"+"onRegistered: "+registrationId);
		// Logged under a separate tag; the new registration ID is handed to CloudMsgBusiness for
		// push server registration.
		CloudMsgBusiness.getInstance().registerMobileDeviceWithPushServer(registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		CustomLog.i(TAG,"onUnregistered: "+registrationId);
		CloudMsgBusiness.getInstance().unregisterMobileDeviceWithPushServer(registrationId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		CustomLog.i(TAG,"onRecoverableError: "+errorId);
		// Returns the base class's answer unchanged, so its retry decision is kept and only
		// logging is added.
		return super.onRecoverableError(context, errorId);
	}
	@Override
	protected void onDeletedMessages(Context context, int total) {
		CustomLog.i(TAG,"onDeletedMessages: "+total);
		// Only logs how many messages were deleted before delegating.
		super.onDeletedMessages(context, total);
	}
}
