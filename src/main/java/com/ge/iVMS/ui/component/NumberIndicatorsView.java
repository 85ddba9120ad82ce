/*
 * Badge view that centers one bold, single-line text label inside a rounded, colored background.
 * setNum formats the count, and setStyle picks one of two color schemes and rebuilds the
 * background.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NumberIndicatorsView extends RelativeLayout {
	private TextView mNumberTextView = null;

	public NumberIndicatorsView(Context context) {
		this(context, null);
	}

	public NumberIndicatorsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Minimum width in pixels; the corner radius of 24 set in setStyle is half of it.
		this.setMinimumWidth(48);

		mNumberTextView = new TextView(context);
		mNumberTextView.setSingleLine(true);
		mNumberTextView.setPadding(8, 0, 8, 0);
		mNumberTextView.setText("");
		mNumberTextView.setTextSize(10);
		mNumberTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		LayoutParams numberTxtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numberTxtParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(mNumberTextView, numberTxtParams);
	}

	public void setNum(int number) {
		// Values 1 to 99 are shown as they are and 100 or more as 99+ (250 shows 99+). Zero or a
		// negative number leaves the previous text unchanged.
		if ((number > 0) && (number < 100)) {
			mNumberTextView.setText(String.valueOf(number));
		} else if (number >= 100) {
			mNumberTextView.setText(String.format("%s", "99+"));
		}
	}

	// style: 0 : white background and red number, otherwise: red background and
	// white number
	public void setStyle(int style) {
		// The background stays white for style 0 and turns red for any other style; the text is
		// red for style 0 and white otherwise.
		int bgColor = Color.WHITE;
		int txtColor = Color.WHITE;

		if (0 == style) {
			txtColor = Color.parseColor("#ca2c32");
		} else {
			txtColor = Color.WHITE;
			bgColor = Color.parseColor("#ca2c32");
		}

		mNumberTextView.setTextColor(txtColor);

		// set background
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(bgColor);
		drawable.setCornerRadius(24);
		this.setBackgroundDrawable(drawable);
	}
}
