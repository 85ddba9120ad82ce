/*
 * Debug switches: each DEBUG entry carries its own flag, and is() reports it only while the master
 * switch AllDebug is also true.
 */
package com.ge.iVMS.base.constant;

public final class DebugConstant {

	public static final boolean AllDebug = false; // 总的调试开关

	/**
	 * 具体的调试部分
	 */
	public static enum DEBUG {

        /**
         * 控制输出自定义日志
         */
        CUSTOM_LOG(true),

        PC_CUSTOM_LOG(false),

        /**
         * 打印报文
         */
        PRINT_DATA_BUF(false),

        /**
         * 网络SDK日志开关
         */
        NET_SDK_LOG(false),

        CLOSE_DOUBLE_SIGN_APP(false),

        /**
         * ddns server
         */
        TEST_DDNS_ADDRESS(false),

        PRINT_APP_LOG_TO_SDCARD(false),
        PRINT_APP_CRASH_LOG_TO_SDCARD(false);

		private DEBUG(boolean isOpen) {
			this.mIsOpen = isOpen;
		}

		/**
		 * With AllDebug false, this returns false for every entry, CUSTOM_LOG included, whatever
		 * its own flag says.
		 */
		public boolean is() {
			return AllDebug && mIsOpen;
		}


		private boolean mIsOpen;
	}
}
