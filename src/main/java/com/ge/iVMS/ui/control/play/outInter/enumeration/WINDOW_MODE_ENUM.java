package com.ge.iVMS.ui.control.play.outInter.enumeration;

/**
 * @file   WINDOW_MODE_ENUM.java
 * @brief  对应预览界面的多种显示模式
 */

public enum WINDOW_MODE_ENUM {

    /**
     * 窗口模式: 一分屏
     */
    WINDOW_MODE_ONE(1, 1),
    /**
     * 窗口模式: 四分屏
     */
    WINDOW_MODE_FOUR(2, 2),
    /**
     * 窗口模式: 九分屏
     */
    WINDOW_MODE_NINE(3, 3),
    /**
     * 窗口模式: 十六分屏
     */
    WINDOW_MODE_SIXTEEN(4, 4);
    final int row;
    final int column;

    WINDOW_MODE_ENUM(int rows, int columns) {
        row = rows;
        column = columns;
    }

    /**
     * Windows in the grid as rows times columns; WINDOW_MODE_NINE gives 3 * 3 = 9.
     */
    public int getScreenNum() {
        return row * column;
    }
}
