package com.ge.iVMS.business.component.play.pc;

/**
 * 裁剪图片返回的数据
 *
 */
public class JpegData {
    /**裁剪图片的数据*/
    public byte[] jpegBuffer = null;
    /**裁剪图片的长度*/
    public int jpegSize = 0;
    /**图片的宽度*/
    public int picWidth = 0;
    /**图片的高度*/
    public int picHeight = 0;
}
