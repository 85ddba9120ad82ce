/*
 * Holds an X and Y float pair. The constructor passes both values through the setters, and neither
 * value is range-checked.
 */
package com.ge.iVMS.business.component.play.param.p;

public class PCFishEyePTZParam {
	private float mPTZX = 0.0f;
	private float mPTZY = 0.0f;

	public PCFishEyePTZParam(float PTZX, float PTZY) {
		setPTZX(PTZX);
		setPTZY(PTZY);
	}

	public float getPTZY() {
		return mPTZY;
	}

	public void setPTZY(float pTZY) {
		mPTZY = pTZY;
	}

	public float getPTZX() {
		return mPTZX;
	}

	public void setPTZX(float pTZX) {
		mPTZX = pTZX;
	}
}
