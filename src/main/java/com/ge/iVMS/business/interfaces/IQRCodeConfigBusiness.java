/*
 * QR code helpers for sharing device information: build the info string, make a QR image with or
 * without a logo, save it to the gallery, scan an image file, check a QR password, and encode a
 * device list with a password through native code.
 */
package com.ge.iVMS.business.interfaces;

import android.graphics.Bitmap;

import com.ge.iVMS.entity.LocalDeviceQRCodeInfo;
import com.google.zxing.Result;

import java.util.List;

public interface IQRCodeConfigBusiness {
	public String getQRCodeInfoString();
	
	public Bitmap createImage(String qrCodeContentString, int desiredWidth, int desiredHeight, boolean isLoGoIcon);
	
	public Bitmap createImageAddLogo(String qrCodePath, int desiredWidth, int desiredHeight, int iSrcLocalInfo, boolean isExport);
	
	public String saveImageToGallery(Bitmap bitmap);
	
	public int getQRWidth(boolean isLoGoIcon);
	
	public Result scanningImage(String qrCodePath);
	
	public boolean checkQRCodePwd(String qrCodeInfo, String qrCodePwd);
	
	public String getQRCodeInfoStrFromJNI(List<LocalDeviceQRCodeInfo> QRCodeInfoList, String qrCodePwd);
}
