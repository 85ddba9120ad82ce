/*
 * Names a display window and collects its ports in a list. This class only ever appends to the
 * list through addPortInfo and never removes or replaces entries. getPortList still exposes the
 * live list to callers.
 */
package com.ge.iVMS.ui.control.play.outInter.entity;

import com.ge.iVMS.ui.control.play.outInter.base.UIBaseInfo;

import java.util.ArrayList;

/** 显示窗口信息 UIViewportInfo
 */
public class UIViewportInfo extends UIBaseInfo {
    /** 显示窗口说明*/
    private String mViewportName = "";
        
    /** 窗格信息列表*/
    private final ArrayList<UIPortInfo> mPortList = new ArrayList<UIPortInfo>();
    
    /** 显示窗口信息构造函数
     * 
     * @param viewportName
     */
    public UIViewportInfo(String viewportName) {
        this.mViewportName = viewportName;
    }
    
    public String getViewportName() {
        return mViewportName;
    }
    
    public void setViewportName(String viewportName) {
        this.mViewportName = viewportName;
    }

    /**
     * 获取窗格信息列表
     *
     * @return
     */
    public ArrayList<UIPortInfo> getPortList(){
        return mPortList;
    }
    
    /**
     * 新增窗格信息
     * 
     * @param portInfo
     */
    public void addPortInfo(UIPortInfo portInfo) {
        // No duplicate check is made, so the same port added twice appears twice.
        mPortList.add(portInfo);
    }
}
