/*
 * Defines limits and data shapes for thermal measurement: region counts by kind, points and
 * polygons, per-region readings, alarm records, a line profile, PTZ state and a raw-data header.
 * IFR_UPLOAD_INFO ties most of them together, with arrays sized by the region constants. The
 * nested classes are inner rather than static, so creating one needs an IVS instance, and their
 * fields have package access with no methods.
 */
package com.ge.iVMS.business.component.play.param.p;

public class IVS {
	/** 标准线型区域最大条目数 **/
	public static final int IFR_MAX_LINE_REGION_NUM = 1;
	/** 多边形区域最大条目数 **/
	public static final int IFR_MAX_BOX_REGION_NUM = 10;
	/** 点激活区域最大条目数 **/
	public static final int IFR_MAX_POINT_REGION_NUM = 10;
	/** 温差报警最大条目数 **/
	public static final int IFR_MAX_REGION_DIFF_NUM = 4;
	/** 区域总数 **/
	public static final int IFR_MAX_REGION_NUM = (IFR_MAX_LINE_REGION_NUM
			+ IFR_MAX_BOX_REGION_NUM + IFR_MAX_POINT_REGION_NUM);
	/**
	 * 每个温差报警要参数两个区域
	 */
	public static final int IFR_MAX_DIFF_PER_REGION = 2;
	/**
	 * 标准线型区域通道条目数
	 */
	public static final int IFR_MAX_LINE_REGION_LEN = 640;
	/**
	 * 支持最多边形顶点数
	 */
	public static final int IFR_MAX_POLYGON_POINT_NUM = 10;

	/**
	 * 各类配置各区域的数量, 区域数量限制，INum：表示数值数量, 配置带入类型 定义IRF_REGION_TYPE
	 */
	public class IFR_TM_REGION_NUM {
		/**
		 * The limits for the three kinds are 1 line, 10 boxes and 10 points, and their sum of 21
		 * (IFR_MAX_REGION_NUM) sizes the outcome and alarm arrays.
		 */
		int total;
		int lineNum;
		int boxNum;
		int pointNum;
	}

	/**
	 * 点属性
	 */
	public class IFR_POINT {
		int x; // 横坐标
		int y; // 纵坐标
	}

	/**
	 * 多边形属性 2D 压缩矢量格式
	 */
	public class IFR_POLYGON {
		int pointNum; // 多边形顶点数
		/**
		 * Has 12 slots (IFR_MAX_POLYGON_POINT_NUM 10 plus 2), each null until assigned, and
		 * pointNum gives the vertex count.
		 */
		IFR_POINT[] pointList = new IFR_POINT[IFR_MAX_POLYGON_POINT_NUM + 2]; // 顶点列表(顺序排列)
	}

	/**
	 * 区域类型定义
	 */
	public class IFR_REGION_TYPE {
		/**
		 * The kind codes for box, line and point match the three per-kind counts in
		 * IFR_TM_REGION_NUM.
		 */
		public static final int IFR_REGION_BOX = 1;
		public static final int IFR_REGION_LINE = 2;
		public static final int IFR_REGION_POINT = 3;
	}

	/** 标准线型区域坐标信息 **/
	public class IFR_OUTCOME_INFO

	{
		int reserved[] = new int[34];
		/** 配置的区域类型 **/
		IFR_REGION_TYPE regiontype;
		int regionId;
		int enable;
		float maxTmp;
		float minTmp;
		float avrTmp;
		float diffTmp;
		float emissionRate;
		/**
		 * This is a fixed 32-char buffer, and any unused chars stay as the zero char.
		 */
		char[] name = new char[32];
		/**
		 * Has two point slots that stay null until assigned.
		 */
		IFR_POINT points[] = new IFR_POINT[2];
		/** 多边形区域坐标 **/
		IFR_POLYGON polygon;
	}

	/**
	 * 温度单位定义
	 */
	public class IFR_TEMP_UNIT {
		/** 摄氏气温 **/
		public static final int IFR_TEMP_CENTIGRADE = 0;
		/** 华氏气温 **/
		public static final int IFR_TEMP_FAHRENHEIT = 1;
		/** 开尔文气温 **/
		public static final int IFR_TEMP_KELVIN = 2;
	}

	/**
	 * 报警类型定义
	 */
	public class IFR_ALARM_MODE {
		/** 区域温度比较报警 **/
		public static final int MAX_TMP_ALARM = 0;
		/** 区域温度比较报警 **/
		public static final int MIN_TMP_ALARM = 1;
		/** 区域平均气温比较报警 **/
		public static final int AVG_TMP_ALARM = 2;
		/** 区域温差比较报警 **/
		public static final int DIF_TMP_ALARM = 3;
	}

	/**
	 * The level codes run from 0 to 3, and pre-alarm and its relief each have their own code,
	 * separate from alarm and normal.
	 */
	public class IFR_ALARM_LEVEL {
		/** 预警信息 **/
		public static final int IFR_PRE_ALARM = 0;
		/** 报警信息 **/
		public static final int IFR_ALARM = 1;
		/** 正常信息 **/
		public static final int IFR_NORMAL = 2;
		/** 预警信息复原 **/
		public static final int IFR_PRE_ALARM_RELIEVE = 3;
	}

