/*
 * Callback with no arguments, invoked when an image is deleted.
 */
package com.ge.iVMS.ui.control.images;

/**
 * 删除图片监听口
 */
public interface OnDeleteImageListener {
    void onDeleteImage();
}
