/*
 * Compares the hash code of the first signature of the package named by the kPackageName resource
 * with a fixed constant. A failed lookup leaves the hash at 0 and so also mismatches. A mismatch
 * throws ArrayIndexOutOfBoundsException.
 */
package com.ge.iVMS.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.ge.iVMS.R;

public class SignatureUtil {
	private static final int ORIGNAL_SIGN_HASHCODE=2139721063;
	
	public static void checkSign(Context context) {
		int currentSignHashcode=0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getResources().getString(R.string.kPackageName), PackageManager.GET_SIGNATURES);
			Signature signatures[] = packageInfo.signatures;
			currentSignHashcode=signatures[0].hashCode();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (ORIGNAL_SIGN_HASHCODE != currentSignHashcode) {
	        int[] i = new int[10];
	        i[10] = currentSignHashcode;  //此处下标越界，导致apk闪退
		}
		
	
	}
}
