/*
 * Fetches a device's software capability XML through HCNetSDK and records in its
 * LocalDeviceAbility whether it supports login timing. requestDeviceSoftWareAbility locks the
 * LocalDevice and returns at once if an earlier fetch succeeded. Otherwise it queries the SDK and
 * passes the bytes to analysisDeviceSoftWareAbility, which parses the XML and sets the success
 * flag. SDK failures store the SDK error in AppErrorManager, but parse failures only return false.
 */
package com.ge.iVMS.business.localdevice;

import com.ge.iVMS.base.ByteArrayUtil;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.LocalDeviceAbility;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 设备详情操作类
 * @see LocalDeviceSoftWareAbilityOperator
 */
public class LocalDeviceSoftWareAbilityOperator {

    private static LocalDeviceSoftWareAbilityOperator mSingleton;

    /**
     * The accessor is package-private, because only classes in this package, such as
     * LocalDeviceTimingOperator, use this operator.
     */
    static synchronized LocalDeviceSoftWareAbilityOperator getInstance() {

        if (mSingleton == null) {
            mSingleton = new LocalDeviceSoftWareAbilityOperator();
        }

        return mSingleton;

    }

    private LocalDeviceSoftWareAbilityOperator() {

    }

    /**
     * 查询设备软件信息
     */
    boolean requestDeviceSoftWareAbility(LocalDevice localDevice ) {

        if (localDevice == null) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }

        // LocalDeviceTimingOperator calls this while it already holds the same device lock. Java
        // monitors are reentrant, so that nested call does not block.
        synchronized (localDevice) {

            if (localDevice.getLocalDeviceAbility().isGetSoftWareAbilitySuccess()) {
                return true;
            }

            // The buffer length and the size argument passed to the SDK must stay equal, at 65536
            // bytes.
            byte[] outBuffer = new byte[65536];
            INT_PTR intPtr = new INT_PTR();
            boolean result = HCNetSDK.getInstance().NET_DVR_GetXMLAbility(localDevice.getUserID(),
                    1, null, 0, outBuffer,
                    65536, intPtr);
            if (!result) {
                int errorInt = HCNetSDK.getInstance().NET_DVR_GetLastError();
                AppErrorManager.getInstance().setLastError(errorInt);
                return false;
            }

            return analysisDeviceSoftWareAbility(localDevice, ByteArrayUtil.getValidByte(outBuffer));

        }
    }

    private boolean analysisDeviceSoftWareAbility( LocalDevice localDevice, byte[] xmlByte ) {

        // The bytes are decoded with the platform default charset.
        String XMLString = new String(xmlByte);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止 DOCTYPE，防止外部实体注入；解析器不支持该特性时忽略
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        }

        Document doc;
        StringReader stringReader = new StringReader(XMLString);
        InputSource inputSource = new InputSource(stringReader);
        try {
            doc = builder.parse(inputSource);

        } catch (SAXException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        doc.normalize();

        // If the XML has no SoftwareCapability element, this returns false and leaves the success
        // flag unset, so the next call queries the device again.
        NodeList nodeList = doc.getElementsByTagName("SoftwareCapability");
        if (nodeList == null || nodeList.getLength() < 1) {
            return false;
        }

        LocalDeviceAbility ability = localDevice.getLocalDeviceAbility();
        // The success flag is set before the child element is read. A document that has
        // SoftwareCapability but no isSupportLoginTiming therefore counts as fetched, with timing
        // left false, and later calls return early.
        ability.setGetSoftWareAbilitySuccess(true);

        Element element = (Element) nodeList.item(0);
        NodeList timingList = element.getElementsByTagName("isSupportLoginTiming");

        if (timingList == null || timingList.getLength() < 1) {
            ability.setIsSupportTiming(false);
        } else {
            String valueString = timingList.item(0).getTextContent();
            // The comparison ignores case but nothing else. For example, TRUE gives true, while 1
            // or " true" with a leading space gives false.
            ability.setIsSupportTiming("true".equalsIgnoreCase(valueString));
        }

        return true;
    }

}
