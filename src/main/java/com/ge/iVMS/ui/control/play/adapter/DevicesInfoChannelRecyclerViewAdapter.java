/*
 * Backs a two-level selection list in which each device row can expand to show its channel rows,
 * and channels can be picked up to a configurable limit. Binding reads devices and channels from
 * mInfoList, and each click handler changes the selection flags on the device and channel objects,
 * keeps mSelectedChannelInfo in step, and then redraws the whole list with notifyDataSetChanged. A
 * device's checkbox state is derived from its channels, so channel clicks recount their siblings
 * afterwards. Only one device is expanded at a time, and getSelectedChannelInfo rebuilds the
 * selection from the channel flags whenever it is called.
 */
package com.ge.iVMS.ui.control.play.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.CheckBoxImageView;
import com.ge.iVMS.ui.component.GroupArrowImageView;
import com.ge.iVMS.ui.control.play.outInter.entity.UIChannelInfo;
import com.ge.iVMS.ui.control.play.outInter.entity.UIDeviceInfo;
import com.ge.iVMS.ui.control.play.outInter.enumeration.CHECK_BOX_TYPE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备 所有通道信息 分类 列表适配器
 * ClassName:DevicesInfoChannelRecyclerViewAdapter
 */
public class DevicesInfoChannelRecyclerViewAdapter extends MenuRightViewBaseAdapter<UIDeviceInfo, UIChannelInfo, DevicesInfoChannelRecyclerViewAdapter.DeviceInfoViewHolder, DevicesInfoChannelRecyclerViewAdapter.ChannelInfoViewHolder> {
    /**
     * Each field holds only the view inflated most recently, because every call to the view-holder
     * factories overwrites it.
     */
    private View mMainView;
    private View mSubView;

    /**
     * Upper bound on mSelectedChannelInfo size, checked before each single add; default 32,
     * changeable at runtime through setMaxChannelNum.
     */
    private int MAX_CHANNEL_NUM = 32;

    /**
     * 已选中的通道列表
     */
    private final List<UIChannelInfo> mSelectedChannelInfo = Collections.synchronizedList(new ArrayList<>());
    /**
     * When true, channels whose type is 3 are hidden when bound and skipped by device-level
     * select-all.
     */
    private boolean mIsFilterZeroChannel = false; // 是否过滤掉 "Zero-Channel"

    public DevicesInfoChannelRecyclerViewAdapter(Context context) {
        super(context);
    }

