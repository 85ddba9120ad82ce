/*
 * Takes a snapshot of the current play window and, once the capture succeeds, plays a white-flash
 * animation and a shutter sound. requestLiveShotPicture checks decoding mode and SD card space,
 * then queues a background capture command and a UI flash command on the shared Invoker.
 * setListener must run before a capture request, since the UI command is built from the listener
 * it stores. The three AnimationListener callbacks show or hide the window's flash image and
 * redraw the window group.
 */
package com.ge.iVMS.ui.control.play;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;

import com.ge.iVMS.R;
import com.ge.iVMS.base.loop.Invoker;
import com.ge.iVMS.base.loop.LoopCommand;
import com.ge.iVMS.business.createpicture.CaptureBGReceiver;
import com.ge.iVMS.business.createpicture.CaptureUIReceiver;
import com.ge.iVMS.business.play.invoker.PlayBusiness;
import com.ge.iVMS.ui.component.CustomSurfaceView;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.ShotPicTranslateAnimation;
import com.ge.iVMS.ui.component.WindowGroup;
import com.ge.iVMS.ui.control.liveview.WindowStruct;
import com.ge.iVMS.ui.control.util.Utils;

import java.io.IOException;
import java.util.ArrayList;

public class BaseCapturePicControl implements Animation.AnimationListener{
    /**
     * mCurWindow and mWindowGroup are read by every capture, flash and animation callback, so they
     * must be set before any of these run.
     */
    protected Context mCtx ;
    protected WindowStruct mCurWindow ;
    protected WindowGroup mWindowGroup ;
    /**
     * Created on the first capture sound and then reused for each later capture.
     */
    private MediaPlayer mMediaPlayer = null ;
    private CaptureUIReceiver.OnCaptureListener mCaptureListener ;

    /**
     * Stores the listener that CaptureUIReceiver calls after a successful capture; until this
     * runs, requestLiveShotPicture passes a null listener.
     */
    public void setListener () {
        mCaptureListener = new CaptureUIReceiver.OnCaptureListener() {
            @Override
            public void onCaptureSucess() {
                takePictureFlash(mCurWindow,mWindowGroup);
                takePictureSound();
            }
        };
    }

    /**
     * isLive selects whether the live view or the playback instance is asked about hardware
     * decoding; a null mCurWindow makes the check false instead of throwing.
     */
    protected void requestLiveShotPicture (boolean isLive) {
        //支持硬解码的分令不应该支持截图
        if((isLive) ? mCurWindow != null && PlayBusiness.getLiveViewInstance().isHardDecodeFirst(mCurWindow.getPlayViewItemContainer()
                .getSurfaceView()) : (mCurWindow != null && PlayBusiness.getPlaybackInstance().isHardDecodeFirst(mCurWindow
                .getPlayViewItemContainer().getSurfaceView()))){
            CustomToast.toastShow(mCtx, R.string.kNotSupportCaptureAndEnlargeAndFisheye,0);
            return;
        }
        if (Utils.isSDCardViable()) {
            // 58720256 bytes is 56 × 1024 × 1024, which is 56 MiB of free space.
            if (Utils.getSDCardRemainSize() >= 58720256L) {//不小于56M，则进行抓拍
                ArrayList<LoopCommand> controlList = new ArrayList<LoopCommand>() ;
                /*------- 抓拍命令对象 -------*/
                CustomSurfaceView mCaptureSurface = null ;
                // The surface stays null when the container has none, and CaptureBGReceiver is
                // still built with that null.
                if (mCurWindow.getPlayViewItemContainer().getSurfaceView() != null) {
                    mCaptureSurface = mCurWindow.getPlayViewItemContainer().getSurfaceView() ;
                }
                CaptureBGReceiver capture_BGReceiver = new CaptureBGReceiver(mCaptureSurface ,
                        isLive) ;
                LoopCommand captureCmd = new LoopCommand(LoopCommand.CmdType.CAPTURE, false,
                        capture_BGReceiver) ;
                /*------- 闪动白屏命令对象 -------*/

                CaptureUIReceiver capture_UIReceiver = new CaptureUIReceiver(mCaptureListener);
                LoopCommand flashCmd = new LoopCommand(LoopCommand.CmdType.CAPTURE, true,
                        capture_UIReceiver) ;
                // The capture command goes into the list before the flash command, so the Invoker
                // receives them in that order.
                controlList.add(captureCmd) ;
                controlList.add(flashCmd);
                Invoker.getInstance().execute(controlList);
            } else {
                //空间不足
                CustomToast.toastShow(mCtx, R.string.kExternalStoragyInsufficientSpace,0);
            }
        } else {
            //内存卡不可用，不能进行抓拍
            CustomToast.toastShow(mCtx, R.string.kExternalStoragyDisable,0);
        }
    }

    /**
     * <p>方法描述：抓拍闪屏动画</p>
     */
    private void takePictureFlash (WindowStruct window , WindowGroup mWindowGroup) {
        window.getPlayViewItemContainer().getFlashImageView().setVisibility(View.VISIBLE);
        ShotPicTranslateAnimation translateAnimator = new ShotPicTranslateAnimation(window
                .getPlayViewItemContainer()
                .getFlashImageView() , mWindowGroup);
        // The flash slide lasts 300 ms.
        translateAnimator.setDuration(300);
        window.getPlayViewItemContainer().getFlashImageView().startAnimation(translateAnimator);
    }
    //抓拍声音
    private void takePictureSound(){
        try {
            if(mMediaPlayer == null){
                mMediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to its idle state, which setDataSource requires after
            // an earlier prepare or start.
            mMediaPlayer.reset();
            AssetFileDescriptor afd = mCtx.getResources().openRawResourceFd(R.raw.paizhao);
            // Offset and length are passed because the raw resource lies inside the APK, so the
            // descriptor spans more than the sound.
            mMediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare is synchronous and blocks the calling thread until the sound can start.
            mMediaPlayer.prepare();
            mMediaPlayer.start();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAnimationStart(Animation arg0) {
        // The group is invalidated after each visibility change so the flash image is redrawn at
        // once.
        mCurWindow.getPlayViewItemContainer().getFlashImageView().setVisibility(View.VISIBLE);
        mWindowGroup.invalidate();
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        mCurWindow.getPlayViewItemContainer().getFlashImageView().setVisibility(View.INVISIBLE);
        mWindowGroup.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }
}
