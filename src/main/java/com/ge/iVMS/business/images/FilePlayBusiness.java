/*
 * Plays one recorded local file onto a SurfaceHolder through a single play component held in
 * mPlayer, and tracks a stopped, playing or paused state in mPlayStat. startPlay reads a device
 * name and channel number from the file name, builds the component with the hard-decode
 * preference, starts it, and then attaches the end-of-play and heat-data listeners. Every later
 * call goes through mPlayer and returns a neutral value (false, 0 or 0.0) while it is null.
 * capturePictrue uses the parsed name and channel to name the saved picture. Most public methods
 * are synchronized on the instance, so player calls and state changes do not interleave.
 */
package com.ge.iVMS.business.images;

import android.view.SurfaceHolder;

import com.ge.iVMS.base.LocalFileUtil;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.component.play.PlayComponentFactory;
import com.ge.iVMS.business.component.play.param.FilePCParam;
import com.ge.iVMS.business.component.play.param.p.PCRect;
import com.ge.iVMS.business.component.play.pc.IPlayComponent;
import com.ge.iVMS.business.component.play.pc.JpegData;
import com.ge.iVMS.business.createpicture.CaptureBusiness;
import com.ge.iVMS.business.localconfig.LocalConfigBusiness;
import com.ge.iVMS.business.play.CustomRect;
import com.ge.iVMS.entity.Image;
import com.ge.iVMS.manager.images.ImagesManager;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class FilePlayBusiness {

    /**
     * Values kept in mPlayStat: startPlay and resume set PLAYING, pause sets PAUSE, and stop sets
     * STOP.
     */
    public static final int STAT_STOP = 0;
    public static final int STAT_PLAYING = 1;
    public static final int STAT_PAUSE = 2;

    /**
     * Changed only after the player call reports success. The end-of-play callback does not change
     * it, so it can still read PLAYING after the file has finished.
     */
    private int mPlayStat = STAT_STOP;
    private IPlayComponent mPlayer;

    /**
     * Set by getDeviceAndChannelName. These are not reset, so a file name that does not match the
     * pattern leaves the values from an earlier file.
     */
    private String mDeviceName;
    private int mChannelNo;

    /**
     * Handed to the player only inside startPlay, so setting it during playback reaches the next
     * player, not the current one.
     */
    private IPlayComponent.OnHeatDataPCListener mOnHeatDataListener = null;

    public static interface onFilePlayEndListener {
        public void onFilePlayEnd();
    }

    private onFilePlayEndListener mPlayEndListener;

    public int getPlayStatus() {
        return mPlayStat;
    }

    public int getCurrentFrame() {
        // Reads the field once, because this method is not synchronized and stop() may null
        // mPlayer between a check and a call.
        final IPlayComponent player = mPlayer;

        if (player == null) {
            return 0;
        } else {
            return player.getCurrentFrameRate();
        }
    }

    /**
     * DESC：文件回放结束监听
     *
     * @param l
     */
    public void SetFilePlayEndListener(onFilePlayEndListener l) {
        mPlayEndListener = l;
    }

    /**
     * 开始播放
     *
     * @param holder
     * @param filePath
     * @return
     */
    synchronized public boolean startPlay(String filePath, SurfaceHolder holder) {
        if (holder == null) {
            return false;
        }

        // Must run before capture, which names the picture from mDeviceName and mChannelNo.
        getDeviceAndChannelName(filePath);

        // 创建播放组件
        FilePCParam pcParam = new FilePCParam(holder, filePath);
        pcParam.setHardDecodeFirst(LocalConfigBusiness.getInstance().isHardDecodeFirst());
        // If start() below fails, mPlayer still holds this unstarted component and mPlayStat keeps
        // its old value; stop() will still call its stop().
        mPlayer = PlayComponentFactory.createPlayComponent(pcParam);
        // 开始播放
        if (!mPlayer.start()) {
            return false;
        }
        // 监听结束
        mPlayer.setOnEndPlayListener(new IPlayComponent.OnEndPlayPCListener() {
            @Override
            public void onPlayEndBG() {
                onFilePlayEnd();
            }
        });

        mPlayer.setOnHeatDataPCListener(mOnHeatDataListener);
        // 更新状态
        mPlayStat = STAT_PLAYING;
        return true;
    }

    public void setOnHeatDataPCListener(IPlayComponent.OnHeatDataPCListener onHeatDataListener) {
        mOnHeatDataListener = onHeatDataListener;
    }

    synchronized public void stop() {
        if (mPlayer == null) {
            return;
        }

        // Nulling the field after stop makes every later call take its null branch.
        mPlayer.stop();
        mPlayer = null;

        mPlayStat = STAT_STOP;
    }

    synchronized public boolean pause() {
        if (mPlayer == null) {
            return false;
        }

        // The state moves to PAUSE only when the component accepts the pause.
        if (mPlayer.pause()) {
            mPlayStat = STAT_PAUSE;
            return true;
        } else {
            return false;
        }
    }

    synchronized public boolean resume() {
        if (mPlayer == null) {
            return false;
        }

        if (mPlayer.resume()) {
            mPlayStat = STAT_PLAYING;
            return true;
        } else {
            return false;
        }
    }

    synchronized public boolean openSound() {
        if (mPlayer == null) {
            return false;
        }

        return mPlayer.openAudio();
    }

    synchronized public boolean closeSound() {
        if (mPlayer == null) {
            return false;
        }

        return mPlayer.closeAudio();
    }

    synchronized public boolean getIsOpenAudio() {
        if (mPlayer == null) {
            return false;
        }

        return mPlayer.getIsOpenAudio();
    }

    synchronized public long getFileTime() {
        if (mPlayer == null) {
            return 0;
        } else {
            return mPlayer.getTotalTime();
        }
    }

    synchronized public int getPlayedTime() {
        if (mPlayer == null) {
            return 0;
        } else {
            return mPlayer.getPlayTime();
        }
    }

    /**
     * Ratio of played to total time in the component's own units. For example, 30 played of 120
     * total gives 0.25. A total of zero or less returns 0.0, which avoids dividing by zero.
     */
    synchronized public double getPlayProgress() {
        if (mPlayer == null) {
            return 0.0;
        } else {
            long totalTime = mPlayer.getTotalTime();
            if (totalTime <= 0) {
                return 0.0;
            } else {
                return (double) mPlayer.getPlayTime() / (double) totalTime;
            }
        }
    }

    synchronized public boolean setPlayProgress(double progress) {
        if (mPlayer == null) {
            return false;
        }

        long totalTime = mPlayer.getTotalTime();
        if (totalTime <= 0) {
            return false;
        } else {
            // The target is truncated to a long: 0.5 of 125 gives 62. progress is not clamped, so
            // values outside 0 to 1 go to the component unchanged.
            return mPlayer.setPlayTime((long) (totalTime * progress));
        }
    }

    // 抓图
    synchronized public boolean capturePictrue() {
        if (mPlayer == null) {
            return false;
        }

        // 文件名
        String filename = LocalFileUtil.getFormatedFileName(mDeviceName, mChannelNo);
        String filepath = LocalFileUtil.getCaptureFileFullPath(filename, true);
        String thumbnailsFilepath = LocalFileUtil.getThumbnailsFileFullPath(filename, true);

        // 获得数据
        JpegData jpegData = mPlayer.capture();
        if (jpegData == null) {
            return false;
        }
        // 创建抓图
        if (CaptureBusiness.getInstance().createPicture(jpegData, filepath) == false) {
            return false;
        }
        // 创建缩略图
        CaptureBusiness.getInstance().createThumbnailsPicture(jpegData, thumbnailsFilepath);
        // 添加到图片管理类
        File file = new File(filepath);
        // The record carries today's date as %tF (yyyy-MM-dd) and the file's modification time.
        // The method still returns true when the file is absent and no record is added.
        if (file.exists()) {
            Image image = new Image(Image.ImageType.PICTURE, filename + ".jpg", filepath, thumbnailsFilepath,
                    String.format(Locale.getDefault(), "%tF", Calendar.getInstance()), file.lastModified());
            ImagesManager.getInstance().addImage(image);
        }
        return true;
    }

    private void onFilePlayEnd() {
        if (mPlayEndListener != null) {
            mPlayEndListener.onFilePlayEnd();
        }
    }

    /**
     * Splits on the last two underscores of the file name. For example, path separator then
     * "Door_2_rest" becomes "Door_2", which gives device "Door" and channel 2. A device name that
     * contains underscores stays whole.
     */
    private void getDeviceAndChannelName(String filepath) {
        // 文件名
        int pos = filepath.lastIndexOf(File.separator);
        if (-1 == pos) {
            return;
        }
        String filename = filepath.substring(pos + 1);
        // 去掉日期时间
        pos = filename.lastIndexOf("_");
        // pos < 1 rejects a name with no underscore, or one whose only underscore comes first.
        if (pos < 1) {
            return;
        }
        filename = filename.substring(0, pos);
        // 找到后一个
        pos = filename.lastIndexOf("_");
        // Requires a non-empty channel part after the last underscore.
        if (pos < 0 || pos == filename.length() - 1) {
            return;
        }
        // 分割设备和通道名
        mDeviceName = filename.substring(0, pos);
        String channelName = filename.substring(pos + 1);
        // 转为数字
        try {
            mChannelNo = Integer.parseInt(channelName);
        } catch (NumberFormatException e) {
            return;
        }
    }

    /**
     * When islocal is true, both rects are converted to PCRect and must be non-null. When it is
     * false, the region is cleared by passing nulls. Returns false while there is no player.
     */
    synchronized public boolean setDisplayRegion(boolean islocal, CustomRect srcRect, CustomRect dispRect) {
        boolean rtn = false;
        if (mPlayer != null) {
            if (islocal) {
                PCRect src = new PCRect(srcRect.getLeft(), srcRect.getTop(), srcRect.getRight(),
                        srcRect.getBottom());
                PCRect dis = new PCRect(dispRect.getLeft(), dispRect.getTop(), dispRect.getRight(),
                        dispRect.getBottom());

                rtn = mPlayer.setDisplayRegion(true, src, dis);
            } else {
                rtn = mPlayer.setDisplayRegion(false, null, null);
            }
        }
        return rtn;
    }

    synchronized public boolean isHardDecodeFirst() {
        if (null != mPlayer) {
            return mPlayer.isHardDecodeFirst();
        }
        // Records error code 5607 when no player exists.
        AppErrorManager.getInstance().setLastError(5607);
        return false;
    }

    synchronized public void renderPrivateExceptZoom() {
        if (null != mPlayer) {
            // Always passes 0 as the argument.
            mPlayer.RenderPrivateExceptZoom(0);
        } else {
            AppErrorManager.getInstance().setLastError(5607);
        }
    }
}
