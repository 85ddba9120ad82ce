/*
 * Limits an EditText's content to a number of bytes measured in GB2312, by putting back the last
 * text that fit.
 */
package com.ge.iVMS.ui.control.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * 
 * 限制字符串的GB2312字节长度
 * 》根据需求更新－直接限定字符串字节数：maxLen - 设置最大字节数
 * 
 * 1、中文/中文标点：UTF-8 3字节，GB2312 2字节
 * 2、数字／字母：UTF-8 1字节，GB2312 1字节
 */
public class MaxLengthWatcher implements TextWatcher
{
    
    private int     mMaxLen = 1;    //最大字节数
    
    private EditText mEditText = null;
    
    /**
     * The last text that fit the limit; it is restored when an edit goes over.
     */
    private String  mOldText = "";
    
    private int mOldFoucs = 0;
    
    
    public MaxLengthWatcher(int maxLen, EditText editText)
    {
        mMaxLen = maxLen;
        mEditText = editText;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (mEditText == null)
        {
            return;
        }
        
        // Measures the widget's whole current text, not just the inserted part.
        String text = mEditText.getText().toString();
        if (text == null)
        {
            return;
        }
        
        try
        {
            byte[] bytes = text.getBytes("GB2312");
            if (bytes == null || bytes.length == 0)
            {
                mOldText = "";
                return;
            }
            
            // For example, with a limit of 4 and "ab中" (4 bytes) stored, typing another Chinese
            // character makes 6 bytes. "ab中" is restored, and the cursor goes to where the
            // insertion began (3), clamped to the restored length.
            if (bytes.length > mMaxLen)
            {
                //超过最大长度
                mOldFoucs = start;
                // setText fires this watcher again. The restored text fits, so that nested call
                // simply stores it as mOldText again.
                mEditText.setText(mOldText);
                
                if (mOldFoucs > mEditText.length())
                {
                    mOldFoucs = mEditText.length();
                }
                mEditText.setSelection(mOldFoucs);
            }
            else
            {
                mOldText = text;
            }
        }
        catch (UnsupportedEncodingException e)
        {            
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {

    }

}
