// Stand-in for the device SDK's NET_DVR_CONFIG: base of the structures that NET_DVR_GetDVRConfig and NET_DVR_SetDVRConfig fill or read.
package com.hikvision.netsdk;

/**
 * Base of the device configuration structures; the command number says which one is meant.
 */
public abstract class NET_DVR_CONFIG {
}
