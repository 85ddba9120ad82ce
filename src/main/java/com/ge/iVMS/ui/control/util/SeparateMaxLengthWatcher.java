/*
 * Keeps an EditText within a byte limit measured in GB2312 and regroups its text into blocks of
 * four characters joined by '-'. All work happens in onTextChanged: the byte check either records
 * the text as the last accepted one or puts that text back, then the content is stripped, rebuilt
 * in groups of four and the caret repositioned.
 */
package com.ge.iVMS.ui.control.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SeparateMaxLengthWatcher implements TextWatcher
{
    /**
     * Limit on the GB2312 byte length of the whole text, not on its character count.
     */
    private int mMaxLen = 1;

    private EditText mEditText = null;

    /**
     * Last text that fit within mMaxLen; put back when an edit exceeds the limit.
     */
    private String mOldText = "";

    private int mOldFoucs = 0;

    public SeparateMaxLengthWatcher(int maxLen, EditText editText)
    {
        mMaxLen = maxLen;
        mEditText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (mEditText == null)
        {
            return;
        }
        String newText = mEditText.getText().toString();
        if (null == newText)
        {
            return;
        }
        byte[] newBytes;

        try
        {
            // Two-byte GB2312 characters count double against mMaxLen; if the charset is
            // unsupported the check is skipped and regrouping still runs.
            newBytes = newText.getBytes("GB2312");
            if (null == newBytes || newBytes.length == 0)
            {
                mOldText = "";
                return;
            }
            if (newBytes.length <= mMaxLen)
            {
                mOldText = newText;
            }
            else
            {
                mOldFoucs = start;
                // Undoes the over-long edit and puts the caret where the edit started, capped at
                // the restored length.
                mEditText.setText(mOldText);
                if (mOldFoucs > mEditText.length())
                {
                    mOldFoucs = mEditText.length();
                }
                mEditText.setSelection(mOldFoucs);
                return;
            }

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        // The early return below fires only for empty text, since any non-empty text sets either
        // isDelete or isDeleteAll.
        int end = start + count;
        // 改动未到达文本末尾（光标在文本中间）
        boolean isDelete = end < s.length();
        // 改动到达文本末尾且文本非空
        boolean isDeleteAll = !isDelete && s.length() > 0;
        if (!isDelete && !isDeleteAll)
        {
            return;
        }
        String oldStr = s.toString();
        // Text stays as typed when it is four characters with a dash at index 4 ("ABCD-") or eight
        // characters with a dash at index 9 ("ABCD-EFGH-"); everything else is regrouped.
        List<Integer> list = getChildIndexFromString(oldStr, "-");
        // 已按分隔位置排好的 4 位或 8 位内容不再重新分组
        if ((!list.contains(4) || oldStr.replace("-", "").length() != 4) && (!list.contains(9) || oldStr.replace("-", "").length() != 8))
        {
            String str = s.toString();
            String tempStr = str.replace("-", "");
            tempStr = tempStr.replace(" ", "");
            StringBuilder builder = new StringBuilder();
            // 每 4 个字符插入一个“-”
            for (int i = 0; i < tempStr.length(); i += 4)
            {
                // The last group may be short: "ABCDEFGHIJ" becomes "ABCD-EFGH-IJ".
                if (i > 0)
                {
                    builder.append("-");
                }
                if ((i + 4) <= tempStr.length())
                {
                    builder.append(tempStr.substring(i, i + 4));
                }
                else
                {
                    builder.append(tempStr.substring(i, tempStr.length()));
                }
            }
            // Detached so the setText below does not re-enter onTextChanged; it is reattached once
            // the caret is placed.
            mEditText.removeTextChangedListener(this);
            // 设置新的字符串
            mEditText.setText(builder);
            // 光标在文本中间且最多改动一个字符
            if (isDelete && count <= 1)
            {
                // Pure deletion: with start 5 and before 1, (5 - 1 + 1) % 5 == 0 puts the caret at
                // 4; otherwise it goes to start - before + 1, capped to the new length.
                if (count == 0)
                {
                    // 删除的时候跳过“-”
                    if ((start - before + 1) % 5 == 0)
                    {
                        mEditText.setSelection(Math.max(start - before, 0));
                    }
                    else
                    {
                        mEditText.setSelection(Math.max(Math.min(start - before + 1, builder.length()), 0));
                    }
                }
                else
                {
                    // One inserted character: start 4, before 0 and count 1 give 5, so the caret
                    // goes to end - before + 1 = 6, capped to the new length; otherwise to end -
                    // before.
                    if ((start - before + count) % 5 == 0)
                    {
                        mEditText.setSelection(Math.max(Math.min(end - before + 1, builder.length()), 0));
                    }
                    else
                    {
                        mEditText.setSelection(Math.max(end - before, 0));
                    }
                }

            } // end of if (isDelete && count <= 1)
            else
            {
                mEditText.setSelection(builder.length());
            }
            mEditText.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    /**
     * Returns the start index of each non-overlapping match of son, in order, logging each;
     * "ABCD-EF-" with "-" gives [4, 7].
     */
    private List<Integer> getChildIndexFromString(String father, String son)
    {
        List<Integer> listStart = new ArrayList<Integer>();
        int startIndex = 0;
        while (father.indexOf(son, startIndex) != -1)
        {
            startIndex = father.indexOf(son, startIndex);

            Log.e("SID", "getChildIndexFromString: startIndex=" + startIndex + "");

            listStart.add(startIndex);
            startIndex = startIndex + son.length();
        }

        return listStart;
    }
}