    /**
     * Device rows and channel rows inflate the same layout; they differ only in which child views
     * their holders look up and use.
     */
    protected DeviceInfoViewHolder getMainViewHolder(LayoutInflater layoutInflater) {
        mMainView = layoutInflater.inflate(R.layout.menu_right_bar_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mMainView.setLayoutParams(lp);
        return new DeviceInfoViewHolder(mMainView);
    }

    protected ChannelInfoViewHolder getSubViewHolder(LayoutInflater layoutInflater) {
        mSubView = layoutInflater.inflate(R.layout.menu_right_bar_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSubView.setLayoutParams(lp);
        return new ChannelInfoViewHolder(mSubView);
    }

    /**
     * Picks the arrow style from the expand flag and the checkbox style from the device's
     * selection state: ALL gives type 1, SOME gives type 2, and anything else gives type 3.
     */
    @Override
    protected void onBindMainViewHolder(DeviceInfoViewHolder holder, int position, int mainPosition) {
        UIDeviceInfo uiDeviceInfo = mInfoList.get(mainPosition);
        holder.main_title.setText(uiDeviceInfo.getDeviceName()); // 设备名
        holder.main_title.setMarquee();
        holder.mainPosition = mainPosition;
        int drawableId = uiDeviceInfo.getDeviceTypeIcon();
        holder.icon.setImageResource(drawableId);
        if (uiDeviceInfo.isExpand()) { // "箭头" 类型
            holder.arrow.setGroupArrowType(1);
        } else {
            holder.arrow.setGroupArrowType(2);
        }
        switch (uiDeviceInfo.getIsSelected()) { // "复选框" 类型
            case ALL: {
                holder.checkbox.setCheckBoxType(1);
                break;
            }
            case SOME: {
                holder.checkbox.setCheckBoxType(2);
                break;
            }
            default: {
                holder.checkbox.setCheckBoxType(3);
            }
        }
    }

    /**
     * Binds one channel of the device at mainPosition into both the list-style and the grid-style
     * children, so either layout mode can be shown without rebinding.
     */
    @Override
    protected void onBindSubViewHolder(ChannelInfoViewHolder holder, int position, int mainPosition, int subPosition) {
        UIDeviceInfo deviceInfo = mInfoList.get(mainPosition);
        UIChannelInfo uiChannelInfo = deviceInfo.getChannelList().get(subPosition);
        holder.main_title.setText(uiChannelInfo.getChannelName()); // 通道名
        holder.main_title.setMarquee();
        holder.grid_main_title.setText(uiChannelInfo.getChannelName()); // 通道名
        holder.grid_main_title.setMarquee();
        int drawableId = uiChannelInfo.getChannelInfoIcon();
        holder.icon.setImageResource(drawableId);
        Uri uri = uiChannelInfo.getChannelPictureUri();
        // Thumbnail cell width is mAllWidth / mColumnNum in integer math, and height is that width
        // divided by 1.33; for example 1080 / 3 gives 360 wide and 270 high.
        holder.grid_picture_thumbnail.getLayoutParams().height = (int) ((mAllWidth / mColumnNum) / 1.33F);
        RequestOptions requestOptions = new RequestOptions();
        // Glide is told to decode at the same cell size, and the same bitmap serves as both the
        // loading placeholder and the failure image.
        requestOptions.placeholder(R.mipmap.image_loading_fail_bg).error(R.mipmap.image_loading_fail_bg).override(mAllWidth / mColumnNum, (int) ((mAllWidth / mColumnNum) / 1.33F));
        Glide.with(mContext).load(uri).apply(requestOptions).into(holder.grid_picture_thumbnail);
        // Visibility is set only while filtering is on, so with it off this step leaves the row's
        // visibility unchanged.
        if (mIsFilterZeroChannel) { // 是否过滤掉 "Zero-Channel" 为真，则通道类型为 "Zero-Channel" 的进行过滤隐藏呈现
            if (uiChannelInfo.getChannelType() == 3) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
        // Channels have no partial state, so SOME is drawn like ALL, as a full check.
        switch (uiChannelInfo.getIsSelected()) { // "复选框" 类型
            case ALL:
            case SOME: {
                holder.checkbox.setCheckBoxType(1);
                holder.grid_checkbox.setCheckBoxType(1);
                break;
            }
            default: {
                holder.checkbox.setCheckBoxType(3);
                holder.grid_checkbox.setCheckBoxType(3);
                break;
            }
        }
        // The positions are stored so onClick can find this channel again in mInfoList without
        // asking the adapter.
        holder.mainPosition = mainPosition;
        holder.subPosition = subPosition;
        updateCurrLayoutMode(holder.linear, holder.grid);
        updatePictureModePadding(holder.grid, subPosition);
    }

    /**
     * Returns a device's channels only while it is expanded and null while it is collapsed.
     */
    protected List<UIChannelInfo> getSubItemList(int position) {
        UIDeviceInfo uiDeviceInfo = mInfoList.get(position);
        if (uiDeviceInfo.isExpand()) {
            return uiDeviceInfo.getChannelList();
        }
        return null;
    }

    /**
     * Holder for a device row; the row body and the arrow both toggle expansion, and the checkbox
     * selects or clears all of the device's channels.
     */
    class DeviceInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AlwaysMarqueeTextView main_title;

        private GroupArrowImageView arrow;
        private CheckBoxImageView checkbox;
        private ImageView icon;
        /**
         * Index into mInfoList from the last bind, read by onClick to find the device.
         */
        private int mainPosition;

        public DeviceInfoViewHolder(View itemView) {
            super(itemView);
            initViews();
            initListeners();
            initDefaultData();
        }

        private void initViews() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.text_color_white));
            main_title = itemView.findViewById(R.id.main_title);

            arrow = itemView.findViewById(R.id.arrow);

            checkbox = itemView.findViewById(R.id.checkbox);

            icon = itemView.findViewById(R.id.icon);
        }

        private void initListeners() {
            itemView.setOnClickListener(this);
            arrow.setOnClickListener(this);
            checkbox.setOnClickListener(this);
        }

        private void initDefaultData() {
            arrow.setVisibility(View.VISIBLE); // 默认开启
        }

