/*
 * DDNS choices, each tied to a center server host name and a default selected country code; only
 * CUSTOM_DDNS has a country other than -1.
 */
package com.ge.iVMS.base.constant;

public class HikOnlineConstant {
    private static final String US_DDNS_CENTER_SERVER = "usapi.hik-online.com";
    private static final String HIK_DDNS_CENTER_SERVER = "api.hik-online.com";

    public static final int CHINA_AREA_CODE = 248;

    public static enum DDNS_TYPE_ENUM {
        HIK_ONLINE_DDNS(HIK_DDNS_CENTER_SERVER, -1),
        CUSTOM_DDNS(US_DDNS_CENTER_SERVER, 314),
        NO_DDNS("", -1);

        private DDNS_TYPE_ENUM(String centerDDNS, int defaultSelectedCountry) {
            this.mCenterDDNS = centerDDNS;
            this.mDefaultSelectedCountry = defaultSelectedCountry;
        }
        /**
         * Field initializers run before the constructor body, which always overwrites both fields,
         * so these defaults never survive.
         */
        private String mCenterDDNS = HIK_DDNS_CENTER_SERVER;
        private int mDefaultSelectedCountry = -1;

        public String getCenterDDNSServer() {
            return mCenterDDNS;
        }

        public int getDefaultSelectedCountry() {
            return mDefaultSelectedCountry;
        }
    }
}
