package com.ge.iVMS.ui.control.play.outInter.entity;

import android.net.Uri;

import com.ge.iVMS.ui.control.play.outInter.base.UIBaseInfo;
import com.ge.iVMS.ui.control.play.outInter.enumeration.WINDOW_MODE_ENUM;

import java.util.ArrayList;
import java.util.List;

/** 窗格信息 UIPortInfo 
 */
public class UIPortInfo extends UIBaseInfo {
    /**
     * Matches the prefix of the Uris that getPortModeTypePictureUri returns.
     */
    public static final String RES = "res:///";
    /** 显示窗格id*/
    private long mPortID = -1;
    
    /** 窗格说明*/
    private String mPortName = "";
    
    /** 窗格模式类型*/
    private WINDOW_MODE_ENUM mPortModeType;

    /** 总页数*/
    private int mAllPage = 0;

    /** 当前页*/
    private int mCurrPage = 0;


    /** 通道信息列表*/
    private final ArrayList<UIChannelInfo> mChannelList = new ArrayList<UIChannelInfo>();
    
    /**
     * 窗格信息构造函数
     * 
     * @param PortID
     * @param PortName
     */
    public UIPortInfo(long PortID, String PortName) {
        // The layout mode stays null here, and getPortModeTypePictureUri throws
        // NullPointerException until setPortModeType is called.
        this.mPortID = PortID;
        this.mPortName = PortName;
    }

    /**
     * The id stays -1 and both page counters stay 0.
     */
    public UIPortInfo(String PortName, WINDOW_MODE_ENUM PortModeType) {
        this.mPortName = PortName;
        this.mPortModeType = PortModeType;
    }
    
    /**
     * Both page numbers are stored unchecked. Neither is compared with the other or with zero.
     */
    public UIPortInfo(String PortName, WINDOW_MODE_ENUM PortModeType, int currPage, int allPage) {
        this.mPortName = PortName;
        this.mPortModeType = PortModeType;
        this.mCurrPage = currPage;
        this.mAllPage = allPage;
    }
    
    public long getPortID() {
        return mPortID;
    }
    
    public void setPortID(long pPortID) {
        this.mPortID = pPortID;
    }
    
    public String getPortName() {
        return mPortName;
    }
    
    public void setPortName(String pPortName) {
        this.mPortName = pPortName;
    }
    
    public WINDOW_MODE_ENUM getPortModeType() {
        return mPortModeType;
    }
    
    public void setPortModeType(WINDOW_MODE_ENUM pPortModeType) {
        this.mPortModeType = pPortModeType;
    }

    public Uri getPortModeTypePictureUri() {

        // Each listed mode maps to a fixed resource Uri. Any other mode falls back to the same Uri
        // as WINDOW_MODE_ONE, and a null mode throws NullPointerException at the switch.
        switch (mPortModeType) {
            case WINDOW_MODE_ONE:
                return Uri.parse("res:///2131558817");
            case WINDOW_MODE_FOUR:
                return Uri.parse("res:///2131558819");
            case WINDOW_MODE_NINE:
                return Uri.parse("res:///2131558820");
            case WINDOW_MODE_SIXTEEN:
                return Uri.parse("res:///2131558818");
            default:
                return Uri.parse("res:///2131558817");

        }
    }

    /**
     * 获取窗格下的通道数组
     *
     * @return
     */
    public ArrayList<UIChannelInfo> getChannelList(){
        // Returns the live ArrayList, so callers can change the port's channels without going
        // through the methods below.
        return mChannelList;
    }

    /**
     * 新增通道
     *
     * @param channelInfo
     */
    public void addChannelInfo(UIChannelInfo channelInfo) {
        mChannelList.add(channelInfo);
    }
    
    /**
     * 新增通道列表
     * 
     * @param channelList
     */
    public void setChannelList(List<UIChannelInfo> channelList) {
        // Clears and then refills from the given list, sharing its channel objects. Passing this
        // port's own list leaves it empty.
        clearChannelList();
        mChannelList.addAll(channelList);
    }
    
    /**
     * 清空通道列表
     */
    public void clearChannelList() {
        mChannelList.clear();
    }


    public int getAllPage() {
        return mAllPage;
    }

    /**
     * No range check is made, so any value, including one below the current page, is stored.
     */
    public void setAllPage(int allPage) {
        this.mAllPage = allPage;
    }

    public int getCurrPage() {
        return mCurrPage;
    }

    /**
     * Stored as given. Keeping it within the total page count is up to the caller.
     */
    public void setCurrPage(int currPage) {
        this.mCurrPage = currPage;
    }
}
