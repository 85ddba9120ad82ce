/*
 * Supplies an ExpandableListView with a two-level list, with continents as groups and each
 * continent's countries as children, all read from the list passed to the constructor. Group rows
 * show a continent name, an open or closed arrow and a divider. Child rows show a country name and
 * a check image whose selected state follows the country's own flag. Both levels inflate the same
 * row layout and switch its parts on or off per level. Callers change the selection flags in place
 * on the shared list, then call notifyDataSetChanged to redraw.
 */
package com.ge.iVMS.ui.control.loading.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.control.loading.country.manager.UIHikContinent;
import com.ge.iVMS.ui.control.loading.country.manager.UIHikCountry;

import java.util.ArrayList;

public class CountryExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext = null;
    /**
     * The constructor replaces this with the caller's list reference, so changes the caller makes
     * to that list appear here once notifyDataSetChanged is called.
     */
    private ArrayList<UIHikContinent> mContinentList = new ArrayList<UIHikContinent>();

    public CountryExpandableListAdapter(Context context, ArrayList<UIHikContinent> continentList) {
        mContext = context;
        mContinentList = continentList;
    }

    @Override
    public int getGroupCount() {
        return mContinentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        UIHikContinent continent = mContinentList.get(groupPosition);
        // The child count is the size of the continent's country list, so groupPosition must be in
        // range or the list lookup throws.
        return continent.getCountryList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mContinentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        UIHikContinent continent = mContinentList.get(groupPosition);
        return continent.getCountryList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions; hasStableIds returns false, so the list does
        // not rely on them staying the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A recycled row may have been a child row, because both levels share one layout, which is
        // why every sub-view below is set explicitly.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.config_country_selected_list_item, null);

        // The white background sets group rows apart from child rows, which use bg_common_color.
        convertView.setBackgroundResource(R.color.bg_white);

        UIHikContinent Continent = mContinentList.get(groupPosition);

        ImageView unfoldImageView = (ImageView) convertView.findViewById(R.id.country_unfold_imageview);
        unfoldImageView.setVisibility(View.VISIBLE);
        // The arrow image follows the expanded state, which SelectCountryControl's group click
        // handler toggles.
        if (isExpanded) {
            unfoldImageView.setBackgroundResource(R.mipmap.list_put_open);
        } else {
            unfoldImageView.setBackgroundResource(R.mipmap.list_put_away);
        }

        AlwaysMarqueeTextView nameTextView = (AlwaysMarqueeTextView) convertView.findViewById(R.id.country_name_textview);
        nameTextView.setText(Continent.getName(mContext));

        ImageView selectedImageView = (ImageView) convertView.findViewById(R.id.country_selected_imageview);
        // INVISIBLE rather than GONE keeps the image's space, so group names line up with child
        // names.
        selectedImageView.setVisibility(View.INVISIBLE);

        TextView devider = (TextView) convertView.findViewById(R.id.channel_list_group_divider);
        // The divider shows only under collapsed groups, so an open group runs straight into its
        // children.
        if (isExpanded) {
            devider.setVisibility(View.INVISIBLE);
        } else {
            devider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.config_country_selected_list_item, null);

        // Children get the common background colour, which must be reset here because the row may
        // have been a white group row.
        convertView.setBackgroundResource(R.color.bg_common_color);

        UIHikContinent continent = mContinentList.get(groupPosition);
        UIHikCountry country = continent.getCountryList().get(childPosition);

        ImageView flag = (ImageView) convertView.findViewById(R.id.country_unfold_imageview);
        // A child has no arrow, but the arrow view stays in place to keep the row layout the same
        // as a group row.
        flag.setVisibility(View.INVISIBLE);

        TextView nameTextView = (TextView) convertView.findViewById(R.id.country_name_textview);
        nameTextView.setText(country.getName());


        ImageView selectedImageView = (ImageView) convertView.findViewById(R.id.country_selected_imageview);
        selectedImageView.setVisibility(View.VISIBLE);
        // The selected state mirrors the flag that SelectCountryControl's child click handler sets
        // on exactly one country.
        selectedImageView.setSelected(country.isSelected());

        TextView devider = (TextView) convertView.findViewById(R.id.channel_list_group_divider);
        // Child rows never show the group divider.
        devider.setVisibility(View.INVISIBLE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the OnChildClickListener that records the pick.
        return true;
    }
}
