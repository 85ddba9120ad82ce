/*
 * Holds the tree-node state that the device, channel, favourite, port and viewport entities share:
 * an expand flag, a three-state checkbox value and an online flag, which start as false, NO and
 * false. Subclasses write these fields directly or through the accessors, and isSelected gives a
 * yes/no view of the checkbox state.
 */
package com.ge.iVMS.ui.control.play.outInter.base;

import com.ge.iVMS.ui.control.play.outInter.enumeration.CHECK_BOX_TYPE;

import java.io.Serializable;

/**
 * 类UIBaseInfo 节点基础信息（展开、选中、在线状态）
 */
public abstract class UIBaseInfo implements Serializable {
    /** 展开标识，是否展开了*/
    protected boolean mIsExpand = false;

    /**
     *checkbox选中节点状态
     */
    protected CHECK_BOX_TYPE mIsSelected = CHECK_BOX_TYPE.NO;

    /**
     *是否在线
     */
    protected boolean mIsOnLine = false;

    /**
     * 获取展开标识，是否展开了
     * @return
     */
    public boolean isExpand() {
        return mIsExpand;
    }

    /**
     * 设置展开标识，是否展开了
     * @param isExpand
     *            展开标识
     */
    public void setIsExpand(boolean isExpand) {
        this.mIsExpand = isExpand;
    }

    /**
     * 判断是否在线
     * @return
     */
    public boolean isOnLine() {
        return mIsOnLine;
    }

     /**
     * 判断是否选中[全选 部分选 均视为选中]
     * @return
     */
    public boolean isSelected() {
        // Both ALL and SOME return true, so only NO, or a null value set through the enum setter,
        // reads as unselected.
        return mIsSelected == CHECK_BOX_TYPE.ALL
                || mIsSelected == CHECK_BOX_TYPE.SOME;
    }

    /**
     * 获取checkbox选中节点状态
     * @return
     */
    public CHECK_BOX_TYPE getIsSelected() {
        return mIsSelected;
    }

    /**
     * 设置checkbox选中节点状态
     * @param isSelected
     */
    public void setIsSelected(CHECK_BOX_TYPE isSelected) {
        this.mIsSelected = isSelected;
    }

    /**
     * 设置checkbox选中节点状态
     * @param isSelected
     */
    public void setIsSelected(boolean isSelected) {
        // The boolean form can only reach the two ends of the enum: true stores ALL and false
        // stores NO. SOME can be set only through the enum overload.
        this.mIsSelected = isSelected ? CHECK_BOX_TYPE.ALL : CHECK_BOX_TYPE.NO;
    }

    /**
     * 设置是否在线
     * @param isOnLine
     */
    public void setIsOnLine(boolean isOnLine) {
        this.mIsOnLine = isOnLine;

    }
}
