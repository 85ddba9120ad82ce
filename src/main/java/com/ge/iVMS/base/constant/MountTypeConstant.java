/*
 * Integer codes 0 to 3 for a camera's mount type, compared as plain ints.
 */
package com.ge.iVMS.base.constant;

/**
 * 摄像头的安装类型
 */
public class MountTypeConstant {
    public static final int CEILING = 0; // 吸顶式
    public static final int FLOOR = 1;
    public static final int WALL = 2; // 壁挂式
    public static final int NONE = 3; // 未返回安装类型时
}
