package com.ge.iVMS.ui.control.main;

public interface OnFinishListener {
    void onFinish();
}
