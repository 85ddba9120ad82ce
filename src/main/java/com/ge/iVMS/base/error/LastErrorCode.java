/*
 * Collects the app's error codes as int constants so that every layer reports failures with one
 * shared numbering. 0 is the initial value, and internal failures sit in 100-wide blocks from 5000
 * to 5600. Codes from outside sources are a base value plus that source's own code, and
 * server-side codes mostly use 99xxx and six-digit 10xxxx values. Every field is a static final
 * int set from a constant expression, so Java copies the value into each class that reads it at
 * compile time; after changing a number, recompile the callers too.
 */
package com.ge.iVMS.base.error;

/**
 * 错误码统一管理
 *     当前使用:
 *     SADP相关SADP_BASE_ERROR
 *     Ultra相关ULTRA_BASE_ERROR
 *     PlaySDK相关PLAYSDK_BASE_ERROR
 *     Rtsp相关RTSP_BASE_ERROR
 *     CAS服务器相关CAS_BASE_ERROR
 */
public class LastErrorCode {
	//初始值
	public static final int ERROR_DEFALT = 0;
	//外部，内部扩展错误码
	public static final int ERROR_CODE_ULTRA = 9999;
	// 内部错误码

	// 数据库(DB)
	public static final int ERROR_DB_CREATE_TABLE_FAIL = 5000;		// 建表失败
	/**
	 * Database failures take 5000 to 5004, one code for each table operation: create, insert,
	 * delete, update and select.
	 */
	public static final int ERROR_DB_INSERT_FAIL = 5001; 			// 数据表插入失败
	public static final int ERROR_DB_DELETE_FAIL = 5002;			// 数据表删除失败
	public static final int ERROR_DB_UPDATE_FAIL = 5003;			// 数据表更新失败
	public static final int ERROR_DB_SELECT_FAIL = 5004;			// 数据表查询失败

	// 存储相关(Storage)
	public static final int ERROR_RECORD_START = 5500; 				// 开始录像失败
	public static final int ERROR_RECORD_FULL = 5501; 				// 录像存储不足
	public static final int ERROR_RECORD_SYSTEMTRANSFORM = 5502; 	// 录像转换出错

	// 回放相关(Playback)
	public static final int ERROR_NO_RECORD_FILE = 5300; 			// 没有录像文件
	/**
	 * The blocks are declared out of numeric order: playback 5300 comes after storage 5500 and
	 * before intercom 5200. Check a block's own range before picking a new value, not the
	 * declaration next to it.
	 */
	public static final int ERROR_PLAYBACK_EXCEPTION = 5301; 		// 回放时发生错误

	// 对讲(Intercom)
	public static final int ERROR_INTERCOM_EXCEPTION = 5200; 		// 对讲时出错
	public static final int ERROR_INTERCOM_OCCUPY = 5201; 			// 对讲被占用
	public static final int ERROR_INTERCOM_START_FAIL = 5202; 		// 开启对讲失败
	/**
	 * The intercom block assigns 5200 to 5202 and 5204; no constant here uses 5203.
	 */
	public static final int ERROR_INTERCOM_AUDIO_NOT_SUPPORT = 5204;// 不支持的语音类型

