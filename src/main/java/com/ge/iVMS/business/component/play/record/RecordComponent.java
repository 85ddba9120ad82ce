/*
 * Records a player's stream to a file on the SD card by wrapping a StreamSaver and a shared
 * once-a-second RecordTimer. startRecord checks the card and free space, hooks the player's
 * pre-record callback so its data reaches inputData, opens the file and registers a timer
 * callback. Each tick checks free space and the file size, and asks the listener either to react
 * to a full card or to supply a new path so recording rolls over to another file. stopRecord
 * closes the file, deletes it if it is nearly empty, and unregisters from the timer. The public
 * mutators are synchronized on this component.
 */
package com.ge.iVMS.business.component.play.record;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.LocalFileUtil;
import com.ge.iVMS.business.component.play.util.PCErrorCode;
import com.ge.iVMS.business.component.play.util.SdCardUtils;

import java.io.File;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public class RecordComponent implements IRecordComponent {
    /**
     * 134217728 bytes is 128 MiB, the free space needed to start and to keep recording.
     */
    public static final long MIN_FREE_SPACE_SIZE = 134217728;
    /**
     * 536870912 bytes is 512 MiB; once the current file reaches it, the timer asks for a new file.
     */
    private static final long MAX_RECORD_FILE_SIZE = 536870912;
    private static final String TAG = "RecordComponent";
    /**
     * A closed file of at most 40 bytes is treated as having no real content and is deleted.
     */
    private static final long MIN_SIZE = 40;
    private StreamSaver mStreamSaver = new StreamSaver();
    private boolean mIsRecording = false;
    private File mCurrentFile = null;
    private IRecordStatusListener mListener = null;
    private RecordTimer.IRecordTimerCallback mRecordTimerCallback = null;
    private int mLastError = 0;
    /**
     * Set when the timer first sees low space and cleared only by startRecord, so the listener
     * hears onNoSapce once per recording.
     */
    private boolean mIsSpaceFull = false;

    // ---------------------- public method --------------------
    public RecordComponent() {
        init();
    }

    private void init() {
        // Runs on the RecordTimer thread about once a second, without taking this component's
        // lock.
        mRecordTimerCallback = new RecordTimer.IRecordTimerCallback() {
            @Override
            public void OnRecordTimerCallback() {
                // 检查剩余空间
                long nFreeSpace = SdCardUtils.getFreeSpace();
                if (nFreeSpace < MIN_FREE_SPACE_SIZE) {
                    // Once space is flagged full, every later tick returns here, which also skips
                    // the file-size check below.
                    if (mIsSpaceFull) {
                        return;
                    }

                    mIsSpaceFull = true;
                    if (mListener != null) {
                        mListener.onNoSapce();
                    }
                }

                // 检查码流文件大小
                if (mCurrentFile != null) {
                    if (mCurrentFile.length() >= MAX_RECORD_FILE_SIZE) {
                        // Clearing the file first stops this check from firing again on each tick;
                        // it resumes only after switchRecordFile stores the new file.
                        mCurrentFile = null;
                        if (mListener != null) {
                            String filePath = mListener
                                    .filePathOfSwitchingRecordForPlayComponent();
                            if (filePath != null) {
                                switchRecordFile(filePath);
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    synchronized public boolean stopRecord() {
        if (!mIsRecording) {
            setLastError(PCErrorCode.ERROR_CONSECUTION_ERROR);
            return false;
        }

        // StopSave closes the stream before it calls OnClosing, so the length read in the listener
        // is the final flushed size.
        if (!mStreamSaver
                .StopSave(new StreamSaver.OnClosingListener() {// 在 StopSave()
                    // 方法中会触发
                    // OnClosing
                    // 回调

                    @Override
                    public void OnClosing(File file) {
                        if (!file.exists()) {
                            return;
                        }

                        if (file.length() <= MIN_SIZE) {
                            if (file.delete()) {
                                // 1.删除缩略图
                                String strThumbnails = LocalFileUtil
                                        .getThumbnailsFileFullPath(file
                                                        .getName().replace(".mp4", ""),
                                                false);
                                File thumbnails = new File(strThumbnails);
                                if (thumbnails.exists()) {
                                    if (!thumbnails.delete()) {
                                        CustomLog.e(TAG, "缩略图删除失败。。。");
                                    }
                                }

                                // 2.删除录像文件夹
                                String strRecordFolder = LocalFileUtil.getRecordFolderPathToday();
                                File recordFolder = new File(strRecordFolder);
                                // Today's record folder is removed only when deleting this file
                                // left it empty.
                                if (recordFolder.exists() && recordFolder.isDirectory()
                                        && recordFolder.list().length == 0) {
                                    if (!recordFolder.delete()) {
                                        CustomLog.e(TAG, "录像文件夹删除失败。。。");
                                    }
                                }
                            }
                        }
                    }
                })) {
            setLastError(mStreamSaver.getLastError());
            return false;
        }

        // Unregistering the last callback joins the timer thread, so this call can block for up to
        // one timer interval.
        RecordTimer.getInstance().unregisterRecordTimerCallback(mRecordTimerCallback);
        mIsRecording = false;
        mCurrentFile = null;
        return true;
    }

    @Override
    synchronized public boolean inputData(byte[] pBuf, int len) {
        if (!mIsRecording) {
            setLastError(PCErrorCode.ERROR_CONSECUTION_ERROR);
            return false;
        }

        if (!mStreamSaver.InputData(pBuf, len)) {
            setLastError(mStreamSaver.getLastError());
            return false;
        }

        return true;
    }

    @Override
    public void setRecordExceptionListener(IRecordStatusListener listener) {
        mListener = listener;
    }

    @Override
    public boolean startRecord(int nPort, String szFileFullPath,
                               byte[] pHeader, int len, String szHeaderKey) {
        if (mIsRecording) {
            setLastError(PCErrorCode.ERROR_CONSECUTION_ERROR);
            return false;
        }

        if (!SdCardUtils.isCanUseSdCard()) {
            setLastError(PCErrorCode.ERROR_SDCARD_DISABLE);
            return false;
        }

        // This check uses <= while the timer uses <, so exactly 128 MiB free refuses to start, yet
        // it does not trigger onNoSapce during a recording.
        if (SdCardUtils.getFreeSpace() <= MIN_FREE_SPACE_SIZE) {
            setLastError(PCErrorCode.ERROR_RECORD_FULL);
            return false;// 空间不足128M，提前返回
        }

        // The pre-record callback is set before the file is opened, but PlayerPreRecordCallback
        // drops data until mIsRecording becomes true at the end of this method.
        Player.getInstance().setPreRecordFlag(nPort, true);
        Player.getInstance().setPreRecordCallBack(nPort, new PlayerPreRecordCallback());

        mIsSpaceFull = false;
        // Sets the file the timer will measure for the 512 MiB rollover.
        mCurrentFile = new File(szFileFullPath);
        if (!mStreamSaver.StartSave(szFileFullPath)) {
            setLastError(mStreamSaver.getLastError());
            return false;
        }

        // The timer callback is registered only after the file opened, so a failed start leaves
        // the timer untouched.
        RecordTimer.getInstance().registerRecordTimerCallback(mRecordTimerCallback);
        mIsRecording = true;
        return true;
    }

    @Override
    public int getLastError() {
        return mLastError;
    }

    private boolean switchRecordFile(String newFileFullPath) {
        if (!mStreamSaver.SwitchFile(newFileFullPath)) {
            setLastError(mStreamSaver.getLastError());
            return false;
        }

        mCurrentFile = new File(newFileFullPath);
        return true;
    }

    private void setLastError(int error) {
        mLastError = error;
    }

    /**
     * Bridges the player's pre-record data into inputData, which writes it through the StreamSaver
     * while recording is on.
     */
    public class PlayerPreRecordCallback implements PlayerCallBack.PlayerPreRecordCB {
        @Override
        public void onPreRecord(int nPort, byte[] pRecvDataBuffer, int nBufferSize) {
            if (isRecording()) {
                inputData(pRecvDataBuffer, nBufferSize);
            }
        }
    }
}
