/*
 * Drives a two-level side-menu list in which favourites are the group rows and their channels are
 * the child rows, and keeps a shared selection of channels across all favourites. A channel is
 * identified by device type, device ID, channel type and channel number, so the same channel
 * listed under several favourites is selected or cleared everywhere at once. Each checkbox click
 * changes channel flags and the selection list, recomputes every favourite's all/some/none state,
 * then refreshes the whole list with notifyDataSetChanged. Selection is capped by MAX_CHANNEL_NUM,
 * and type-3 channels can be filtered out of display, group counts and group-wide selection.
 * Tapping a favourite collapses all others, so at most one favourite is expanded after a tap.
 */
package com.ge.iVMS.ui.control.play.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ge.iVMS.ui.control.play.outInter.entity.UIFavouriteInfo;
import com.ge.iVMS.ui.control.play.outInter.enumeration.CHECK_BOX_TYPE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 侧边控件收藏夹和通道数据Adapter
 */

public class FavouriteInfoChannelRecyclerViewAdapter extends MenuRightViewBaseAdapter<UIFavouriteInfo, UIChannelInfo, FavouriteInfoChannelRecyclerViewAdapter.FavoriteInfoViewHolder, FavouriteInfoChannelRecyclerViewAdapter.FavoriteChannelInfoViewHolder> {

    /**
     * 实时预览最大通道数量
     */
    private int MAX_CHANNEL_NUM = 32;
    /**
     * Selected channels with no duplicate keys. Click handlers add and remove single entries, and
     * getSelectedChannelInfo rebuilds the whole list from the channel flags and returns this same
     * object, so a caller holding it sees later changes.
     */
    private final List<UIChannelInfo> mSelectedChannelInfo = Collections.synchronizedList(new ArrayList<UIChannelInfo>());
    /**
     * When true, type-3 channels are hidden in the channel list, left out of a favourite's channel
     * total, and skipped when a whole favourite is checked.
     */
    private boolean mIsFilterZeroChannel = false;
    private View mMainView;
    private View mSubView;

