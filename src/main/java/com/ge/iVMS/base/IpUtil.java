package com.ge.iVMS.base;

/**
 * Tells a dotted IPv4 address from a domain name.
 */
public class IpUtil {

    /**
     * True for four dot-separated decimal numbers of 0-255, e.g. "192.168.1.64"; false for null,
     * domain names and anything else.
     */
    public static boolean isIp(String address) {
        if (null == address) {
            return false;
        }

        String[] parts = address.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }

        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
