/*
 * Groups plain data shapes for a fire-detection alarm: points, rectangles and per-region
 * temperature readings. A pack holds up to 10 such regions, plus pan, tilt, version and distance
 * values.
 */
package com.ge.iVMS.business.component.play.param.p;

public class FireDetect {

	public class FirePoint {
		float x;
		float y;
	}

	public class FireRegion {
		float x;
		float y;
		float width;
		float height;
	}

	public class FireAlarmRegion {
		FireRegion rect;
		int maxTemp;
		int minTemp;
		int meanTemp;
		FirePoint maxPoint;
		FirePoint minPoint;
		int reserved[] = new int[6];
	}

	public class FireDetectAlamPack {
		byte alarmNum;
		byte reserved[] = new byte[14];
		// 最多10个区域的信息
		FireAlarmRegion mAlarmRect[] = new FireAlarmRegion[10];
		int nPan;
		int nTilt;
		int version;
		int fireDist;
	}
}
