/*
 * Builds the modal dialog that asks the user for an EZVIZ device's verify code and checks it
 * against the hash stored on the device. The input is trimmed and MD5-hashed twice, then compared
 * with getStreamServerPassword. A match stores the plain code on the device, persists it through
 * EZVIZDeviceManager and calls onValidPassword. A mismatch shows an error dialog whose confirm
 * button opens a brand-new verify dialog, so the loop repeats until the code matches or the user
 * cancels. Neither dialog can be dismissed by back or an outside touch, so a button press always
 * ends each step.
 */
package com.ge.iVMS.app.init.uicomponent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ge.iVMS.R;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.manager.ezvizDevice.EZVIZDeviceManager;
import com.ge.iVMS.ui.component.CustomDialog;
import com.hikvision.shipin7sdk.utils.MD5Util;

public class EZVIZVerifyDialogBuilder {
    /**
     * Called once, when the chain of verify and error dialogs ends, with the same device object
     * that was passed in.
     */
    public interface OnVerifyListener {
        void onValidPassword(EZVIZDevice device);

        void onCancel(EZVIZDevice device);
    }

    /**
     * Internal callback from the error dialog's confirm button back to the retry logic.
     */
    private interface OnConfirmListener {
        void onValidConfirm();
    }

    /**
     * The device and its stream server password must be non-null, because the confirm handler
     * calls equals on that password.
     */
    public static Dialog createEZVIZVerifyDialog(Activity activity, OnVerifyListener listener, EZVIZDevice device) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);

        builder.setTitle(device.getName());

        LayoutInflater inflater = LayoutInflater.from(activity);
        View inflateView = inflater.inflate(R.layout.ezviz_device_verifycode_dialog, null);

        final EditText newPassword = (EditText) inflateView.findViewById(R.id.sp7_device_verifycode_et);
        builder.setView(inflateView);

        builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, int i) {
                hideSoftInputFromWindow(activity, newPassword);
                String password = newPassword.getText().toString().trim();
                // Example: "  abc " trims to "abc", is hashed, and the resulting hash string is
                // hashed again; only that second result is compared.
                String inputPassword = MD5Util.getMD5String(MD5Util.getMD5String(password));
                if (device.getStreamServerPassword().equals(inputPassword)) {
                    // The plain code is saved on the device and persisted before the listener is
                    // told, so the listener sees the updated device.
                    device.setPassword(password);
                    EZVIZDeviceManager.getInstance().updateDevice(device);
                    listener.onValidPassword(device);
                } else {
                    // An empty entry picks the not-empty message instead of the wrong-code
                    // message.
                    Dialog invalidDialog = createInvalidDialog(activity, new OnConfirmListener() {
                        @Override
                        public void onValidConfirm() {
                            // Each retry builds a new dialog with an empty field, passing the same
                            // listener and device along.
                            createEZVIZVerifyDialog(activity, listener, device).show();
                        }
                    }, TextUtils.isEmpty(password));

                    invalidDialog.show();
                }

            }
        });
        builder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, int i) {
                hideSoftInputFromWindow(activity, newPassword);
                listener.onCancel(device);
            }
        });

        Dialog dialog = builder.create();
        // Blocking back and outside-touch dismissal keeps the buttons as the only exits, so a
        // listener call or a retry always follows.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


    private static void hideSoftInputFromWindow(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is only sent while the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds the error prompt; isNullPassword chooses between the not-empty and wrong-code
     * messages.
     */
    private static CustomDialog createInvalidDialog(Activity activity, final OnConfirmListener listener, boolean isNullPassword) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);

        builder.setTitle(R.string.kPrompt);

        if (isNullPassword) {
            builder.setMessage(R.string.kVerifyCodeNotNull);
        } else {
            builder.setMessage(R.string.kVerifyCodeError);
        }

        builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.onValidConfirm();
            }
        });

        CustomDialog dialog = builder.create();
        // Not cancelable, so confirm, and with it the retry, is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
