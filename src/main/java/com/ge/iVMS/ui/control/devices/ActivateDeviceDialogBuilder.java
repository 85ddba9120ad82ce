/*
 * Builds a prompt dialog offering to activate a device. Confirming starts ActivateDeviceActivity
 * for a result with request code 1, so the calling activity receives the outcome as an activity
 * result. No from_sadp_key extra is set, so activation takes the local device path.
 */
package com.ge.iVMS.ui.control.devices;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.CustomDialog;

public class ActivateDeviceDialogBuilder {

	public static CustomDialog createDialog(final Activity activity) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(activity);
		customBuilder.setTitle(R.string.kPrompt);
		customBuilder.setMessage(R.string.kNotActivateAndActivate);
		customBuilder.setNegativeButton(R.string.kCancel,
				new DialogInterface.OnClickListener() {
					// Cancel adds no action of its own.
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		customBuilder.setPositiveButton(R.string.kConfirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						gotoActivateDeviceActivity(activity);
					}
				});
		final CustomDialog dialog = customBuilder.create();
		// Neither a back press nor an outside touch can dismiss it, so one of the two buttons must
		// be chosen.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	private static void gotoActivateDeviceActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, ActivateDeviceActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
