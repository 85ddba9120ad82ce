package com.ge.iVMS.business.component.play.param.p;

import com.ge.iVMS.business.play.FishEyeParam;

/**
 * The fisheye view settings as the play component takes them: FishEyeParam's eight values, all
 * set at construction.
 */
public class PCFishEyeParam extends FishEyeParam {

	public PCFishEyeParam(float left, float top, float right, float bottom, float angle, float zoom,
			float ptzX, float ptzY) {
		SetParam(left, top, right, bottom, angle, zoom, ptzX, ptzY);
	}
}
