/*
 * Feeds an expandable list of quality settings: each QualityGroupInfo in the supplied list becomes
 * a group row showing its name and current value, and each of its QualityChildInfo entries becomes
 * a child row with a name and a radio image that mirrors the child's selected flag. Rows are
 * inflated once and then rebound on reuse through bindGroupView and bindChildView. Both read the
 * list on every call, so changes to the list or its children show up the next time the view asks
 * for rows. setEnabled stores a flag that bindGroupView uses when choosing group text colours.
 */
package com.ge.iVMS.ui.control.liveview.quality;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.iVMS.R;

import java.util.List;

/**
 *@desc 画质设置可展开列表适配器
 *
 */
public class QualityExpandableListAdapter extends BaseExpandableListAdapter
{
    private Context mContext = null;
    /**
     * Held by reference, not copied; every count and row lookup indexes into it, so positions
     * passed in must stay within its bounds.
     */
    private List<QualityGroupInfo> mGroupList = null;
    private LayoutInflater mLayoutInflater = null;
    /**
     * Starts true, so no row is greyed until setEnabled(false) is called.
     */
    private boolean mTextEnabled = true;

    /** 
     * @desc 构造函数 
     */
    public QualityExpandableListAdapter(Context context, List<QualityGroupInfo> groupList)
    {
        this.mContext = context;
        this.mGroupList = groupList;

        // Resolved once here so every row inflation reuses the same inflater.
        mLayoutInflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount()
    {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return mGroupList.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return mGroupList.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // The position doubles as the ID; because hasStableIds returns false, the list does not
        // rely on these IDs persisting when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Child IDs restart at zero in each group, so they identify a child only together with its
        // group position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent)
    {
        if (null == convertView)
        {
            // Inflated only when there is no recycled row to reuse; a recycled row keeps its old
            // text and state until the bind call overwrites them.
            convertView =
                    mLayoutInflater.inflate(R.layout.quality_list_groupitem_layout, null);
        }
        bindGroupView(convertView, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent)
    {
        if (null == convertView)
        {
            convertView =
                    mLayoutInflater.inflate(R.layout.quality_list_childitem_layout, null);
        }
        bindChildView(convertView, groupPosition, childPosition, isLastChild);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    private void bindChildView(View convertView, int groupPosition, int childPosition,
            boolean isLastChild)
    {
        QualityChildInfo qualityChildInfo =
                mGroupList.get(groupPosition).getChild().get(childPosition);
        TextView textView =
                (TextView) convertView.findViewById(R.id.quality_custom_list_left_textview);
        textView.setText(qualityChildInfo.getValueName());

        ImageView imageView =
                (ImageView) convertView.findViewById(R.id.quality_custom_list_radio_imgaview);
        // The selected state is set for both true and false, so a recycled row never keeps a
        // previous child's mark.
        imageView.setSelected(qualityChildInfo.isSelected());
    }

    private void bindGroupView(View convertView, int groupPosition, boolean isExpanded)
    {
        QualityGroupInfo qualityGroupInfo = mGroupList.get(groupPosition);
        ImageView unfoldImageView =
                (ImageView) convertView.findViewById(R.id.custom_quality_unfold_imageview);
        TextView divider =
                (TextView) convertView.findViewById(R.id.custom_quality_list_group_divider);
        // Expanded groups show the open arrow and hide the divider; collapsed groups show the away
        // arrow and the divider.
        if (isExpanded)
        {
            unfoldImageView.setBackgroundResource(R.mipmap.list_put_open);
            divider.setVisibility(View.GONE);
        }
        else
        {
            unfoldImageView.setBackgroundResource(R.mipmap.list_put_away);
            divider.setVisibility(View.VISIBLE);
        }

        // 最后一个分组不显示分隔线
        if (groupPosition == mGroupList.size() - 1)
        {
            // Overrides the choice above: with four groups, position 3 is the last and never shows
            // a divider, whether expanded or not.
            divider.setVisibility(View.GONE);
        }

        TextView leftTextView =
                (TextView) convertView.findViewById(R.id.quality_custom_list_left_textview);
        // Formatting with %s turns a null group name into the text null instead of failing.
        leftTextView.setText(String.format("%s", qualityGroupInfo.getGroupName()));

        TextView rightTextView =
                (TextView) convertView.findViewById(R.id.quality_custom_list_right_textview);
        rightTextView.setText(qualityGroupInfo.getValueName());

        // Greying needs all three conditions: the adapter is disabled, the row is not the first,
        // and the first group's current value equals the kMainStream string. For example, when
        // disabled with group 0 showing that string, groups 1 to 3 turn grey and group 0 keeps its
        // normal colour.
        if (!mTextEnabled && (0 != groupPosition) && mContext.getString(R.string.kMainStream).equals(mGroupList.get(0).getValueName()))
        {
            leftTextView.setTextColor(Color.GRAY);
            rightTextView.setTextColor(Color.GRAY);
        }
        else
        {
            // Both branches set the colours, so a recycled row that was grey gets the normal
            // colour back.
            leftTextView.setTextColor(
                    mContext.getResources().getColor(R.color.live_view_item_text_color));
            rightTextView.setTextColor(
                    mContext.getResources().getColor(R.color.live_view_item_text_color));
        }
    }

    /**
     * Only stores the flag; rows already on screen change colour the next time they are bound.
     */
    public void setEnabled(boolean enabled){
    	mTextEnabled = enabled;
    }
}
