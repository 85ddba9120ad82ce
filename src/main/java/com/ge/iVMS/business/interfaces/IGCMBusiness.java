/*
 * Reports whether this mobile device supports GCM push, given a Context.
 */
package com.ge.iVMS.business.interfaces;

import android.content.Context;

public interface IGCMBusiness {
	public boolean isMobileDeviceSupportGCM(Context context);
}