	/**
	 * 报警结果信息
	 */
	public class IFR_ALARM_INFO {
		/** 报警规则标识 **/
		int alarmkey;
		/** 规则：比较气温(摄氏度) **/
		int res;
		/** 报警规则设置数值, 单位:0.1摄氏度 **/
		float ruleTmpData;
		/** 报警类型，定义IRF_ALARM_MODE */
		IFR_ALARM_MODE alarmType;
		/**
		 * 报警级别
		 */
		IFR_ALARM_LEVEL alarmLevel;
		/** 当前测量最值, 单位:0.1摄氏度、开氏或华氏气温 **/
		float measureTmpData;
		int regionId;
		/** 区域类型(区域或线段), 用于确定有效区域 **/
		IFR_REGION_TYPE regiontype;
		/** 标准线型区域坐标信息 **/
		IFR_POINT points[] = new IFR_POINT[2];
		/** 多边形区域坐标 **/
		IFR_POLYGON polygon;
		int alarmRule;
		int reserved[] = new int[16];
	}

	/**
	 * 双区域温差报警结果信息
	 */
	public class IFR_DIFF_ALARM_INFO {
		/** 报警规则设置数值, 单位:0.1摄氏度 **/
		float ruleTmpData;
		/** 当前测量最值, 单位:0.1摄氏度、开氏或华氏气温 **/
		float measureTmpData;
		/**
		 * Has IFR_MAX_DIFF_PER_REGION (2) chars, one for each region in a two-region difference.
		 */
		char[] regionSet = new char[IFR_MAX_DIFF_PER_REGION];
		/** 报警类型，定义IRF_ALARM_MODE */
		IFR_ALARM_MODE alarmType;
		int reserved;
		int alarmRule;
		IFR_ALARM_LEVEL alarmLevel;
	}

	/** 标准线型区域坐标信息 **/
	public class IFR_LINE_NORM_INFO {
		/** 线条总数量 **/
		int num;
		/** 温差线总数量(IFRDIFFCOLOR配置均已达成) **/
		int pseudonum;
		/** 比例系数，比较坐标值乘以个系数转换成标准线条 **/
		int digitalZoomRatio;
		/** 配置的线条起点坐标 **/
		IFR_POINT start;
		/** 配置的线条终点坐标 **/
		IFR_POINT end;
		// 标准线条的各区域一维表
		char[] norma = new char[IFR_MAX_LINE_REGION_LEN];
		/**
		 * norma is created with 640 chars (IFR_MAX_LINE_REGION_LEN), but res is left null.
		 */
		char[] res;

	}

	/**
	 * 测温结果枚举集合
	 */
	public class IFR_OUTCOME_LIST {
		/** 各区域类型的数量 **/
		IFR_TM_REGION_NUM regionNum;

		int[] reserved = new int[8];
		/**
		 * Has 21 slots, one for each possible region, each null until filled; regionNum records
		 * how many of each kind there are.
		 */
		IFR_OUTCOME_INFO[] ifrOutcome = new IFR_OUTCOME_INFO[IFR_MAX_REGION_NUM];
	}

	/**
	 * PTZ的信息结构
	 */
	public class PTZ_INFO_PARAM {
		/** 水平角度，保留功能 */
		int p;
		/** 垂直角度，保留功能 */
		int t;
		/** 变比值，保留功能 */
		int z;
		/** PTZ运转，保留功能 */
		char ptz_state;
		/** Focus，保留功能 */
		char focus_state;
		/** 跟踪,保留功能 */
		char track_state;
		/**
		 * Left null, and no length is set here.
		 */
		char[] reserved;
		int h_inspect_angle; // 水平检测角度
		int v_inspect_angle; // 垂直检测角度
	}

	/**
	 * 测温上传信息
	 */
	public class IFR_UPLOAD_INFO {
		IFR_OUTCOME_LIST ifrOutcomeList;
		IFR_LINE_NORM_INFO normaInfo;
		/**
		 * Has 21 single-region alarm slots; the next line adds 4 two-region difference slots
		 * (IFR_MAX_REGION_DIFF_NUM). All of them are null until filled.
		 */
		IFR_ALARM_INFO alarmOutcome[] = new IFR_ALARM_INFO[IFR_MAX_REGION_NUM];
		IFR_DIFF_ALARM_INFO alarmDiffOutcome[] = new IFR_DIFF_ALARM_INFO[IFR_MAX_REGION_DIFF_NUM];
		PTZ_INFO_PARAM ptzInfo;
		/** 定义IRF_TEMP_UNIT */
		IFR_TEMP_UNIT tempUnit;
		/** zoomRatio 变倍比例系数,表示当前的变倍倍数 **/
		short zoomRatio;
		/** digitalZoomRatio数字变倍比例系数,表示当前的变倍倍数 **/
		int digitalZoomRatio;
		/** 当前预置的预置位ID **/
		short presetId;
		/**
		 * The 32 reserved bytes are all zero when the object is created.
		 */
		byte reserved[] = new byte[32];
	}

	/**
	 * 测温原始数据包数据
	 */
	public class IFR_RAW_PACK_HEADER {
		/** 包数据开始标初 */
		char headerSize;
		/** 有效字节 */
		char validBits;
		/** 所占字节 */
		char occupyBits;
		/** 数据类型 0x02代表画中画 */
		char viType;
		/**
		 * raw包头+伪彩数据总长度 包头结构体+宽*高+图中图数据长度
		 */
		int totalLen;
		/** 测温数据长度 */
		int tmDataLen;
		/** 键差温线数据 预留 */
		char[] reservd = new char[4];
		/** raw所在图片宽 */
		int w;
		/** raw所在图片高 */
		int h;
		/** snmp返回zoom */
		int zoomRatio;
		/** 数字zoom */
		int digitalZoomRatio;
		/** raw数据总长度 */
		int rawTotLen;
		/** 增益 */
		float gainVal;
	}

}
