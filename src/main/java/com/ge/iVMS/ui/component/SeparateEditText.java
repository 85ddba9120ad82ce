/*
 * Text field that can hand back its content with the hyphen separators removed.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;

/********************************************************
 * 名称: SeparateEditText
 * 描述:分隔格式文本编辑控件
 *******************************************************/
public class SeparateEditText extends ClearEditText
{

    public SeparateEditText(Context context)
    {
        super(context);
    }

    public SeparateEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Registers this view as its own text-change listener, which requires the parent type to
        // implement TextWatcher.
        addTextChangedListener(this);

    }

    public SeparateEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        addTextChangedListener(this);

    }
    /**
     * 得到不含分隔符的文本
     * */
    public String getTextWithoutSeparate()
    {
        String strSeparate = "-";

        // Removes every hyphen, so 12-34-56 becomes 123456, and text with no hyphen comes back
        // unchanged.
        return super.getText().toString().replace(strSeparate, "");

    }

}