    public FavouriteInfoChannelRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected FavoriteInfoViewHolder getMainViewHolder(LayoutInflater inflater) {
        // Group rows and channel rows inflate the same layout. Inflating with a null parent drops
        // the root's layout attributes, so full width and wrap-content height are set explicitly.
        mMainView = inflater.inflate(R.layout.menu_right_bar_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMainView.setLayoutParams(layoutParams);
        return new FavoriteInfoViewHolder(mMainView);
    }

    @Override
    protected FavoriteChannelInfoViewHolder getSubViewHolder(LayoutInflater inflater) {
        // The channel row uses both the linear and grid sections of this layout, and each bind
        // chooses which one is shown.
        mSubView = inflater.inflate(R.layout.menu_right_bar_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSubView.setLayoutParams(layoutParams);
        return new FavoriteChannelInfoViewHolder(mSubView);
    }

    @Override
    protected void onBindMainViewHolder(FavoriteInfoViewHolder holder, int position, int mainPosition) {
        // mainPosition indexes mInfoList and is stored on the holder so its click handlers can
        // find the favourite again.
        UIFavouriteInfo info = mInfoList.get(mainPosition);
        holder.main_title.setText(info.getFavouriteName());
        holder.main_title.setMarquee();
        holder.mainPosition = mainPosition;

        // Arrow type 1 is shown for an expanded favourite and type 2 for a collapsed one.
        if (info.isExpand()) {
            holder.arrow.setGroupArrowType(1);
        } else {
            holder.arrow.setGroupArrowType(2);
        }

        // The favourite checkbox has three states: ALL maps to 1, SOME to 2, and any other state
        // to 3.
        switch (info.getIsSelected()) {
            case ALL:
                holder.checkbox.setCheckBoxType(1);
                break;
            case SOME:
                holder.checkbox.setCheckBoxType(2);
                break;
            default:
                holder.checkbox.setCheckBoxType(3);
                break;
        }
    }

    @Override
    protected void onBindSubViewHolder(FavoriteChannelInfoViewHolder holder, int position, int mainPosition, int subPosition) {
        // The channel is found through its favourite and its index inside that favourite's list,
        // the same lookup the click handler uses.
        UIFavouriteInfo mainInfo = mInfoList.get(mainPosition);
        UIChannelInfo info = mainInfo.getChannelList().get(subPosition);
        holder.main_title.setText(info.getDeviceName());
        holder.main_title.setMarquee();
        holder.sub_title.setText(info.getChannelName());
        holder.sub_title.setMarquee();
        holder.grid_main_title.setText(info.getChannelName());
        holder.grid_main_title.setMarquee();
        int res = info.getChannelInfoIcon();
        holder.icon.setImageResource(res);

        //视频图片缩略图
        Uri bitmap = info.getChannelPictureUri();
        // The thumbnail is one column wide with height width/1.33. For example, mAllWidth 1080 and
        // mColumnNum 3 give 360, and 360/1.33 ≈ 270.7, which is cast to 270.
        holder.grid_picture_thumbnail.getLayoutParams().height = (int) ((mAllWidth / mColumnNum) / 1.33F);

        // Glide uses the same drawable while loading and on failure, and decodes at the computed
        // cell size so the image matches the grid cell.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.image_loading_fail_bg).
                error(R.mipmap.image_loading_fail_bg).
                override(mAllWidth / mColumnNum, (int) ((mAllWidth / mColumnNum) / 1.33F));
        Glide.with(mContext).load(bitmap).apply(options).into(holder.grid_picture_thumbnail);

        // Visibility is only changed here while the filter is on.
        if (mIsFilterZeroChannel) {
            // 通道类型3为零通道
            if (info.getChannelType() == 3) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
        // A channel checkbox has only two states, SOME and ALL both show as checked (1). The list
        // and grid checkboxes are kept in step.
        switch (info.getIsSelected()) {
            case ALL:
            case SOME:
                holder.checkbox.setCheckBoxType(1);
                holder.grid_checkbox.setCheckBoxType(1);
                break;
            default:
                holder.checkbox.setCheckBoxType(3);
                holder.grid_checkbox.setCheckBoxType(3);
                break;
        }

        // These positions are saved so FavoriteChannelInfoViewHolder.onClick can locate this
        // channel.
        holder.mainPosition = mainPosition;
        holder.subPosition = subPosition;

        // Layout mode and grid padding are reapplied on every bind because holders are reused for
        // other positions.
        updateCurrLayoutMode(holder.linear, holder.grid);
        updatePictureModePadding(holder.grid, subPosition);
    }

    @Override
    protected List<UIChannelInfo> getSubItemList(int groupPosition) {
        // A collapsed favourite reports null instead of its channels, and an expanded one supplies
        // its full channel list, including filtered type-3 entries that onBindSubViewHolder hides.
        UIFavouriteInfo mainInfo = mInfoList.get(groupPosition);
        if (mainInfo.isExpand()) {
            return mainInfo.getChannelList();
        } else {
            return null;
        }
    }

    /**
     * Returns the first expanded favourite, or null for a null or empty list or when none is
     * expanded. The group click handler collapses every favourite before expanding one.
     */
    public UIFavouriteInfo getExpandUIFavouriteInfo() {
        if (mInfoList == null || mInfoList.isEmpty()) {
            return null;
        }
        for (UIFavouriteInfo info : mInfoList) {
            if (info.isExpand()) {
                return info;
            }
        }
        return null;
    }

    /**
     * 判断channelInfo是否已在buff列表中存在
     *
     * @param buff 通道列表
     * @return true：已经存在  false：不存在
     */

    private boolean isAdd(UIChannelInfo info, List<UIChannelInfo> buff) {
        // Matches on the four-field channel key rather than on object identity, so copies of one
        // channel from different favourites count as already present.
        if (mInfoList == null) {
            return false;
        }
        for (UIChannelInfo channelInfo : buff) {
            if (channelInfo.getDeviceType() == info.getDeviceType()
                    && channelInfo.getDeviceID() == info.getDeviceID()
                    && channelInfo.getChannelType() == info.getChannelType()
                    && channelInfo.getChannelNo() == info.getChannelNo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据选中的channelInfo设置二级列表中对应的通道为选中状态
     *
     * @param info       已选中的channelinfo对象
     * @param isSelected 是否选中
     */

    private void setChannelSelected(UIChannelInfo info, boolean isSelected) {
        // Sets the flag on every channel with a matching key in every favourite, holding the
        // mInfoList lock for the whole scan.
        if (mInfoList == null) {
            return;
        }
        synchronized (mInfoList) {
            for (UIFavouriteInfo favouriteInfo : mInfoList) {
                for (UIChannelInfo channelInfo : favouriteInfo.getChannelList()) {
                    if (channelInfo.getDeviceType() == info.getDeviceType()
                            && channelInfo.getDeviceID() == info.getDeviceID()
                            && channelInfo.getChannelType() == info.getChannelType()
                            && channelInfo.getChannelNo() == info.getChannelNo()) {
                        if (isSelected) {
                            channelInfo.setIsSelected(CHECK_BOX_TYPE.ALL);
                        } else {
                            channelInfo.setIsSelected(CHECK_BOX_TYPE.NO);
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes the state of every favourite, because a single channel click can change channels
     * that appear under several favourites.
     */
    private void updateAllFavouriteSelectStatus() {
        if (mInfoList == null) {
            return;
        }
        synchronized (mInfoList) {
            for (UIFavouriteInfo info : mInfoList) {
                updateMainViewSelectStatus(info);
            }
        }
    }

    /**
     * 回显通道选中状态
     *
     * @param info UIFavouriteInfo对象
     */

    public void updateFavouriteSelectStatus(UIFavouriteInfo info) {
        //主动获取一次最新数据
        getSelectedChannelInfo();

        // The selection list is refreshed first. If nothing is selected, the method returns at
        // once and leaves the favourite's channel flags and state unchanged.
        if (mSelectedChannelInfo.isEmpty()) {
            return;
        }
        // Channels are only marked selected here, never cleared. The inner loop stops at the first
        // selected channel with the same key.
        for (UIChannelInfo channel : info.getChannelList()) {
            for (UIChannelInfo selectedChannel : mSelectedChannelInfo) {
                if (channel.getDeviceType() == selectedChannel.getDeviceType()
                        && channel.getDeviceID() == selectedChannel.getDeviceID()
                        && channel.getChannelType() == selectedChannel.getChannelType()
                        && channel.getChannelNo() == selectedChannel.getChannelNo()) {
                    channel.setIsSelected(true);
                    break;
                }
            }
        }
        // Run after the marking so the favourite's state reflects the channels just marked.
        updateMainViewSelectStatus(info);
    }

    /**
     * 根据从对应的二级列表数据更新一级列表对应选中状态
     */

    private void updateMainViewSelectStatus(UIFavouriteInfo info) {
        // With the filter on, type-3 channels are removed from the total but still counted if
        // selected. For example, 5 channels with one of type 3 and 4 selected gives 4 of 4, which
        // is ALL, while with the filter off it is 4 < 5, which is SOME. An empty list gives 0
        // selected, which is NO.
        int numIsSelected = 0;
        List<UIChannelInfo> channelList = info.getChannelList();
        int channelSize = channelList.size();
        for (UIChannelInfo channelInfo : channelList) {

            if (mIsFilterZeroChannel) {
                if (channelInfo.getChannelType() == 3) {
                    channelSize--;
                }
            }

            if (channelInfo.isSelected()) {
                numIsSelected++;
            }
        }

        if (numIsSelected == 0) {
            info.setIsSelected(CHECK_BOX_TYPE.NO);
        } else if (numIsSelected < channelSize) {
            info.setIsSelected(CHECK_BOX_TYPE.SOME);
        } else {
            info.setIsSelected(CHECK_BOX_TYPE.ALL);
        }
    }

    /**
     * 获取所有被选中的二级列表数据
     *
     * @return 被选中的二级列表数据对象的list集合
     */

    public List<UIChannelInfo> getSelectedChannelInfo() {
        // Returns null without touching the cached selection when there is no data.
        if (mInfoList == null) {
            return null;
        }

        // Collects flagged channels in favourite order and keeps only the first channel for each
        // key.
        List<UIChannelInfo> buff = new ArrayList<>();

        synchronized (mInfoList) {
            for (UIFavouriteInfo info : mInfoList) {
                for (UIChannelInfo channelInfo : info.getChannelList()) {
                    if (channelInfo.isSelected() && !isAdd(channelInfo, buff)) {
                        buff.add(channelInfo);
                    }
                }
            }
            // The shared list's contents are replaced while mInfoList is still locked.
            mSelectedChannelInfo.clear();
            mSelectedChannelInfo.addAll(buff);
        }

        return mSelectedChannelInfo;
    }

    public int getMaxChannelNum() {
        return MAX_CHANNEL_NUM;
    }

    /**
     * The cap is only checked on later clicks, and channels already selected are not dropped when
     * it is lowered.
     */
    public void setMaxChannelNum(int maxChannelNum) {
        MAX_CHANNEL_NUM = maxChannelNum;
    }

    /**
     * 是否过滤零通道
     *
     * @param isFilterZeroChannel true:不显示零通道 false:显示零通道
     */

    public void setFilterZeroChannel(boolean isFilterZeroChannel) {
        // No refresh is triggered here, so the filter takes effect on the next bind or state
        // recompute.
        mIsFilterZeroChannel = isFilterZeroChannel;
    }

    /**
     * Holder for a favourite row. A tap on the row or arrow toggles expansion, a checkbox tap
     * checks or clears all of its channels, and a long press is forwarded to the listener.
     */
    class FavoriteInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private AlwaysMarqueeTextView main_title;
        private GroupArrowImageView arrow;
        private CheckBoxImageView checkbox;
        private ImageView icon;
        /**
         * Set on each bind, and used to find the favourite when a click arrives.
         */
        private int mainPosition;

        public FavoriteInfoViewHolder(View itemView) {
            super(itemView);
            initViews();
            initListeners();
            initDefaultData();
        }

        private void initViews() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.text_color_white));
            main_title = (AlwaysMarqueeTextView) itemView.findViewById(R.id.main_title);
            arrow = (GroupArrowImageView) itemView.findViewById(R.id.arrow);
            checkbox = (CheckBoxImageView) itemView.findViewById(R.id.checkbox);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }

        private void initListeners() {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            arrow.setOnClickListener(this);
            checkbox.setOnClickListener(this);
        }

        private void initDefaultData() {
            arrow.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.list_collection_channel);
        }

        @Override
        public void onClick(View view) {
            // Ignores clicks whose stored position no longer fits the current list.
            if (mInfoList == null || mInfoList.size() <= mainPosition) {
                return;
            }
            UIFavouriteInfo info = mInfoList.get(mainPosition);
            if (view == arrow || view == itemView) {
                // The old state is read before every favourite is collapsed. An expanded favourite
                // therefore ends up collapsed, and a collapsed one ends up as the only expanded
                // favourite.
                boolean isExpand = info.isExpand();
                for (UIFavouriteInfo favouriteInfo : mInfoList) {
                    favouriteInfo.setIsExpand(false);
                }
                info.setIsExpand(!isExpand);

                // Scrolls back to the favourite's own position.
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(mainPosition);
                }

                if (mOnRecyclerViewItemClickListener != null && mOnRecyclerViewItemClickListener instanceof OnItemClickListener) {
                    ((OnItemClickListener) mOnRecyclerViewItemClickListener).onUpdateExpand(!isExpand, info);
                }
            } else if (view == checkbox && view instanceof CheckBoxImageView) {
                // When the checkbox reports isCheckBox(), each selected channel of this favourite
                // is cleared in every favourite and removed from the selection list.
                if (((CheckBoxImageView) view).isCheckBox()) {
                    for (UIChannelInfo channel : info.getChannelList()) {
                        if (channel.isSelected()) {
                            setChannelSelected(channel, false);
                            mSelectedChannelInfo.remove(channel);
                        }
                    }

                } else {
                    for (UIChannelInfo channel : info.getChannelList()) {
                        // The cap is checked per channel, and any channel reached at the cap
                        // raises onSelectedMaxCount instead. For example, with a cap of 32, 30
                        // already selected and 5 new channels, 2 are added and the listener is
                        // told 32 three times.
                        if (mSelectedChannelInfo.size() < MAX_CHANNEL_NUM) {
                            // Filtered type-3 channels are forced to NO and never added. This
                            // check only runs while the selection is below the cap.
                            if (mIsFilterZeroChannel && channel.getChannelType() == 3) {
                                channel.setIsSelected(CHECK_BOX_TYPE.NO);
                                continue;
                            }
                            setChannelSelected(channel, true);

                            // Prevents a second entry when the channel is already selected through
                            // another favourite.
                            if (!isAdd(channel, mSelectedChannelInfo)) {
                                mSelectedChannelInfo.add(channel);
                            }

                            // onSelectedItem fires for each channel processed here, including
                            // channels that were already in the list.
                            if (mOnRecyclerViewItemClickListener != null) {
                                if (mOnRecyclerViewItemClickListener instanceof OnItemClickListener) {
                                    ((OnItemClickListener) mOnRecyclerViewItemClickListener).onSelectedItem(channel);
                                }
                            }
                        } else {
                            if (mOnRecyclerViewItemClickListener != null) {
                                if (mOnRecyclerViewItemClickListener instanceof OnItemClickListener) {
                                    ((OnItemClickListener) mOnRecyclerViewItemClickListener).onSelectedMaxCount(mSelectedChannelInfo.size());
                                }
                            }
                        }
                    }
                }
                // Every favourite is recomputed because shared channels may belong to other
                // favourites.
                updateAllFavouriteSelectStatus();
            }
            // The whole list is refreshed after any click that passed the position check,
            // expansion changes included.
            notifyDataSetChanged();
        }

        @Override
        public boolean onLongClick(View view) {
            // The long press is always reported as handled, even for a stale position, so no click
            // follows it.
            if (mInfoList == null || mInfoList.size() <= mainPosition) {
                return true;
            }

            UIFavouriteInfo info = mInfoList.get(mainPosition);
            // Only a long press on the row itself is forwarded, together with its favourite.
            if (view == itemView && mOnRecyclerViewItemClickListener instanceof OnItemClickListener) {
                ((OnItemClickListener) mOnRecyclerViewItemClickListener).onItemLongClick(info);
            }
            return true;
        }
    }

    /**
     * Holder for a channel row with both a list section and a grid section. Taps on either section
     * or on either checkbox toggle this channel's selection.
     */
    class FavoriteChannelInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Both positions are written in onBindSubViewHolder and read back in onClick.
         */
        public int mainPosition;
        public int subPosition;
        private AlwaysMarqueeTextView main_title;
        private AlwaysMarqueeTextView sub_title;
        private ImageView icon;
        private CheckBoxImageView checkbox;
        private View linear;
        private View grid;
        private AlwaysMarqueeTextView grid_main_title;
        private CheckBoxImageView grid_checkbox;
        private ImageView grid_picture_thumbnail;

        public FavoriteChannelInfoViewHolder(View itemView) {
            super(itemView);
            initViews();
            initListeners();
            initDefaultData();
        }

        private void initViews() {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.main_divider_color));
            linear = itemView.findViewById(R.id.linear);
            main_title = (AlwaysMarqueeTextView) itemView.findViewById(R.id.main_title);
            sub_title = (AlwaysMarqueeTextView) itemView.findViewById(R.id.sub_title);
            checkbox = (CheckBoxImageView) itemView.findViewById(R.id.checkbox);
            icon = (ImageView) itemView.findViewById(R.id.icon);

            grid = itemView.findViewById(R.id.grid);
            grid_main_title = (AlwaysMarqueeTextView) itemView.findViewById(R.id.grid_main_title);
            grid_checkbox = (CheckBoxImageView) itemView.findViewById(R.id.grid_checkbox);
            grid_picture_thumbnail = (ImageView) itemView.findViewById(R.id.picture_thumbnail);
        }

        private void initListeners() {
            linear.setOnClickListener(this);
            grid.setOnClickListener(this);
            checkbox.setOnClickListener(this);
            grid_checkbox.setOnClickListener(this);
        }

        private void initDefaultData() {
            sub_title.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            // The channel is resolved from the positions saved at the last bind.
            UIFavouriteInfo mainInfo = mInfoList.get(mainPosition);
            UIChannelInfo info = mainInfo.getChannelList().get(subPosition);

            // A tap on the list or grid section is handled as a tap on that section's checkbox.
            if (view == linear) {
                view = checkbox;
            } else if (view == grid) {
                view = grid_checkbox;
            }

            if (view == checkbox || view == grid_checkbox) {
                if (view instanceof CheckBoxImageView) {
                    // A checkbox that reports isAllCheckBox() is cleared for this channel in every
                    // favourite and removed from the selection list. Otherwise the channel is
                    // selected if there is room.
                    if (((CheckBoxImageView) view).isAllCheckBox()) {
                        setChannelSelected(info, false);
                        mSelectedChannelInfo.remove(info);

                    } else {
                        // At the cap nothing changes and the listener receives the current count.
                        // For example, with a cap of 32 and 32 selected, onSelectedMaxCount(32) is
                        // called.
                        if (mSelectedChannelInfo.size() < MAX_CHANNEL_NUM) {
                            setChannelSelected(info, true);
                            // Keeps a single entry per channel key even when the channel was
                            // already chosen under another favourite.
                            if (!isAdd(info, mSelectedChannelInfo)) {
                                mSelectedChannelInfo.add(info);
                            }

                            if (mOnRecyclerViewItemClickListener != null) {
                                if (mOnRecyclerViewItemClickListener instanceof OnItemClickListener) {
                                    ((OnItemClickListener) mOnRecyclerViewItemClickListener).onSelectedItem(info);
                                }
                            }

                        } else {
                            if (mOnRecyclerViewItemClickListener != null) {
                                if (mOnRecyclerViewItemClickListener instanceof OnItemClickListener) {
                                    ((OnItemClickListener) mOnRecyclerViewItemClickListener).onSelectedMaxCount(mSelectedChannelInfo.size());
                                }
                            }
                        }
                    }
                }
                // Recomputed for all favourites because this channel may appear under several of
                // them.
                updateAllFavouriteSelectStatus();
            }
            // Refreshes every row so duplicate channels and favourite checkboxes show the new
            // state.
            notifyDataSetChanged();
        }
    }

}
