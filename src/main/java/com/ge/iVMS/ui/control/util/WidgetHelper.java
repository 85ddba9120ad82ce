/*
 * Builds small pieces of UI feedback: a waiting dialog, a toast with a custom rounded text view,
 * toasts for numeric error codes, and a confirmation dialog for deleting one device whose answer
 * goes back through OnDeleteDeviceListener. The helpers keep no state.
 */
package com.ge.iVMS.ui.control.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.ui.component.CustomDialog;

/**
 * 工具类，创建widget
 */
public class WidgetHelper
{
    /**
     * 显示等待对话框
     * @param canTouchOut
     * @param isCancelable
     * @return
     */
    public static AlertDialog showWaitDialog(Context context, boolean canTouchOut, boolean isCancelable)
    {

        AlertDialog progDlg = new AlertDialog.Builder(context, R.style.waiting_dialog).create();
        progDlg.setCanceledOnTouchOutside(canTouchOut);
        progDlg.setCancelable(isCancelable);
        progDlg.show();
        // Set after show() so the wait layout replaces the content the AlertDialog installs when
        // it is first created.
        progDlg.setContentView(R.layout.wait_dialog);
        return progDlg;
    }

    public static void showToast(Context context, String msgStr)
    {
        // The toast keeps its default short duration; only its view is customised.
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.common_toast_round_corner_shape);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(params);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setText(msgStr);

        toast.setView(textView);
        toast.show();
    }

    public static void showErrorInfoToast(Context ctx, int error_code)
    {
        // The code is turned into display text by AppErrorManager before the toast is shown.
        String errorInfo = AppErrorManager.getInstance().getErrorString(error_code);
        WidgetHelper.showToast(ctx, errorInfo);
    }

    //  删除单个设备

    public interface OnDeleteDeviceListener
    {
        /**
         * Receives the id given to buildDeleteDeviceDialog, and only when the confirm button is
         * pressed.
         */
        void onSingleDelete(long deviceID);
    }

    public static Dialog buildDeleteDeviceDialog(final OnDeleteDeviceListener listener, Context context, String message, final long deviceID)
    {
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(R.string.kPrompt);
        // The shown text is the kConformDelete string plus "?", built here from resources.
        builder.setMessage(context.getResources().getString(R.string.kConformDelete) + "?");
        builder.setPositiveButton(R.string.kConfirm, new OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                listener.onSingleDelete(deviceID);
            }

        });

        // The cancel callback calls nothing on the listener.
        builder.setNegativeButton(R.string.kCancel, new OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        // The dialog is returned without being shown, so the caller must call show().
        return builder.create();
    }
}
