/*
 * Builds a confirmation dialog for deleting an image. It uses localized prompt strings and has a
 * confirm and a cancel button.
 */
package com.ge.iVMS.ui.control.images;

import android.content.Context;
import android.content.DialogInterface;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.CustomDialog;

public class BuildDeleteImageDialog {
	public static CustomDialog buildDeleteImageDialog(final Context context, final OnDeleteImageListener listener) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		
		builder.setTitle(context.getResources().getString(R.string.kPrompt));
		builder.setMessage(context.getResources().getString(R.string.kConformDelete)
				+ "?");
		
		// Only the confirm button calls the listener, so callers run the deletion inside
		// onDeleteImage.
		builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onDeleteImage();
			}
		});
		
		builder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		return builder.create();
	}
}
