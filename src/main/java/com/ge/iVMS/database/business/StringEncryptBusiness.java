/*
 * Wraps string encryption behind a lazily created shared instance: a Triple DES encrypter built
 * once from a key supplied by MobileUtility, plus AES CBC calls whose key is read from
 * AppPreference. Every method returns an empty string for null or empty input, and the 3DES
 * methods also return an empty string when the cipher call throws.
 */
package com.ge.iVMS.database.business;

import android.text.TextUtils;

import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.des.StringEncrypUtil;
import com.dalsabex.mobileutility.MobileUtility;

public class StringEncryptBusiness {

	private static StringEncryptBusiness mSingleton = null;

	private StringEncrypUtil mStringEncrypter = null;

	public StringEncryptBusiness() {
		try {
			String key = MobileUtility.getInstance().getOldVersion3DESKey();
			mStringEncrypter = new StringEncrypUtil("DESede", key);
		} catch (StringEncrypUtil.EncryptionException e) {
			// If construction fails, mStringEncrypter stays null, so later 3DES calls throw inside
			// their try blocks and return an empty string.
			e.printStackTrace();
		}
	}

	/**
	 * 获取加密解密单例
	 * @return 加密解密对象
	 */
	public static synchronized StringEncryptBusiness getInstance() {
		if (null == mSingleton) {
			mSingleton = new StringEncryptBusiness();
		}

		return mSingleton;
	}
	
	public String encrypt3DES(String str) {
		String result = "";
		if (TextUtils.isEmpty(str)) {
			return result;
		}
		
		try {
			result = mStringEncrypter.encrypt(str);
    	} catch (Exception e) {
    		e.printStackTrace();
    		result = "";
    	}
		
		return result;
	}
	
	public String decrypt3DES(String str) {
		String result = "";
		if (TextUtils.isEmpty(str)) {
			return result;
		}
		
		try {
			result = mStringEncrypter.decrypt(str);
			
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}
	
	public String decryptAES256(String encryptedString) {
		if (TextUtils.isEmpty(encryptedString)) {
			return "";
		} else {
			// The key is fetched from preferences on each call, so a changed stored value applies
			// to later calls.
			return MobileUtility.getInstance().AES_CBC_Decrypt(encryptedString, AppPreference.getInstance()
					.getRandomStr());
		}
	}
	
	public String encryptAES256(String srcString) {
		if (TextUtils.isEmpty(srcString)) {
			return "";
		} else {
			return MobileUtility.getInstance().AES_CBC_Encrypt(srcString, AppPreference.getInstance().getRandomStr());
		}
	}
}
