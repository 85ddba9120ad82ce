package com.ge.iVMS.ui.control.play.outInter.enumeration;

/**
 * @file   FAVOR_TYPE.java
 * @brief  收藏类型: favorite与 bookmark
 */

public enum FAVOR_TYPE {
    /**
     * 普通链接：favorite
     */
    FAVOR_FAVORITE,
    /**
     * 书签链接：bookmark
     */
    FAVOR_BOOKMARK,
}
