package com.ge.iVMS.ui.control.play.outInter.enumeration;

/**
 *  @file   CHECK_BOX_TYPE.java
 *  @brief  对应多选框的几种状态
 */

public enum CHECK_BOX_TYPE {
    /**
     * 1.完全选中
     */
    ALL(1),
    /**
     * 2.部分选中
     */
    SOME(2),
    /**
     * 3.完全未选中
     */
    NO(3);

    /**
     * Numbered from 1, so the value differs from ordinal(): ALL holds 1, not 0.
     */
    private final int index;

    CHECK_BOX_TYPE(int index) {
        this.index = index;
    }
}
