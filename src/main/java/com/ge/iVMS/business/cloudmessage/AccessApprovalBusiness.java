/*
 * Reads and enables a device's access-approval setting by sending ISAPI requests through the
 * network SDK's standard XML config call, using the device's login user ID as the session handle.
 * The read path builds JNA structures whose URL, response and status buffers live in native
 * memory, so each buffer and structure must be written before the call. The write path uses the
 * SDK's Java structures, copying the request line and a fixed XML body into their byte arrays.
 * Both return true only when the SDK call succeeds.
 */
package com.ge.iVMS.business.cloudmessage;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.IAccessApprovalBusiness;
import com.ge.iVMS.entity.LocalDevice;
import com.hcnetsdk.jna.HCNetSDKByJNA;
import com.hcnetsdk.jna.HCNetSDKJNAInstance;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_INPUT;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_OUTPUT;

/**
 * 设备访问审批业务
 */
public class AccessApprovalBusiness implements IAccessApprovalBusiness {
    private static final String TAG = "AccessApprovalBusiness";
    /**
     * 实例
     */
    private static AccessApprovalBusiness mSingleton = null;


    /**
     * 获取单例实例对象
     */
    public static IAccessApprovalBusiness getInstance() {
        // Created on the first call and reused on every later call.
        if (mSingleton == null) {
            mSingleton = new AccessApprovalBusiness();
        }

        return mSingleton;
    }


    /**
     * 构造方法
     */
    private AccessApprovalBusiness() {


    }

    /**
     * 获取设备访问审批状态
     */
    @Override
    public boolean getAccessApprovalStatus(LocalDevice device) {
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT struXMLInput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();
        struXMLInput.dwSize = struXMLInput.size();

        // 1025 bytes leave room for a terminating zero after up to 1024 URL bytes; the
        // 28-character request fills only the start.
        HCNetSDKByJNA.BYTE_ARRAY ptrUrl = new HCNetSDKByJNA.BYTE_ARRAY(1025);
        String strUrl = "GET /ISAPI/Security/approval";

        System.arraycopy(strUrl.getBytes(), 0, ptrUrl.byValue, 0, strUrl.length());

        // Copies the Java-side array into native memory; the pointer taken next refers to that
        // memory.
        ptrUrl.write();
        struXMLInput.lpRequestUrl = ptrUrl.getPointer();
        struXMLInput.dwRequestUrlLen = strUrl.length();

        // Written only after every field is set, so the native side sees the size, the URL pointer
        // and the URL length together.
        struXMLInput.write();


        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT struXMLOutput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();

        struXMLOutput.dwSize = struXMLOutput.size();

        // Response capacity is 10 × 1024 × 1024 = 10,485,760 bytes; the status buffer below gets
        // 16 × 1024 = 16,384 bytes.
        int ouputSize = 1024 * 1024 * 10;
        HCNetSDKByJNA.BYTE_ARRAY outByte = new HCNetSDKByJNA.BYTE_ARRAY(ouputSize);

        struXMLOutput.lpOutBuffer = outByte.getPointer();
        struXMLOutput.dwOutBufferSize = ouputSize;

        int statusSize = 1024 * 16;
        HCNetSDKByJNA.BYTE_ARRAY outStatusByte = new HCNetSDKByJNA.BYTE_ARRAY(statusSize);

        struXMLOutput.lpStatusBuffer = outStatusByte.getPointer();
        struXMLOutput.dwStatusSize = statusSize;

        outStatusByte.write();

        // Pushes the buffer pointers and sizes to native memory so the SDK knows where to write
        // and how much.
        struXMLOutput.write();

        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(device.getUserID(), struXMLInput, struXMLOutput))
        {
            CustomLog.d("getAccessApprovalStatus", "xml For failure: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            // A failed query marks the device's user level as -1, and the method then returns
            // false.
            device.setUserLevel(-1);
        } else {
            // The response is read as a zero-terminated string from the start of the output buffer
            // and only logged; the return value reports call success, not the approval state.
            CustomLog.d("getAccessApprovalStatus", "get succ！" + struXMLOutput.lpOutBuffer.getString(0L));
            return true;

        }


        return false;
    }

    /**
     * 设置设备访问审批状态
     */
    @Override
    public boolean setAccessApprovalStatus(LocalDevice device) {
        NET_DVR_XML_CONFIG_INPUT struXMLInput = new NET_DVR_XML_CONFIG_INPUT();
        NET_DVR_XML_CONFIG_OUTPUT struXMLOutput = new NET_DVR_XML_CONFIG_OUTPUT();

        // The request line ends in CRLF, and its byte length, not its character count, becomes the
        // URL length.
        String strRequestUrl = new String("PUT /ISAPI/Security/approval" + "\r\n");
        byte[] byTemps = strRequestUrl.getBytes();
        System.arraycopy(byTemps, 0, struXMLInput.lpRequestUrl, 0, byTemps.length);
        struXMLInput.dwRequestUrlLen = byTemps.length;

        // The body is constant with enabled set to true, so this method can only turn approval on.
        String strInputParam = new String(" <DeviceInfo version=\"1.0\" xmlns=\"http://www.std-cgi.com/ver20/XMLSchema\">\n" +
                "    <enabled>true</enabled>\n" +
                "    </DeviceInfo>" + "\r\n");
        byte[] byTemps1 = strInputParam.getBytes();
        System.arraycopy(byTemps1, 0, struXMLInput.lpInBuffer, 0, byTemps1.length);
        struXMLInput.dwInBufferSize = strInputParam.length();

        // Response and status buffers are both declared as 10 × 1024 = 10,240 bytes.
        struXMLOutput.dwOutBufferSize = 10 * 1024;
        struXMLOutput.dwStatusSize = struXMLOutput.dwOutBufferSize;


        if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserID(), struXMLInput, struXMLOutput)) {
            System.out.println("setAccessApprovalStatus err: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            // The SDK error code is stored in AppErrorManager so callers can read why the set
            // failed.
            AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
        } else {
            System.out.println("setAccessApprovalStatus success");
            return true;
        }


        return false;
    }
}
