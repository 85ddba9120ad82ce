/*
 * An image view showing one of three check states, all, some or none, each with its own image that
 * layout attributes may override and that otherwise falls back to built-in images. The state is
 * set from attributes at construction and later by setCheckBoxType, and is read back through the
 * query methods.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ge.iVMS.R;

public class CheckBoxImageView extends ImageView {

    public static final int ALL = 1;
    public static final int SOME = 2;
    public static final int NO = 3;

    private int mStatus = NO;

    private int mResourceIdAll;
    private int mResourceIdSome;
    private int mResourceIdNo;

    public CheckBoxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom_check_box);
        // The initial state defaults to NO and is applied only after the three image ids below are
        // read, because setBackGroundType needs them.
        int attrType = a.getInt(3, NO);

        mResourceIdAll = a.getResourceId(R.styleable.custom_check_box_type_all, R.mipmap.list_checkbox_btn_sel);
        mResourceIdSome = a.getResourceId(R.styleable.custom_check_box_type_some, R.mipmap.list_rabiobox_btn_sel);
        mResourceIdNo = a.getResourceId(R.styleable.custom_check_box_type_no, R.mipmap.list_checkbox_btn);

        setBackGroundType(attrType);

        a.recycle();
    }

    public CheckBoxImageView(Context context){
        this(context,null);
    }

    public CheckBoxImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any value other than ALL, SOME or NO is treated as NO, so mStatus always holds one of the
     * three constants.
     */
    private void setBackGroundType(int type) {
        switch (type) {
        case ALL:
            mStatus = ALL;
            setImageResource(mResourceIdAll);
            break;
        case SOME:
            mStatus = SOME;
            setImageResource(mResourceIdSome);
            break;
        case NO:
            mStatus = NO;
            setImageResource(mResourceIdNo);
            break;
        default:
            mStatus = NO;
            setImageResource(mResourceIdNo);
            break;
        }
    }

    public int getCheckBoxType(){
        return mStatus;
    }

    public void setCheckBoxType(int type){
        setBackGroundType(type);
    }

    public boolean isAllCheckBox(){

        return mStatus == ALL;
    }

    public boolean isSomeCheckBox(){

        return mStatus == SOME;
    }

    /**
     * True for both full and partial checks; only NO counts as unchecked.
     */
    public boolean isCheckBox(){

        return mStatus == ALL || mStatus == SOME;
    }
}
