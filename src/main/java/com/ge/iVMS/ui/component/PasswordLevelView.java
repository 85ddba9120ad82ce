/*
 * Horizontal strength meter made of three equal blocks whose colors show a password level from 0
 * to 3.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasswordLevelView extends LinearLayout {

	public static final int DANGER_LEVEL = 0;
	public static final int WEAK_LEVEL = 1;
	public static final int NORMAL_LEVEL = 2;
	public static final int STRONG_LEVEL = 3;

	/**
	 * Opaque ARGB colors; gray marks an unlit block.
	 */
	public static final int RED_COLOR = 0xFFFD0500;
	public static final int YELLOW_COLOR = 0xFFFE9D03;
	public static final int GREEN_COLOR = 0xFF5CDF02;
	public static final int GRAY_COLOR = 0xFFE1E3E6;

	// 三个强度色块
	private TextView mTextView1 = null;
	private TextView mTextView2 = null;
	private TextView mTextView3 = null;

	public PasswordLevelView(Context context) {
		this(context, null);
	}

	public PasswordLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A weight sum of 3, with zero width and weight 1 per block, gives each block one third of
		// the width.
		this.setWeightSum(3);
		this.setOrientation(LinearLayout.HORIZONTAL);

		mTextView1 = new TextView(context);
		mTextView2 = new TextView(context);
		mTextView3 = new TextView(context);
		// Called only after the three text views exist, since it sets their colors; the meter
		// starts all gray.
		setPasswordLevel(DANGER_LEVEL);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		this.addView(mTextView1, params1);
		this.addView(mTextView2, params2);
		this.addView(mTextView3, params3);

	}

	/**
	 * 设置密码强度等级
	 * 
	 * @param level
	 *            等级
	 */
	public void setPasswordLevel(int level) {
		// Each level lights blocks from left to right: 1 lights red, 2 adds yellow and 3 adds
		// green. Level 0 and any unknown value leave all three blocks gray.
		switch (level) {
		case STRONG_LEVEL:
			mTextView1.setBackgroundColor(RED_COLOR);
			mTextView2.setBackgroundColor(YELLOW_COLOR);
			mTextView3.setBackgroundColor(GREEN_COLOR);
			break;
		case NORMAL_LEVEL:
			mTextView1.setBackgroundColor(RED_COLOR);
			mTextView2.setBackgroundColor(YELLOW_COLOR);
			mTextView3.setBackgroundColor(GRAY_COLOR);
			break;
		case WEAK_LEVEL:
			mTextView1.setBackgroundColor(RED_COLOR);
			mTextView2.setBackgroundColor(GRAY_COLOR);
			mTextView3.setBackgroundColor(GRAY_COLOR);
			break;
		default:
			mTextView1.setBackgroundColor(GRAY_COLOR);
			mTextView2.setBackgroundColor(GRAY_COLOR);
			mTextView3.setBackgroundColor(GRAY_COLOR);
			break;
		}
	}
}
