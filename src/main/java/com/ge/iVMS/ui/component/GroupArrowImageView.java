/*
 * Image view that toggles a group arrow between two states, PUSH and PULL, and keeps its icon in
 * step with the stored state. Every state change goes through setBackGroundType, so the field and
 * the drawn image always agree; the view starts in PULL.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ge.iVMS.R;

public class GroupArrowImageView extends ImageView{
	public static final int PUSH = 1;
	public static final int PULL = 2;
	/**
	 * Only ever holds PUSH or PULL, because setBackGroundType maps any other value to PULL.
	 */
	private int mCurrStatus = PULL;
	public GroupArrowImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GroupArrowImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GroupArrowImageView(Context context) {
		this(context, null);
	}

	private void init() {
		setBackGroundType(PULL);
	}

	public int getGroupArrowType() {
		return mCurrStatus;
	}

	public boolean isGroupArrowPush() {
		return (mCurrStatus==PUSH)?true:false;
	}
	public void setGroupArrowType(int nType) {
		setBackGroundType(nType);
	}

	private void setBackGroundType(int backgroundType) {
		switch (backgroundType) {
		case PUSH:
			mCurrStatus=PUSH;
			setImageResource(R.mipmap.list_put_open);
			break;
		case PULL:
			mCurrStatus=PULL;
			setImageResource(R.mipmap.list_put_away);
			break;
		default:
			mCurrStatus=PULL;
			setImageResource(R.mipmap.list_put_away);
			break;
		}

	}

}
