/*
 * Holds the resolution, frame rate and bitrate that a device uses for converted playback. They are
 * chosen from the device ability set using the indexes saved in a channel's main convert
 * parameters. valued() resolves the resolution first, then looks up the frame rate and bitrate
 * inside that resolution's own lists. When a saved index is not found it falls back to the first
 * entry, or builds a bitrate from the index. Matched indexes are written back to the channel
 * parameters. A separate flag, changed only through its setter, records whether compression
 * parameters were obtained.
 */
package com.ge.iVMS.ui.control.playback.quality;

import com.ge.iVMS.entity.LocalDeviceAbility;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertBitrate;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertFrameRate;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertResolution;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;

/**
 * 描述：回放时，设备的分辨率，帧率，码率对象
 */

public class PlaybackConvertDeviceCompress {
    private ConvertResolution mConvertResolution = null; //当前的分辨率
    private ConvertFrameRate mConvertFrameRate = null; //当前的帧率
    private ConvertBitrate mConvertBitrate = null; //当前的码率
    private boolean        mGetCompressSucc = false; //是否已经获取到设备的压缩参数

    public PlaybackConvertDeviceCompress(){
    }

    public ConvertResolution getResolution(){
        return mConvertResolution;
    }

    public ConvertFrameRate getFrameRate(){
        return mConvertFrameRate;
    }

    public ConvertBitrate getBitrate(){
        return mConvertBitrate;
    }

        /*
        * 赋值
        * LocalDeviceAbility ability 设备的能力集
        * LocalChannel channel 通道
        *
        * */
    public void valued(LocalDeviceAbility ability, LocalChannel channel){

        /*----设置分辨率，帧率，码率为上次的数值------*/
        ConvertStreamPara mainconvertParam = channel.getMainConvertParam();

             /*----设置分辨率为上次的数值------*/
        int resolutionIndex = mainconvertParam.getResolutionIndex();
        // Reset first so that a resolution left over from an earlier call is never kept when no
        // entry matches this time.
        mConvertResolution = null;

        for (ConvertResolution resolu: ability.getPlaybackConvertResolution()){
            if (resolu.getIndex() == resolutionIndex){
                mConvertResolution = resolu;
                mainconvertParam.setResolution(resolu.getIndex());
                break;
            }
        }

        if (mConvertResolution == null){
            // Fallback when the saved index is absent. The ability set must hold at least one
            // playback resolution for this to succeed, and in this case the channel parameter is
            // not rewritten.
            mConvertResolution = ability.getPlaybackConvertResolution()[0];
        }



        /*----设置帧率为上次的数值------*/
        int frameRatefeIndex = mainconvertParam.getFrameRateIndex();
        mConvertFrameRate = null;
        // Frame rates are searched only within the resolution just chosen, so the set of valid
        // frame rate indexes depends on that resolution.
        for (ConvertFrameRate freq: mConvertResolution.getFrameRates()){
            if (freq.getIndex() == frameRatefeIndex){
                mConvertFrameRate = freq;
                mainconvertParam.setFrameRate(freq.getIndex());
                break;
            }
        }

        if (mConvertFrameRate == null){
            mConvertFrameRate = mConvertResolution.getFrameRates()[0];
        }

        /*----设置码率为上次的数值------*/
        mConvertBitrate = null;
        int bitrateIndex = mainconvertParam.getBitrateIndex();

        // A resolution may have no bitrate list; then the search is skipped and the fallback below
        // always builds the bitrate.
        if (mConvertResolution.getBitrates() != null) {

            for (ConvertBitrate bitrate : mConvertResolution.getBitrates()) {
                if (bitrate.getIndex() == bitrateIndex) {
                    mConvertBitrate = bitrate;
                    mainconvertParam.setBitrate(bitrate.getIndex());
                    break;
                }
            }
        }

        if (mConvertBitrate == null){
            //能力集中没有该码率值，根据码率索引值创建。
            int  bitrateValue = bitrateIndex & 0x7FFFFFFF; //Bit 31 清零

            int bitrate = bitrateValue/1024;  //码率值(K)

            String bitrateName = bitrate + "K";

            // The original index, with bit 31 still set, is kept so that later comparisons against
            // the channel's stored index still match.
            mConvertBitrate = new ConvertBitrate(bitrateIndex,bitrate,bitrateName);
        }

    }

    public void setGetCompressSucc(boolean isSucc){
        mGetCompressSucc = isSucc;
    }

    public boolean isGetCompressSucc(){
        return mGetCompressSucc;
    }

}
