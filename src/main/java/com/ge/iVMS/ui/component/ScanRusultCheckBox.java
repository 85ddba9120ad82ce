/*
 * Image view that acts as a two-state check box: it swaps its background between the selected and
 * unselected images and records the state in mStatus, which getCheckBoxType returns.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ge.iVMS.R;

public class ScanRusultCheckBox extends ImageView
{
    //选中
    public static final int YES = 0x00000000;
    //未选中
    public static final int NO = 0x00000001;

    private int mStatus = NO;

    public ScanRusultCheckBox(Context context)
    {
        this(context,null);
    }
    public ScanRusultCheckBox(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.customCheckBoxStyle);
    }

    public ScanRusultCheckBox(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        // Every new box starts unchecked.
        setBackGroundType(NO);
    }
    private void setBackGroundType(int type){
        switch(type)
        {
            case YES:
                mStatus = YES;
                setBackgroundResource(R.mipmap.list_checkbox_btn_sel);
                break;
            case NO:
                mStatus = NO;
                setBackgroundResource(R.mipmap.list_checkbox_btn);
                break;
            // Any value other than YES or NO falls back to unchecked, so mStatus only ever holds
            // YES or NO.
            default:
                mStatus = NO;
                setBackgroundResource(R.mipmap.list_checkbox_btn);
                break;
        }
    }
    public int getCheckBoxType()
    {
        return mStatus ;
    }

    public void setCheckBoxType(int type)
    {
        setBackGroundType(type);
    }

}