        /**
         * After either action the whole list is redrawn, since expanding one device collapses the
         * others and selection changes affect both device and channel rows.
         */
        @Override
        public void onClick(View v) {
            // mainPosition comes from the last bind, so the list may have shrunk since then; a
            // stale index ends the click without doing anything.
            if (mInfoList == null || mInfoList.size() <= mainPosition) {
                return;
            }
            UIDeviceInfo uiDeviceInfo = mInfoList.get(mainPosition);
            // The old state is read first, then every device is collapsed and the clicked one set
            // to the opposite, so at most one device stays expanded and clicking the expanded one
            // collapses all.
            if (v == arrow || v == itemView) {
                boolean isExpand = uiDeviceInfo.isExpand();
                for (UIDeviceInfo deviceInfo : mInfoList) {
                    deviceInfo.setIsExpand(false);
                }
                uiDeviceInfo.setIsExpand(!isExpand);
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(mainPosition);
                }
                // The listener gets the new expand state and the device only if it implements
                // OnItemClickListener; other listener types are not notified.
                if (mOnRecyclerViewItemClickListener != null && mOnRecyclerViewItemClickListener instanceof OnItemClickListener) {
                    ((OnItemClickListener) mOnRecyclerViewItemClickListener).onUpdateExpand(!isExpand, uiDeviceInfo);
                }
            } else if (v == checkbox) {
                // Clearing removes each channel from mSelectedChannelInfo; the select branch below
                // adds channels one at a time until the limit is reached.
                if (v instanceof CheckBoxImageView) {
                    if (((CheckBoxImageView) v).isCheckBox()) { // 已选中则 全部取消选中
                        for (UIChannelInfo uiChannelInfo : uiDeviceInfo.getChannelList()) {
                            uiChannelInfo.setIsSelected(CHECK_BOX_TYPE.NO);
                            mSelectedChannelInfo.remove(uiChannelInfo);
                        }
                        uiDeviceInfo.setIsSelected(CHECK_BOX_TYPE.NO);
                    } else {
                        // i counts channels marked in this pass, and j counts zero-channels
                        // skipped by the filter; the device state is worked out from both once the
                        // loop ends.
                        int i = 0, j = 0;
                        for (UIChannelInfo uiChannelInfo : uiDeviceInfo.getChannelList()) {
                            // The limit is checked before each channel, so selection can stop part
                            // way; for example, with 30 already chosen and a limit of 32, two
                            // channels are added and every later one triggers
                            // onSelectedMaxCount(32).
                            if (mSelectedChannelInfo.size() < MAX_CHANNEL_NUM) {
                                // Skipped zero-channels are marked NO and counted in j, so they do
                                // not stop the device from reaching ALL.
                                if (mIsFilterZeroChannel && uiChannelInfo.getChannelType() == 3) {
                                    j++;
                                    uiChannelInfo.setIsSelected(CHECK_BOX_TYPE.NO);
                                    continue;
                                }
                                uiChannelInfo.setIsSelected(CHECK_BOX_TYPE.ALL);
                                mSelectedChannelInfo.add(uiChannelInfo);
                                i++;
                                if (mOnRecyclerViewItemClickListener != null && mOnRecyclerViewItemClickListener instanceof OnItemClickListener) {
                                    ((OnItemClickListener) mOnRecyclerViewItemClickListener).onSelectedItem(uiChannelInfo);
                                }
                            } else {
                                if (mOnRecyclerViewItemClickListener != null && mOnRecyclerViewItemClickListener instanceof OnItemClickListener) {
                                    ((OnItemClickListener) mOnRecyclerViewItemClickListener).onSelectedMaxCount(mSelectedChannelInfo.size());
                                }
                            }
                        }
                        // With 8 channels and 2 filtered out, i = 6 makes the device ALL, i = 4
                        // makes it SOME, and i = 0 clears it.
                        if (i <= 0) {
                            uiDeviceInfo.setIsSelected(false);
                        } else if (i < (uiDeviceInfo.getChannelList().size() - j)) {
                            uiDeviceInfo.setIsSelected(CHECK_BOX_TYPE.SOME);
                        } else {
                            uiDeviceInfo.setIsSelected(CHECK_BOX_TYPE.ALL);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for a channel row; it owns both the list-mode and grid-mode children and reacts to
     * clicks on either container or either checkbox.
     */
    class ChannelInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AlwaysMarqueeTextView main_title;
        private CheckBoxImageView checkbox;
        private ImageView icon;

        private AlwaysMarqueeTextView grid_main_title;
        private CheckBoxImageView grid_checkbox;
        private ImageView grid_picture_thumbnail;

        private View linear;
        private View grid;

        /**
         * Device index and channel index from the last bind; onClick uses them to find the channel
         * in mInfoList.
         */
        public int mainPosition;
        public int subPosition;


        public ChannelInfoViewHolder(View itemView) {
            super(itemView);
            initViews();
            initListeners();
        }

        private void initViews() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.main_divider_color));
            linear = itemView.findViewById(R.id.linear);
            main_title = itemView.findViewById(R.id.main_title);
            checkbox = itemView.findViewById(R.id.checkbox);
            icon = itemView.findViewById(R.id.icon);

            grid = itemView.findViewById(R.id.grid);
            grid_main_title = itemView.findViewById(R.id.grid_main_title);
            grid_checkbox = itemView.findViewById(R.id.grid_checkbox);
            grid_picture_thumbnail = itemView.findViewById(R.id.picture_thumbnail);
        }

        private void initListeners() {
            linear.setOnClickListener(this);
            grid.setOnClickListener(this);
            checkbox.setOnClickListener(this);
            grid_checkbox.setOnClickListener(this);
        }

        /**
         * Tapping the row body is turned into a tap on the matching checkbox, so the whole row
         * toggles selection in both list and grid modes.
         */
        @Override
        public void onClick(View view) {
            UIDeviceInfo deviceInfo = mInfoList.get(mainPosition);
            List<UIChannelInfo> uiChannelInfoList = deviceInfo.getChannelList();
            UIChannelInfo uiChannelInfo = uiChannelInfoList.get(subPosition);
            View v = view;
            if (v == linear) {
                v = checkbox;
            } else if (v == grid) {
                v = grid_checkbox;
            }
            if (v == checkbox || v == grid_checkbox) {
                if (v instanceof CheckBoxImageView) {
                    if (((CheckBoxImageView) v).isAllCheckBox()) { // 已选中则 取消选中
                        uiChannelInfo.setIsSelected(CHECK_BOX_TYPE.NO);
                        mSelectedChannelInfo.remove(uiChannelInfo);
                    } else {
                        // Selecting is refused once mSelectedChannelInfo holds MAX_CHANNEL_NUM
                        // entries; the channel stays unselected and the listener is told the
                        // current count.
                        if (mSelectedChannelInfo.size() < MAX_CHANNEL_NUM) {
                            uiChannelInfo.setIsSelected(CHECK_BOX_TYPE.ALL);
                            mSelectedChannelInfo.add(uiChannelInfo);
                            if (mOnRecyclerViewItemClickListener != null && mOnRecyclerViewItemClickListener instanceof OnItemClickListener) {
                                ((OnItemClickListener) mOnRecyclerViewItemClickListener).onSelectedItem(uiChannelInfo);
                            }
                        } else {
                            if (mOnRecyclerViewItemClickListener != null && mOnRecyclerViewItemClickListener instanceof OnItemClickListener) {
                                ((OnItemClickListener) mOnRecyclerViewItemClickListener).onSelectedMaxCount(mSelectedChannelInfo.size());
                            }
                        }
                    }
                }
                // The device's state is recounted from its channels' flags after every toggle; for
                // example 2 of 4 selected gives SOME, 4 of 4 gives ALL, 0 gives NO.
                int i = 0;
                for (UIChannelInfo uiChannelInfoTmp : uiChannelInfoList) {
                    if (uiChannelInfoTmp.isSelected()) {
                        i++;
                    }
                }
                if (i >= uiChannelInfoList.size()) {
                    deviceInfo.setIsSelected(CHECK_BOX_TYPE.ALL);
                } else if (i > 0) {
                    deviceInfo.setIsSelected(CHECK_BOX_TYPE.SOME);
                } else {
                    deviceInfo.setIsSelected(CHECK_BOX_TYPE.NO);
                }
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Returns the first device whose expand flag is set, or null when the list is null, empty or
     * fully collapsed.
     */
    public UIDeviceInfo getExpandUIDeviceInfo() {
        if (mInfoList == null || mInfoList.isEmpty()) {
            return null;
        }
        for (UIDeviceInfo uiDeviceInfo : mInfoList) {
            if (uiDeviceInfo.isExpand()) {
                return uiDeviceInfo;
            }
        }
        return null;
    }

    /**
     * Rebuilds the selection from each channel's isSelected flag across all devices, in device and
     * channel order, and returns the adapter's own mSelectedChannelInfo object, not a copy.
     */
    public List<UIChannelInfo> getSelectedChannelInfo() {
        if (mInfoList == null) {
            // With no data there can be no selection, so the internal list is emptied and
            // returned.
            mSelectedChannelInfo.clear();
            return mSelectedChannelInfo;
        }
        List<UIChannelInfo> list = new ArrayList<>();
        // The walk and the refill happen while holding the lock on mInfoList, which serializes
        // them with any other code that locks on that list.
        synchronized (mInfoList) {
            for (UIDeviceInfo uiDeviceInfo : mInfoList) {
                for (UIChannelInfo uiChannelInfo : uiDeviceInfo.getChannelList()) {
                    if (uiChannelInfo.isSelected()) {
                        list.add(uiChannelInfo);
                    }
                }
            }
            mSelectedChannelInfo.clear();
            mSelectedChannelInfo.addAll(list);
            return mSelectedChannelInfo;
        }
    }

    /**
     * Current selection limit used by both device-level and channel-level selection.
     */
    public int getMaxChannelNum() {
        return MAX_CHANNEL_NUM;
    }

    /**
     * Changes the limit for later selections only; channels already selected stay selected, even
     * beyond a lowered limit.
     */
    public void setMaxChannelNum(int maxChannelNum) {
        this.MAX_CHANNEL_NUM = maxChannelNum;
    }

    /**
     * Takes effect on the next bind and the next device-level select-all; it does not redraw the
     * list by itself.
     */
    public void setFilterZeroChannel(boolean filterZeroChannel) {
        mIsFilterZeroChannel = filterZeroChannel;
    }
}
