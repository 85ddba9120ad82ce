/*
 * Static helpers for the live view and its forms: screen and storage queries, the title text shown
 * on a playback window, input checks and filters built on regular expressions, dp/pixel
 * conversion, touch geometry and host resolution. The window-text methods write a device name, a
 * dash and a channel name into the WindowStruct's info text view and then request a new layout.
 * The two playback OSD updaters share privateUpateOSD, and the int overload of
 * showConvertWindowErrorInfo resolves a string resource and delegates to the String overload. No
 * state is kept between calls.
 */
package com.ge.iVMS.ui.control.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.entity.BaseDevice;
import com.ge.iVMS.entity.channel.BaseChannel;
import com.ge.iVMS.ui.control.liveview.WindowStruct;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Utils
{
    /**
     * 判断是否为平板
     * 
     * @return
     */
    public static boolean isTablet(DisplayMetrics dm)
    {
        // 对角线尺寸（英寸）
        double diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2));
        // The diagonal in inches is the pixel diagonal over densityDpi: 1080x1920 at 480 dpi gives
        // about 2203 / 480 = 4.6 inches, so not a tablet; the threshold is strictly above 6.
        diagonalPixels /= dm.densityDpi;

        if (diagonalPixels > 6)
        {
            return true;
        }

        return false;
    }

    /**
     * 判断是否为平板
     * 
     * @param context
     * @return
     */
    public static boolean isTablet(Context context)
    {
        // True for the LARGE and XLARGE size classes, since the masked size constants rise with
        // screen size.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取应用程序可显示的高度，必要时减去状态栏高度
     * 
     * @param activity
     *            当前显示的activity
     * @param hasStatusbar
     * @param flag
     * @return
     */
    public static int getApplicationDisplayHeight(Activity activity, boolean hasStatusbar, boolean flag)
    {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int apiVersion = Build.VERSION.SDK_INT;
        // 获取屏幕高度
        int height = display.getHeight();

        int sysUIHeight = 0;
        // The status bar height is subtracted when hasStatusbar is true and the API level is below
        // 13, or when hasStatusbar and flag are both false; in every other case the raw display
        // height is returned.
        if (!(hasStatusbar ? apiVersion >= 13 : flag))
        {
            // 使用反射 获取状态栏高度
            sysUIHeight = getStatusbarHeight(activity);
            height = display.getHeight() - sysUIHeight;
        }
        return height;
    }

    public static int getStatusbarHeight(Context context)
    {
        int statusBarHeight = 0;
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        try
        {
            // Reads the framework's internal status_bar_height resource id by reflection; any
            // failure along the way is caught and the method returns 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds a resource id, not a size; getDimensionPixelSize turns it into
            // pixels for this context.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
    * 获取导航栏高度
    * 
    * @param context
    * @return
    */
    public static int getNavigationBarHeight(Context context)
    {
        int result = 0;
        Resources res = context.getResources();
        // config_showNavigationBar must exist and be true.
        int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Returns 0 when the framework flag is absent (id 0) or false.
        if (showId != 0 && res.getBoolean(showId))
        {
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isSDCardViable()
    {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist)
        {
            return true;
        }
        return false;
    }

    // SD卡剩余可用空间（单位：字节）
    @SuppressWarnings("deprecation")
    public static long getSDCardRemainSize()
    {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize(); // 单个磁盘块的大小
        long availableBlocks = stat.getAvailableBlocks(); // 可用磁盘块的数量
        // Both factors are longs, so 4096-byte blocks times 1,000,000 free blocks gives
        // 4,096,000,000 bytes without int overflow.
        return blockSize * availableBlocks;
    }

    /**
    * 播放窗口显示加载错误信息
    * 
    * @param ws
    * @param devName
    * @param chanellName
    * @param arg1
    * @param isShowConnetText
    */
    public static void showWindowErrorInfo(WindowStruct ws, String devName, String chanellName, int arg1, boolean isShowConnetText)
    {
        // The error code is turned into text by AppErrorManager, and the window shows e.g.
        // "Dev-Ch1 [message]".
        String errorStr = AppErrorManager.getInstance().getErrorString(arg1);

        ws.showLiveErrorInfo(isShowConnetText);
        StringBuffer buff = new StringBuffer();
        buff.append(devName).append("-").append(chanellName).append(" [").append(errorStr).append("]");
        ws.getPlayViewItemContainer().getWindowInfoText().setText(buff.toString());
        ws.getPlayViewItemContainer().getWindowInfoText().requestLayout();
    }

    public static void updateOSD(WindowStruct ws, String devName, String chanellName, int msgRid, boolean isShowConnetText)
    {
        ws.showLiveErrorInfo(isShowConnetText);
        StringBuilder strBuff = new StringBuilder();
        strBuff.append(devName);
        strBuff.append("-");
        strBuff.append(chanellName);
        strBuff.append(" ");
        // A msgRid of 0 or less adds no message and leaves the trailing space.
        if (msgRid > 0)
        {
            strBuff.append(CustomApplication.getInstance().getResources().getString(msgRid));
        }
        ws.getPlayViewItemContainer().getWindowInfoText().setText(strBuff.toString());
        ws.getPlayViewItemContainer().getWindowInfoText().requestLayout();
    }

    /**
     * 回放时更新播放窗口OSD
     * @param ws
     * @param device
     * @param bc
     * @param msgRid
     * @param isShowConnetText
     */
    public static void updateUTCPlaybackOSD(WindowStruct ws, BaseDevice device, BaseChannel bc, int msgRid, boolean isShowConnetText)
    {
        // A null speed means that, when msgRid is 0 or less, the stream-type label is shown.
        Utils.privateUpateOSD(ws, device, bc, msgRid, null, isShowConnetText);
    }

    private static void privateUpateOSD(WindowStruct ws, BaseDevice device, BaseChannel bc, int msgRid, String speedStr, boolean isShowConnetText)
    {
        ws.showLiveErrorInfo(isShowConnetText);
        StringBuilder strBuff = new StringBuilder();
        strBuff.append(device.getName());
        strBuff.append("-");
        strBuff.append(bc.getChannelName());
        strBuff.append(" ");
        // Precedence is the message resource when msgRid > 0, else speedStr when non-empty, else a
        // stream-type label.
        if (msgRid > 0)
        {
            strBuff.append(CustomApplication.getInstance().getResources().getString(msgRid));
        }
        else
        {
            if (!TextUtils.isEmpty(speedStr))
            {
                strBuff.append(speedStr);
            } // end of if (!TextUtils.isEmpty(speedStr))
            else
            {
                int mainStreamID = -1;
                int subStreamID = -1;
                // Device type 0 uses ids 0/1 and type 1 uses 1/2 for main/sub; any other type
                // keeps -1, so only the custom check can match. Sub is tested before main and
                // custom, so a stream type of 2 shows the sub-stream label for type 1 but the
                // custom label for type 0.
                switch (device.getDeviceType())
                {
                    case 0:
                        mainStreamID = 0;
                        subStreamID = 1;
                        break;
                    case 1:
                        mainStreamID = 1;
                        subStreamID = 2;
                        break;

                    default:
                        break;
                }
                // 辅码流
                if (bc.getPlaybackStreamType() == subStreamID)
                {
                    strBuff.append(" (");
                    strBuff.append(CustomApplication.getInstance().getResources().getString(R.string.kSubStream));
                    strBuff.append(")");
                }
                // 主码流
                else if (bc.getPlaybackStreamType() == mainStreamID)
                {
                    strBuff.append(" (");
                    strBuff.append(CustomApplication.getInstance().getResources().getString(R.string.kMainStream));
                    strBuff.append(")");
                }
                // 自定义码流
                else if (bc.getPlaybackStreamType() == 3
                        || bc.getPlaybackStreamType() == 2)
                {
                    strBuff.append(" (");
                    strBuff.append(CustomApplication.getInstance().getResources().getString(R.string.kQualityCustom));
                    strBuff.append(")");
                }
            }
        }
        ws.getPlayViewItemContainer().getWindowInfoText().setText(strBuff.toString());
        ws.getPlayViewItemContainer().getWindowInfoText().requestLayout();

    }

    /**
     * 倍速播放和倒放模式下更新播放窗口OSD
     * @param ws
     * @param device
     * @param bc
     * @param speed
     */
    public static void updatePlaybackSpeedOSD(WindowStruct ws, BaseDevice device, BaseChannel bc, String speed)
    {
        // A msgRid of -1 skips the message branch so the speed text is shown, and isShowConnetText
        // is passed as false.
        Utils.privateUpateOSD(ws, device, bc, -1, speed, false);
    }

    public static void updateQualityText(WindowStruct ws, BaseDevice device, BaseChannel bc)
    {
        StringBuffer buff = new StringBuffer();
        String streamHint = "";
        String channelName = bc.getChannelName();
        buff.append(device.getName()).append("-").append(channelName);
        int mainStreamID = -1;
        int subStreamID = -1;
        int thirdStreamID = -1;
        // Type 0 has main, sub and third streams as 0, 1 and 2; type 3 has only main 0 and sub 1,
        // so a stream type of 2 there gets no label. Unlike the OSD updaters, this does not call
        // showLiveErrorInfo.
        switch (device.getDeviceType())
        {
            case 0:
                mainStreamID = 0;
                subStreamID = 1;
                thirdStreamID = 2;
                break;
            case 3:
                mainStreamID = 0;
                subStreamID = 1;
                break;

            default:
                break;
        }

        // 辅码流
        if (bc.getStreamType() == subStreamID)
        {
            streamHint = CustomApplication.getInstance().getResources().getString(R.string.kSubStream);
            buff.append(" (");
            buff.append(streamHint);
            buff.append(")");
        }
        // 主流
        else if (bc.getStreamType() == mainStreamID)
        {
            streamHint = CustomApplication.getInstance().getResources().getString(R.string.kMainStream);
            buff.append(" (");
            buff.append(streamHint);
            buff.append(")");
        }
        // 第三码流
        else if (bc.getStreamType() == thirdStreamID)
        {
            streamHint = CustomApplication.getInstance().getResources().getString(R.string.kThirdStream);
            buff.append(" (");
            buff.append(streamHint);
            buff.append(")");
        }
        ws.getPlayViewItemContainer().getWindowInfoText().setText(buff.toString());
        ws.getPlayViewItemContainer().getWindowInfoText().requestLayout();
    }

    public static void updateWindowTextStreamConfig(WindowStruct ws)
    {
        StringBuffer buff = new StringBuffer();
        // Names come from the last device and channel the window holds, followed by the
        // modifying-quality message.
        buff.append(ws.getLastDevice().getName()).append("-").append(ws.getLastChannel().getChannelName());
        buff.append(" ").append(CustomApplication.getInstance().getResources().getString(R.string.kModifyingQuality));
        ws.getPlayViewItemContainer().getWindowInfoText().setText(buff.toString());
        ws.getPlayViewItemContainer().getWindowInfoText().requestLayout();
    }

    /**
     * 通过两个手指坐标计算两点之间的距离
     * @param fPoints1
     * @param fPoints2
     * @return
     */
    public static float calTwoPointerSpace(final float[] fPoints1, final float[] fPoints2)
    {
        // Index 0 is x and index 1 is y; (0,0) and (3,4) give 5.
        float x = fPoints1[0] - fPoints2[0];
        float y = fPoints1[1] - fPoints2[1];
        float space = (float) Math.sqrt(x * x + y * y);

        return space;
    }

    /**
     * 判断字符串是否含空白字符
     * @param string
     * @return
     */
    public static boolean isContainSpace(String string)
    {
        boolean hasSpace = false;
        for (int i = 0; i < string.length(); i++)
        {
            // Character.isWhitespace also catches tabs and line breaks; an empty string returns
            // false.
            if (Character.isWhitespace(string.charAt(i)))
            {
                hasSpace = true;
                break;
            }
        }
        return hasSpace;
    }

    /**
     * <含单一数字或字母>
     * @param str
     * @return
     */
    public static boolean isContainSameoneChar(String str)
    {
        // 动态密码判断（单一数字或单一字母）
        boolean bstr = true;
        // Needs a non-empty string, as charAt(0) throws on an empty one; "1111" returns true and
        // "1121" false.
        char lastCh = str.charAt(0);
        for (int i = 0; i < str.length(); i++)
        {
            char ch = str.charAt(i);
            if (lastCh != ch)
            {
                bstr = false;
                break;
            }
        }
        return bstr;
    }

    /**
     * <字母组合>
     * @param str
     * @return
     */
    public static boolean isContainCharaterOnly(String str)
    {
        // matches needs the whole string to fit, and the * lets an empty string return true; only
        // ASCII letters count.
        String pattern = "[a-zA-Z]*";
        if (str.matches(pattern))
        {
            return true;
        }
        return false;
    }

    /**
     * <数字组合>
     * @param str
     * @return
     */
    public static boolean isContainDigitalOnly(String str)
    {
        // Same shape as the letter check: ASCII digits only, and an empty string returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches())
        {
            return true;
        }
        return false;
    }

    public static String usernameFilter(String str) throws PatternSyntaxException
    {
        // 只允许字母、数字和下划线
        String regEx = "[^0-9a-zA-Z_]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 判断全是下划线吗？
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static boolean isContainUnderlineOnly(String str) throws PatternSyntaxException
    {
        // True for "___" and also for an empty string.
        Pattern p = Pattern.compile("[_]*");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 
     * 密码过滤空格
     * @param str
     * @return
     */
    public static String passwordFilter(String str) throws PatternSyntaxException
    {
        // 去除空白字符
        String regEx = "[\\s]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    public static boolean isEmailInvalid(String email) throws PatternSyntaxException
    {
        // 返回是否符合邮箱格式
        Pattern emailer = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");
        return emailer.matcher(email).matches();

    }

    /** 
     * 过滤特殊字符 
     *  
     */
    public static String specialCharFilter(String str) throws PatternSyntaxException
    {
        // Strips / : * ? " < > \ and |, so "a/b:c" becomes "abc".
        String regEx = "[/:*?\"<>\\\\|]"; //需要过滤的 字符
        Pattern p = null;
        Matcher m = null;

        p = Pattern.compile(regEx);
        m = p.matcher(str);
        return m.replaceAll("");
    }

    public static int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 5 px at density 1.5 is 3.33 + 0.5, truncated to 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 判断ip是否合法
     * @param ip
     * @return
     * @throws PatternSyntaxException
     */
    public static boolean isIPAddressValid(String ip) throws PatternSyntaxException
    {
        Pattern iper = Pattern.compile("^((\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])\\.){3}([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-4])$");
        return iper.matcher(ip).matches();
    }

    public static boolean isSubnetMaskValid(String subnetMask) throws PatternSyntaxException
    {
        Pattern ipReg = Pattern.compile("^(254|252|248|240|224|192|128)\\.0\\.0\\.0|255\\.(254|252|248|240|224|192|128|0)\\.0\\.0|255\\.255\\.(254|252|248|240|224|192|128|0)\\.0|255\\.255\\.255\\.(252|248|240|224|192|128|0)$");
        return ipReg.matcher(subnetMask).matches();
    }

    public static boolean isAsciiString(String str) throws UnsupportedEncodingException
    {
        // Characters outside ASCII become '?' when encoded, so the round trip differs and "é"
        // returns false.
        return str.equals(new String(str.getBytes("US-ASCII"), "US-ASCII"));
    }

    /**
    * 转码窗口显示加载错误信息
    * 
    * @param ws
    * @param devName
    * @param chanellName
    * @param errorStr
    * @param isShowConnetText
    */
    public static void showConvertWindowErrorInfo(WindowStruct ws, String devName, String chanellName, String errorStr, boolean isShowConnetText)
    {
        // Same text layout as showWindowErrorInfo, but for the convert window through
        // showConvertErrorInfo.
        ws.showConvertErrorInfo(isShowConnetText);
        StringBuffer buff = new StringBuffer();
        buff.append(devName).append("-").append(chanellName).append(" [").append(errorStr).append("]");
        ws.getPlayViewItemContainer().getWindowInfoText().setText(buff.toString());
        ws.getPlayViewItemContainer().getWindowInfoText().requestLayout();
    }

    public static void showConvertWindowErrorInfo(WindowStruct ws, String devName, String chanellName, int errorRid, boolean isShowConnetText)
    {
        String errorStr = "";
        // An id of 0 or less leaves the error text empty, showing "Dev-Ch []".
        if (errorRid > 0)
        {
            errorStr = CustomApplication.getInstance().getResources().getString(errorRid);
        }
        showConvertWindowErrorInfo(ws, devName, chanellName, errorStr, isShowConnetText);

    }
    
    /* 
     * 转码时更新窗口标题
     */
    public static void updateConvertText(WindowStruct ws, BaseDevice device, BaseChannel bc)
    {
        StringBuffer buff = new StringBuffer();
        String channelName = bc.getChannelName();
        // Only the names are shown; no stream label is added.
        buff.append(device.getName()).append("-").append(channelName);
        
        ws.getPlayViewItemContainer().getWindowInfoText().setText(buff.toString());
        ws.getPlayViewItemContainer().getWindowInfoText().requestLayout();
    }
    /**
     * 判断point点是否在pointX, pointY组成的多边形内
     * @param npoint
     * @param pointX
     * @param pointY
     * @param px
     * @param py
     * @return
     */
    public static boolean pnpoly(int npoint, float[] pointX, float[] pointY, float px, float py)
    {
        boolean c = false;
        // Ray casting: j trails i so every edge, including the closing one from the last vertex to
        // the first, is tested, and c flips for each edge crossed to the right of the point; an
        // odd count means inside. The first test ensures pointY[i] != pointY[j], so the division
        // never divides by zero. For the square (0,0),(10,0),(10,10),(0,10) and point (5,5), only
        // the edge at x = 10 flips c, giving true.
        for (int i = 0, j = npoint - 1; i < npoint; j = i++)
        {
            if (((pointY[i] > py) != (pointY[j] > py)) &&
            (px < (pointX[j] - pointX[i]) * (py - pointY[i]) / (pointY[j] - pointY[i]) + pointX[i]))
            {
                c = !c;

            }

        }
        return c;
    }

    /**
     * 判断当前屏幕方向 
     * @param context
     * @return
     */
    public static boolean isScreenOriatationPortrait(Context context)
    {
        // Landscape, square and undefined orientations all return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static String parseIpByAddress(String url)
    {
        if (url.indexOf("http://") == 0)
            url = url.substring(7);

        InetAddress ia = null;
        String ip = null;
        try
        {
            // A literal address is parsed directly, while a host name may need a blocking DNS
            // lookup; on UnknownHostException the method returns null.
            ia = InetAddress.getByName(url);
            ip = ia.getHostAddress();
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
        }

        return ip;

    }

    /**
     *判断触控点是否在矩形范围内
     * @param x
     * @param y
     * @param l
     * @param t
     * @param w
     * @param h
     * @return
     */
    public static boolean isPointerInSpace(int x, int y, int l, int t, int w, int h)
    {
        // Edges are exclusive: with l 0 and w 10, x = 10 is outside and x = 9 inside.
        return x > l && x < (l + w) && y > t && y < (t + h);
    }
}
