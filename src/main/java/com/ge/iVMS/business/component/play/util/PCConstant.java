/*
 * Holds play-component constants: two timeout values, default stream credentials, and the decode
 * type enum.
 */
package com.ge.iVMS.business.component.play.util;

public class PCConstant {
    public static final int PLAYSDK_ITMEOUT_LOCALFILE = 3;
    public static final int PLAYSDK_TIMEOUT_REMOTE = 60;

    public final static String EZVIZ_STREAM_ENCRYPT_PWD_DEFAULT = "ABCDEF";
    public final static String EZVIZ_USERNAME_DEFAULT = "admin";

    /**
     * Each decode type carries a fixed index, 0 for SOFT and 1 for HARD, read through getIndex.
     */
    public enum DECODE_TYPE {
        SOFT(0), HARD(1);

        private DECODE_TYPE(int i) {
            mIndex = i;
        }

        public int getIndex() {
            return mIndex;
        }

        private int mIndex = 0;
    }
}
