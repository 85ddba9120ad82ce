/*
 * Stores the view heights the app lays out around its video windows, and checks several vendors'
 * notch-screen markers. initScreenInfo reads the status bar height and dimension resources into
 * the application's screen-init control, then works out the height left for the window container.
 * resetParams later recomputes that height from the bar heights saved there. The notch checks use
 * reflection or system features and return false when the vendor hook is absent.
 */
package com.ge.iVMS.ui.control.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;

import java.lang.reflect.Method;

/**
 * 登录界面util
 */
public class LoginUtils
{
    /**
     * Feature flag passed by hasNotchInScreenAtVoio to the vendor isFeatureSupport query.
     */
    public static final int  NOTCH_IN_SCREEN_VOIO = 0x00000020;      //是否有刘海屏
    public static final int  ROUNDED_IN_SCREEN_VOIO = 0x00000008;    //是否有圆角屏
    /**
     * Reads the screen height and orientation already held by the screen-init control, so those
     * must be set first. In portrait, the container gets the screen height minus the title bar,
     * toolbar and control bar; for example, 1920 - 120 - 150 - 100 = 1550. In landscape it gets
     * the full screen height. The status bar height is stored but never subtracted.
     */
    public static void initScreenInfo(Activity activity)
    {
        int statusbarHeight = Utils.getStatusbarHeight(activity);
        CustomApplication.getInstance().getScreenInitControl().setStatusBarHeight(statusbarHeight);
        // getDimension returns pixels for the current density as a float, and the cast truncates
        // it to an int.
        int titlebarHeight = (int) CustomApplication.getInstance().getResources()
                .getDimension(R.dimen.content_title_height);
        CustomApplication.getInstance().getScreenInitControl().setTitlebarHeight(titlebarHeight);
        int toolbarHeight = (int) CustomApplication.getInstance().getApplicationContext()
                .getResources().getDimension(R.dimen.toolbar_height);
        CustomApplication.getInstance().getScreenInitControl().setToolbarHeight(toolbarHeight);
        int controlbarHeight = (int) CustomApplication.getInstance().getApplicationContext()
                .getResources().getDimension(R.dimen.controlbar_height);
        CustomApplication.getInstance().getScreenInitControl().setControlbarHeight(controlbarHeight);
        int surfaceFramePadding = (int) CustomApplication.getInstance().getResources()
                .getDimension(R.dimen.surface_container_space);
        CustomApplication.getInstance().getScreenInitControl()
                .setSurfaceFramePadding(surfaceFramePadding);
        int windowInfoHeight = (int) CustomApplication.getInstance().getResources()
                .getDimension(R.dimen.window_text_height);
        CustomApplication.getInstance().getScreenInitControl().setWindowInfoHeight(windowInfoHeight);
        int screenHeight = CustomApplication.getInstance().getScreenInitControl().getScreenHeight();
        int allWindowContainerHeight;
        if (!CustomApplication.getInstance().getScreenInitControl().isLandScape())
        {
            allWindowContainerHeight = screenHeight - titlebarHeight - toolbarHeight
                    - controlbarHeight;
        }
        else
        {
            allWindowContainerHeight = screenHeight;
        }
        CustomApplication.getInstance().getScreenInitControl()
                .setAllWindowContainerHeight(allWindowContainerHeight);

    }

    /**
     * Relies on the bar heights saved by an earlier initScreenInfo call. It stores the given width
     * and height as the screen width and app height, then applies the same portrait and landscape
     * rule to the new height.
     */
    public static void resetParams(int width, int height)
    {
        int titlebarHeight = CustomApplication.getInstance().getScreenInitControl()
                .getTitlebarHeight();
        int controlbarHeight = CustomApplication.getInstance().getScreenInitControl()
                .getControlbarHeight();
        int toolbarHeight = CustomApplication.getInstance().getScreenInitControl().getToolbarHeight();
        CustomApplication.getInstance().getScreenInitControl().setScreenWidth(width);
        CustomApplication.getInstance().getScreenInitControl().setAppHeight(height);
        int allContainerHeight;
        if (!CustomApplication.getInstance().getScreenInitControl().isLandScape())
        {
            allContainerHeight = height - titlebarHeight - toolbarHeight
                    - controlbarHeight;
        }
        else
        {
            allContainerHeight = height;
        }
        CustomApplication.getInstance().getScreenInitControl()
                .setAllWindowContainerHeight(allContainerHeight);
    }

    /**
     * 华为刘海屏判断
     */
    public static boolean hasNotchInScreen(Context context)
    {
        boolean ret = false;
        try
        {
            // Loads the vendor class through the context's class loader. On devices without the
            // class, the ClassNotFoundException is logged and the method returns false.
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The result is unboxed to boolean. Any other failure, including a non-boolean result,
            // also ends in false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        }
        catch (ClassNotFoundException e)
        {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        }
        catch (NoSuchMethodException e)
        {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        }
        catch (Exception e)
        {
            Log.e("test", "hasNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * 通过FtFeature判断是否是刘海屏
     */
    public static boolean hasNotchInScreenAtVoio(Context context){
        boolean ret = false;
        try
        {
            ClassLoader cl = context.getClassLoader();
            Class mFtFeature = cl.loadClass("com.util.FtFeature");
            Method get = mFtFeature.getMethod("isFeatureSupport", int.class);
            // Asks whether flag 0x20 is supported. The same catch chain turns any reflection
            // failure into false.
            ret = (boolean) get.invoke(mFtFeature, NOTCH_IN_SCREEN_VOIO);
        }
        catch (ClassNotFoundException e)
        {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        }
        catch (NoSuchMethodException e)
        {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        }
        catch (Exception e)
        {
            Log.e("test", "hasNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * 判断oppo手机是否是刘海屏
     */
    public static boolean hasNotchInOppo(Context context){
        // A plain system-feature lookup that returns false wherever the vendor feature is not
        // declared.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 得到oppo刘海屏高度
     */
    public static int getOppoStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, so the
        // height stays 0 in that case.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
