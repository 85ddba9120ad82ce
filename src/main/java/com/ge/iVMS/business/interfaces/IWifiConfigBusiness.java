/*
 * Declares rendering a WiFi entity into a Bitmap of given width and height.
 */
package com.ge.iVMS.business.interfaces;

import android.graphics.Bitmap;

import com.ge.iVMS.entity.WiFi;

public interface IWifiConfigBusiness {
	public Bitmap createImage(WiFi wifi, int width, int height);
}
