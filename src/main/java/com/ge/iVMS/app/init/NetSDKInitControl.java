/*
 * Initialises the net SDK once, at construction: it starts the SDK, points its ability templates
 * at the package resource path and the cache directory, then reads the SDK's local configuration,
 * edits it and writes it back. The edit turns on ability parsing and, depending on
 * ModuleConstant.KEY_PROTECT_ENUM, sets a compatibility type, derives a protect key through
 * KeyProtect, or both. It then sets the connect time and, when the debug flag is on, file logging
 * under the cache path.
 */
package com.ge.iVMS.app.init;

import android.content.Context;
import android.content.ContextWrapper;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.constant.DebugConstant;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.hikvision.keyprotect.KeyProtect;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_SDKLOCAL_CFG;

public class NetSDKInitControl {
    private Context mContext;

    public NetSDKInitControl(Context context)
    {
        mContext = context;
        init();
    }

    private void init()
    {
        //初始化 net SDK
        HCNetSDK.getInstance().NET_DVR_Init();
        //设置外置模板路径
        String skinRes = ((ContextWrapper) mContext).getPackageResourcePath();
        HCNetSDK.getInstance().NET_DVR_SetSimAbilityPath(skinRes, CustomApplication.getInstance().getCacheFilePath());

        //使能能力集获取
        //同步调用接口   获取本地配置
        NET_DVR_SDKLOCAL_CFG netDvrSdklocalCfg;
        netDvrSdklocalCfg = new NET_DVR_SDKLOCAL_CFG();
        // Reading the current configuration first means fields not edited below keep the SDK's own
        // values when the struct is written back.
        HCNetSDK.getInstance().NET_DVR_GetSDKLocalConfig(netDvrSdklocalCfg);
        netDvrSdklocalCfg.byEnableAbilityParse = 1;
        switch (ModuleConstant.KEY_PROTECT_ENUM) {
            case BULE:
                byte[] bytes =
                        {0x00, 0x00, 0x00, 0x00,     // key placeholder
                                0x00, 0x00, 0x00, 0x00,
                                0x00, 0x00, 0x00, 0x00,
                                0x00, 0x00, 0x00, 0x00,
                                0x00, 0x00, 0x00, 0x00, 0x00};
                // KeyProtect writes the derived key straight into byProtectKey of the struct that
                // is applied below.
                KeyProtect.getInstance().ENCRYPT_GetKey(bytes,
                        21, netDvrSdklocalCfg.byProtectKey, 128);
                break;
            case BLUE_BLACK_AND_NORMAL:
                // The cases that set only byCompatibleType leave byProtectKey as the SDK reported
                // it.
                netDvrSdklocalCfg.byCompatibleType = 3;
                break;
            case BULE_AND_NORMAL:
                netDvrSdklocalCfg.byCompatibleType = 1;
                break;
            case GREEN_AND_NORMAL:
                netDvrSdklocalCfg.byCompatibleType = 2;
                break;
            case GREEN:
                bytes = new byte[]{
                        0x00, 0x00, 0x00, 0x00,     // key placeholder
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00};
                KeyProtect.getInstance().ENCRYPT_GetKey(bytes,
                        21, netDvrSdklocalCfg.byProtectKey, 128);
                break;
            case OEM3_AND_NORMAL:
                netDvrSdklocalCfg.byCompatibleType = 4;
                // 继续设置 OEM3 的密钥
            case OEM3:
                bytes = new byte[]{
                        0x00, 0x00, 0x00, 0x00,     // key placeholder
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00};
                KeyProtect.getInstance().ENCRYPT_GetKey(bytes,
                        21, netDvrSdklocalCfg.byProtectKey, 128);
                break;
            default:
                break;
        }

        // The edits above take effect only through this call; changing the struct alone does not
        // affect the SDK.
        HCNetSDK.getInstance().NET_DVR_SetSDKLocalConfig(netDvrSdklocalCfg);
        HCNetSDK.getInstance().NET_DVR_SetConnectTime(8000);
        if(DebugConstant.DEBUG.NET_SDK_LOG.is())
        {
            String path = CustomApplication.getInstance().getCacheFilePath();
            // Writes SDK logs to a netsdklog folder under the app cache path, only when the
            // NET_SDK_LOG debug flag is on.
            HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, path + "/netsdklog/", true);
        }
    }

}
