// Stand-in for the device SDK's NET_DVR_IPPARACFG_V40: one block of 64 analog and 64 IP channels (command 1062).
package com.hikvision.netsdk;

public class NET_DVR_IPPARACFG_V40 extends NET_DVR_CONFIG {
    public byte[] byAnalogChanEnable = new byte[64];
    public NET_DVR_IPCHANINFO[] struIPChanInfo = new NET_DVR_IPCHANINFO[64];

    public NET_DVR_IPPARACFG_V40() {
        for (int i = 0; i < struIPChanInfo.length; i++) {
            struIPChanInfo[i] = new NET_DVR_IPCHANINFO();
        }
    }
}
