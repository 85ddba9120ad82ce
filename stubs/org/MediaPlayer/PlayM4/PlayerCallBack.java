// Stand-in for the player library's PlayerCallBack: the callbacks a player port reports through.
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {
    /**
     * A decoded frame was shown: its YV12 picture, size, number and time stamp.
     */
    public interface PlayerDisplayCB {
        void onDisplay(int nPort, byte[] data, int nDataLen, int nWidth, int nHeight, int nFrameTime, int nDataType,
                int nReserved);
    }

    /**
     * The last frame of a file or of an ended stream was shown.
     */
    public interface PlayerPlayEndCB {
        void onPlayEnd(int nPort);
    }

    /**
     * An opened file is indexed and can be sought.
     */
    public interface PlayerFileRefCB {
        void onFileRefDone(int nPort);
    }

    /**
     * Intelligent (IVS) data that came with a frame.
     */
    public interface PlayerIVSDrawFunCB {
        void onIVSDrawFun(int nPort, int nType, int nX1, int nY1, int nX2, int nY2, int nSrcWidth, int nSrcHeight,
                int nInfoSize, byte[] pInfoBuf);
    }

    /**
     * The stream bytes that a port set to pre-record hands on, header first.
     */
    public interface PlayerPreRecordCB {
        void onPreRecord(int nPort, byte[] data, int nDataLen);
    }

    /**
     * The stream's encryption type changed.
     */
    public interface PlayerEncryptTypeCB {
        void onEncryptType(int nPort, int nEncryptType);
    }
}
