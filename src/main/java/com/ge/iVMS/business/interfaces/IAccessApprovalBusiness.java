/*
 * Sets and reads a local device's access-approval status; each call returns a success flag.
 */
package com.ge.iVMS.business.interfaces;

import com.ge.iVMS.entity.LocalDevice;

public interface IAccessApprovalBusiness {
	boolean setAccessApprovalStatus(LocalDevice localDevice);

	boolean getAccessApprovalStatus(LocalDevice localDevice);
}