	// 设备(Device)
	public static final int ERROR_DEVICE_NAME_EXIST 	= 5100; 	// 设备名称已存在
	/**
	 * Although this block is headed as device codes, 5104 to 5107 cover bookmarks and favorites
	 * and 5117 to 5118 cover sid and sci names. 5100 to 5107 report duplicates or count limits,
	 * 5108 to 5118 report empty required fields, and 5119 is the admin-user case.
	 */
	public static final int ERROR_DEVICE_ADDR_EXIST 	= 5101; 	// IP或域名已存在
	public static final int ERROR_DDNS_IDENTITY_EXIST 	= 5102; 	// DDNS标识已存在
	public static final int ERROR_DEVICE_NUM_FULL 		= 5103; 	// 设备数目已越限
	public static final int ERROR_BOOKMARK_NUM_FULL 	= 5104; 	// 书签数目已越限
	public static final int ERROR_BOOKMARK_NAME_EXIST 	= 5105; 	// 书签名称已存在
	public static final int ERROR_FAVORITE_NUM_FULL 	= 5106; 	// 收藏数目已越限
	public static final int ERROR_FAVORITE_NAME_EXIST 	= 5107; 	// 收藏名称已存在
	public static final int ERROR_DEVICE_NAME_NULL 		= 5108; 	// 设备名不能为空
	public static final int ERROR_DEVICE_ADDR_NULL 		= 5109; 	// 设备IP为空
	public static final int ERROR_DEVICE_PORT_NULL 		= 5110; 	// 设备端口为空
	public static final int ERROR_DDNS_ADDR_NULL 		= 5111; 	// DDNS地址为空
	public static final int ERROR_DDNS_IDENTITY_NULL 	= 5112; 	// DDNS标识为空
	public static final int ERROR_DEVICE_USER_NAME_NULL = 5113; 	// 设备登录名为空
	public static final int ERROR_DEVICE_PASSWORD_NULL 	= 5114; 	// 设备登录密码为空
	public static final int ERROR_BOOKMARK_NAME_NULL 	= 5115; 	// 书签名称为空
	public static final int ERROR_FAVORITE_NAME_NULL 	= 5116; 	// 收藏名称为空
	public static final int ERROR_SID_NAME_NULL 		= 5117; 	// sid名称为空
	public static final int ERROR_SCI_NAME_NULL 		= 5118; 	// sci名称为空
	public static final int ERROR_CANNOT_ADMIN_USER 	= 5119; 	// 不能获取admin用户,请指定用户进行相关操作

	// 通用错误
	public static final int ERROR_NETWORK_NOT_REACHABLE 		= 5600; 	//网络不可达
	/**
	 * General errors use 5600 to 5608 and apply across features, so prefer one of these before
	 * adding a feature-specific code.
	 */
	public static final int ERROR_PROTOCOL_FORMAT_ERROR 		= 5601; 	//协议解析失败
	public static final int ERROR_APPLICATION_PASSWORD_WRONG 	= 5602; 	//应用层密码错误
	public static final int ERROR_APPLICATION_PASSWORD_NOT_MATCH= 5603; 	//应用层密码不匹配
	public static final int ERROR_OS_ERROR 						= 5604; 	//系统命令执行出错
	public static final int ERROR_MALLOC_ERROR 					= 5605; 	//申请内存失败
	public static final int ERROR_PARAMETER_ERROR 				= 5606; 	//参数错误
	public static final int ERROR_CONSECUTION_ERROR 			= 5607; 	//内部处理错误
	public static final int ERROR_UNSUPPORT_CODE 				= 5608; 	//不支持的这个码流

	//推送相关信息
	public static final int ERROR_NOTIFICATION_GET_TOKEN 				= 5400; 	// 获取手机token
	public static final int ERROR_NOTIFICATION_GET_PUSH_SERVER_ADDRESS 	= 5401; 	// 获取推送服务器地址
	public static final int ERROR_NOTIFICATION_PUSH_SERVER_REG_TOKEN 	= 5402; 	// 向推送服务器注册token
	public static final int ERROR_NOTIFICATION_PUSH_SERVER_UNREG_TOKEN 	= 5403; 	// 向推送服务器取消注册token
	public static final int ERROR_NOTIFICATION_PUSH_SERVER_RESET_BADGE 	= 5404; 	//清除服务器推送计数
	public static final int ERROR_NOTIFICATION_DDNS_SERVER_REG_DEVICE 	= 5405; 	//向 DDNS 注册设备信息
	public static final int ERROR_NOTIFICATION_DDNS_SERVER_UNREG_DEVICE	= 5406; 	//向 DDNS 注销设备信息
	public static final int ERROR_NOTIFICATION_PHONE_NOT_SUPPORT 		= 5407; 	//手机不支持推送功能

	// SADP相关
	public static final int ERROR_SADP_BASE_ERROR = 2500; // SADP错误码基本值

	// 范围的定义
	// 实际值=Base+Code

	//Ultra错误码基本值
	public static final int ERROR_ULTRA_BASE_ERROR = 300000;
	//PlaySDK错误码基本值
	public static final int ERROR_PLAYSDK_BASE_ERROR = 8000;
	//RTSP错误码基本值
	public static final int ERROR_RTSP_BASE_ERROR = 340000;
	//设备连接数达到上限错误码
	public static final int ERROR_RTSP_DEVICE_CONNECTION_LIMIT = ERROR_RTSP_BASE_ERROR + 410;
	//CAS错误码基本值
	public static final int ERROR_CAS_BASE_ERROR = 380000;
	//CAS回放错误码，没有找到录像文件
	public static final int ERROR_CAS_PLAYBACK_NO_FILE_FOUND = ERROR_CAS_BASE_ERROR + 70;
	//CAS回放错误码，没有匹配的录像文件
	public static final int ERROR_CAS_PLAYBACK_NO_FILE_MATCHED = ERROR_CAS_BASE_ERROR + 67;
	
