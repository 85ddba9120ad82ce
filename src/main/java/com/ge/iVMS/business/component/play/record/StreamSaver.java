/*
 * Writes raw stream bytes to one file at a time through a buffered output stream. StartSave and
 * SwitchFile both go through CreateNewFile, which closes and flushes any open stream before it
 * opens the new path, so a switch keeps the earlier file complete. StopSave closes the stream and
 * hands the closed file to a listener. Failures are recorded as error codes read through
 * getLastError.
 */
package com.ge.iVMS.business.component.play.record;

import android.text.TextUtils;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.business.component.play.util.PCCustomLog;
import com.ge.iVMS.business.component.play.util.PCErrorCode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 码流保存<br>
 * 将输入的码流写入文件
 *
 */
public class StreamSaver {
    public interface OnClosingListener {
        public void OnClosing(File file);
    }

    private final static String TAG = "StreamSaver";
    private int mLastError = 0;
    /**
     * Null whenever no file is open; InputData then discards data and still returns true.
     */
    private BufferedOutputStream mOutputStream = null;
    /**
     * Kept after the stream closes so StopSave can give the closed file to its listener, then
     * cleared.
     */
    private File mCurFile = null;

    /**
     * 开始保存码流<br>
     */
    public boolean StartSave(String fullPath) {
        CustomLog.i(TAG, "开始存储码流...");
        if (!CreateNewFile(fullPath)) {
            PCCustomLog.w(new Throwable("StreamConvert create() fail"));
            setLastError(PCErrorCode.ERROR_RECORD_SAVE_FILE);
            return false;
        }

        PCCustomLog.i(TAG, "StreamSaver" + "StreamConvert start() succ");
        return true;
    }

    /**
     * 停止码流输入<br>
     */
    public boolean StopSave(OnClosingListener listener) {
        CloseFile();

        if (listener != null) {
            // The listener runs after CloseFile, so the file's length on disk is final when it is
            // read.
            listener.OnClosing(mCurFile);
        }

        mCurFile = null;
        return true;
    }

    /**
     * 输入原始码流数据<br>
     */
    public boolean InputData(byte[] pBuffer, int nSize) {
        if (mOutputStream != null) {
            try {
                // Writes only the first nSize bytes of pBuffer; an IOException returns false
                // without updating mLastError.
                mOutputStream.write(pBuffer, 0, nSize);
            } catch (IOException e) {
                e.printStackTrace();
                CustomLog.i(TAG, "原始数据写入失败！");
                return false;
            }
        }

        return true;
    }

    public boolean SwitchFile(String newFileFullPath) {
        // An empty or null path is rejected before the current file is touched, so recording goes
        // on in the old file.
        if (TextUtils.isEmpty(newFileFullPath)) {
            setLastError(PCErrorCode.ERROR_PARAMETER_ERROR);
            return false;
        }

        if (!CreateNewFile(newFileFullPath)) {
            setLastError(PCErrorCode.ERROR_RECORD_SAVE_FILE);
            return false;
        }

        return true;
    }

    public int getLastError() {
        return mLastError;
    }

    // ----------------------private method--------------------------
    private void setLastError(int error) {
        mLastError = error;
    }

    /**
     * 重新创建文件<br>
     */
    private boolean CreateNewFile(String fullPath) {
        // Closing first flushes the buffered bytes of the previous file before the new one
        // replaces the stream.
        if (null != mOutputStream) {
            CloseFile();
        }

        mCurFile = new File(fullPath);
        try {
            // FileOutputStream truncates an existing file at this path, so reusing a path
            // overwrites its earlier contents.
            mOutputStream = new BufferedOutputStream(
                    new FileOutputStream(fullPath));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            CustomLog.i(TAG, "文件未找到！");
            return false;
        }
    }

    /**
     * 关闭文件<br>
     */
    private void CloseFile() {
        if (null != mOutputStream) {
            try {
                mOutputStream.flush();
                mOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The stream is dropped even if flush or close threw, so later writes are discarded until
        // a new file is opened.
        mOutputStream = null;
    }


}
