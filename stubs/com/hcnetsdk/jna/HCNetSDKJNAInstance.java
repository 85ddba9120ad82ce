// Stand-in for the device SDK's HCNetSDKJNAInstance: hands out an HCNetSDKByJNA that sends ISAPI
// requests to the simulated devices of the logins made through HCNetSDK.
package com.hcnetsdk.jna;

import java.nio.charset.Charset;

import standin.device.SimDevice;
import standin.device.SimIsapi;
import standin.device.SimLogins;

public class HCNetSDKJNAInstance {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static HCNetSDKByJNA mInstance = null;

    public static synchronized HCNetSDKByJNA getInstance() {
        if (mInstance == null) {
            mInstance = new Binding();
        }
        return mInstance;
    }

    /**
     * Reads the request from the native buffers, lets the login's device answer it and writes the
     * answer, zero-terminated, into the output buffer. Errors: 17 bad buffers, 23 request not
     * supported, 47 not logged in, 1001 output buffer too small.
     */
    private static class Binding implements HCNetSDKByJNA {
        @Override
        public boolean NET_DVR_STDXMLConfig(int lUserID, HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT lpInputParam,
                HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT lpOutputParam) {
            SimDevice device = SimLogins.device(lUserID);
            if (device == null) {
                return false;
            }
            if (lpInputParam.lpRequestUrl == null || lpOutputParam.lpOutBuffer == null) {
                SimLogins.setLastError(17);
                return false;
            }
            String request = new String(lpInputParam.lpRequestUrl.getByteArray(0, lpInputParam.dwRequestUrlLen), UTF8);
            String body = "";
            if (lpInputParam.lpInBuffer != null && lpInputParam.dwInBufferSize > 0) {
                body = new String(lpInputParam.lpInBuffer.getByteArray(0, lpInputParam.dwInBufferSize), UTF8);
            }
            String answer = SimIsapi.handle(device, request, body);
            if (answer == null) {
                SimLogins.setLastError(23);
                return false;
            }
            byte[] bytes = answer.getBytes(UTF8);
            if (bytes.length + 1 > lpOutputParam.dwOutBufferSize) {
                SimLogins.setLastError(1001);
                return false;
            }
            lpOutputParam.lpOutBuffer.write(0, bytes, 0, bytes.length);
            lpOutputParam.lpOutBuffer.setByte(bytes.length, (byte) 0);
            lpOutputParam.dwReturnedXMLSize = bytes.length;
            lpOutputParam.writeField("dwReturnedXMLSize");
            return true;
        }

        @Override
        public int NET_DVR_GetLastError() {
            return SimLogins.getLastError();
        }
    }
}
