/*
 * Builds a QR code image that lets a phone join a Wi-Fi network. A lazily created shared instance
 * formats a WiFi entity's encryption type, network name and password as a WIFI: payload, encodes
 * it with ZXing at the requested size, and paints the resulting bit matrix into an Android bitmap.
 * Null is returned instead of an image when either size is zero or encoding throws
 * WriterException.
 */
package com.ge.iVMS.business.wifiConfig;

import android.graphics.Bitmap;

import com.ge.iVMS.base.constant.LocalConfigConstant;
import com.ge.iVMS.business.interfaces.IWifiConfigBusiness;
import com.ge.iVMS.entity.WiFi;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class WiFiConfigBusiness implements IWifiConfigBusiness{
	private static WiFiConfigBusiness mSingleton = null;
	
	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized WiFiConfigBusiness getInstance(){
		if(mSingleton == null){
			mSingleton = new WiFiConfigBusiness();
		}
		return mSingleton;
	}
	
	@Override
	public Bitmap createImage(WiFi wifi, int width, int height) {
		if(0 == width || 0 == height){
			return null;
		}
		
	    try {
	    	// wifi.getType() is used directly as an array index, so it must lie within the bounds
	    	// of PASSWORD_ENCRYPTION_TYPE.
	    	String wifiType = LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE[wifi.getType()];
	    	String SSID = wifi.getName();
	    	String password = wifi.getPassword();
	    	
	    	String contents = "WIFI:T:" + wifiType + ";S:" + SSID + ";P:" + password + ";;";
	    	
	    	Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
	        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	    	
	        
	        QRCodeWriter writer = new QRCodeWriter();
	        BitMatrix bitMatrix;
			bitMatrix = writer.encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
			
			int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and clear ones opaque white; the index is
                    // row-major, so with width 3 the point x=2, y=1 lands at 1*3+2 = 5.
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0xffffffff;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
			
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
}
