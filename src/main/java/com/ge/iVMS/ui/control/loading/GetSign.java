/*
 * Reads the hash code of the first signing certificate of the named package through the package
 * manager, and returns 0 when the lookup or the array access throws.
 */
package com.ge.iVMS.ui.control.loading;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 获取签名值
 */
public class GetSign {
    public static int getSignature(PackageManager pm, String packageName){
        int sigHashCode = 0;
        try {
            //通过包管理器获得指定包名包含签名的包信息
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            sigHashCode = packageInfo.signatures[0].hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sigHashCode ;
    }

}
