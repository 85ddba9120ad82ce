package com.ge.iVMS.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * Edit box with a clear icon at its right end, shown while it has focus and holds text; a tap on
 * the icon empties it. The icon is the right compound drawable given in the layout, or the
 * platform's clear icon when the layout gives none.
 * The TextWatcher methods keep the icon in step with the text. TextView already calls
 * onTextChanged on itself, so no registration is needed; a subclass that also registers itself
 * (SeparateEditText) only repeats the same update.
 */
public class ClearEditText extends EditText implements TextWatcher {

	/** One shake: 10 px to the right and back, five times in one second */
	private static final int SHAKE_DISTANCE = 10;
	private static final int SHAKE_CYCLES = 5;
	private static final long SHAKE_DURATION = 1000;

	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
			// The platform icon is large; it is drawn one line high.
			int size = getLineHeight();
			mClearDrawable.setBounds(0, 0, size, size);
		} else {
			mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		}
		updateClearIcon();
	}

	/**
	 * Shows the icon only while focused and not empty. init runs after the super constructor,
	 * which may already have set text, so the field can still be null here.
	 */
	private void updateClearIcon() {
		if (mClearDrawable == null) {
			return;
		}
		boolean visible = hasFocus() && getText() != null && getText().length() > 0;
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = visible ? mClearDrawable : null;
		if (drawables[2] != right) {
			setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A release over the icon clears the text instead of moving the cursor.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int iconLeft = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
			if (event.getX() >= iconLeft && event.getX() <= getWidth() - getPaddingRight()) {
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);
		updateClearIcon();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Shakes the box sideways to point at a wrong or missing entry.
	 */
	public void setShakeAnimation() {
		Animation shake = new TranslateAnimation(0, SHAKE_DISTANCE, 0, 0);
		shake.setInterpolator(new CycleInterpolator(SHAKE_CYCLES));
		shake.setDuration(SHAKE_DURATION);
		startAnimation(shake);
	}
}
