// Stand-in for the device SDK's JNA binding HCNetSDKByJNA: its structures (real JNA structures)
// and the calls the app makes through it.
package com.hcnetsdk.jna;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public interface HCNetSDKByJNA extends Library {
    /**
     * A byte buffer in native memory.
     */
    class BYTE_ARRAY extends Structure {
        public byte[] byValue;

        public BYTE_ARRAY(int size) {
            byValue = new byte[size];
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("byValue");
        }
    }

    class NET_DVR_XML_CONFIG_INPUT extends Structure {
        public int dwSize;
        public Pointer lpRequestUrl;
        public int dwRequestUrlLen;
        public Pointer lpInBuffer;
        public int dwInBufferSize;
        public int dwRecvTimeOut;
        public byte[] byRes = new byte[32];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwSize", "lpRequestUrl", "dwRequestUrlLen", "lpInBuffer", "dwInBufferSize",
                    "dwRecvTimeOut", "byRes");
        }
    }

    class NET_DVR_XML_CONFIG_OUTPUT extends Structure {
        public int dwSize;
        public Pointer lpOutBuffer;
        public int dwOutBufferSize;
        public int dwReturnedXMLSize;
        public Pointer lpStatusBuffer;
        public int dwStatusSize;
        public byte[] byRes = new byte[32];

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("dwSize", "lpOutBuffer", "dwOutBufferSize", "dwReturnedXMLSize", "lpStatusBuffer",
                    "dwStatusSize", "byRes");
        }
    }

    boolean NET_DVR_STDXMLConfig(int lUserID, NET_DVR_XML_CONFIG_INPUT lpInputParam,
            NET_DVR_XML_CONFIG_OUTPUT lpOutputParam);

    int NET_DVR_GetLastError();
}