	/**
	 * 99999 and 99991 sit above every internal 5xxx code and below the 10xxxx server blocks. Do
	 * not confuse them with ERROR_CODE_ULTRA, which is 9999.
	 */
	public static final int ERROR_WEB_SERVER_EXCEPTION = 99999; 		//服务器异常
	public static final int ERROR_WEB_NET_EXCEPTION = 99991; 			//网络异常
	//设备与云端相关
	public static final int ERROR_WEB_DEVICE_NOTEXIT = 102000; 			//设备在系统中不存在
	/**
	 * The device-cloud heading covers 102000 to 102003 and 102007, but 105001 and 105002 under the
	 * same heading fall in the 105xxx range.
	 */
	public static final int ERROR_WEB_CAMERA_NOTEXIT = 102001; 			//摄像头在系统中不存在
	public static final int ERROR_WEB_CAMERA_ADDED_MORE = 102002;
	public static final int ERROR_WEB_DIVICE_NOT_ONLINE = 102003; 		//设备不在线
	public static final int ERROR_WEB_DEVICE_SN_ERROR = 102007; 		//设备序列号错误
	public static final int ERROR_WEB_QUERY_CAMERA_REPEAT_ERROR = 105001; //重复查询摄像头
	public static final int ERROR_WEB_VERIFY_CODE_ERROR = 105002; 		//设备验证码错误
	//验证码相关
	public static final int ERROR_WEB_VERIFYCODE_SEND_FAILE = 101010; 	//验证码发送失败
	/**
	 * Constants in this group are not in ascending order: 101001 to 101043 are interleaved, and
	 * 105043 (device limit) belongs numerically to the 105xxx range even though it is declared
	 * here.
	 */
	public static final int ERROR_WEB_VERIFYTIME_LIMITED = 101012; 		//验证次数受限
	public static final int ERROR_WEB_USERNAME_ERROR = 101013; 			//用户名错误
	public static final int ERROR_WEB_PASSWORD_ERROR = 101014; 			//密码错误
	public static final int ERROR_WEB_USER_LOCKED = 101015; 			//用户被锁定
	public static final int ERROR_WEB_PARAM_EXCEPTION = 101021; 		//参数异常
	public static final int ERROR_WEB_SET_EMAIL_REPEAT_ERROR = 101026; 	//设置邮箱时，邮箱已存在
	public static final int ERROR_WEB_SMS_CODE_ERROR_LIMIT = 101043; 	//短信验证码错误次数超限
	public static final int ERROR_WEB_DEVICE_NO_OUT_LIMIT_ERROR = 105043; //添加设备超过限制
	public static final int ERROR_WEB_PASSWORD_ILLEGAL = 101003; 		//密码不合法
	public static final int ERROR_WEB_PHONENUM_ILLEGAL = 101008; 		//手机号不合法
	public static final int ERROR_WEB_PHONENUMBER_USED = 101006; 		//手机号已被注册
	public static final int ERROR_WEB_EMAIL_ILLEGAL = 101032; 			//邮箱不合法
	public static final int ERROR_WEB_USERNAME_ILLEGAL = 101001; 		//用户名不合法
	public static final int ERROR_WEB_USERNAME_USED = 101002; 			//用户名已存在
	public static final int ERROR_WEB_USERNAME_PHONE_ERROR = 1010131; 	//手机用户名不合法
	public static final int ERROR_WEB_USERNAME_MAIL_ERROR = 1010132; 	//邮箱用户名不合法
	//云端反控相关
	public static final int ERROR_WEB_HARDWARE_SIGNATURE_IS_NULL = 106001; 	//HardwareSignature为空
	public static final int ERROR_WEB_HARDWARE_SIGNATURE_ERROR = 106002; 	//HardwareSignature错误
	public static final int ERROR_WEB_HARDWARE_SIGNATURE_OP_ERROR = 106003; //HardwareSignature操作错误
}
