/*
 * Shows two kinds of expandable group rows in one list, favourites from mInfoList1 and devices
 * from mInfoList2, each of which can open to show its channel rows. The base adapter calls
 * getMainViewHolder and getSubViewHolder to build rows, and the two bind methods to fill them,
 * with isFirst choosing the favourite list or the device list. Clicking a group row collapses
 * every group, toggles the clicked one and refreshes the whole list, so at most one group is open
 * at a time. Clicking a channel row passes that UIChannelInfo to an
 * OnPopChannelViewItemClickListener.
 */
package com.ge.iVMS.ui.control.play.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.GroupArrowImageView;
import com.ge.iVMS.ui.component.RecyclerViewAdapter;
import com.ge.iVMS.ui.control.play.outInter.base.UIBaseInfo;
import com.ge.iVMS.ui.control.play.outInter.entity.UIChannelInfo;
import com.ge.iVMS.ui.control.play.outInter.entity.UIDeviceInfo;
import com.ge.iVMS.ui.control.play.outInter.entity.UIFavouriteInfo;

import java.util.List;

/**
 * The type arguments give the favourite, device and channel entity types in that order, then the
 * holder used for both kinds of group row and the holder used for channel rows.
 */
public class ChannelRecyclerViewAdapter extends ThreeTypeViewBaseAdapter<UIFavouriteInfo, UIDeviceInfo, UIChannelInfo, ChannelRecyclerViewAdapter.MainInfoViewHolder, ChannelRecyclerViewAdapter.ChannelInfoViewHolder> {

    private View mMainView;
    private View mSubView;
    private View mTitleView;
    /**
     * When true, open groups hide channel rows whose channel type is 3; it is read only while
     * binding.
     */
    private boolean mIsFilterZeroChannel = false;

    /**
     * Returns the device group opened by the last group click, or null if the open group is a
     * favourite or nothing is open.
     */
    public UIDeviceInfo getExpandUIDeviceInfo() {
        return mExpandUIDeviceInfo;
    }

    public UIFavouriteInfo getExpandUIFavouriteInfo() {
        return mExpandUIFavouriteInfo;
    }

    /**
     * Set only in MainInfoViewHolder.onClick; at most one of these two fields is non-null at a
     * time.
     */
    private UIDeviceInfo mExpandUIDeviceInfo = null;
    private UIFavouriteInfo mExpandUIFavouriteInfo = null;

    @Override
    protected MainInfoViewHolder getMainViewHolder(LayoutInflater layoutInflater) {
        // The row is inflated with no parent, so it has no layout params; they are set here to
        // fill the width and wrap the height.
        mMainView = layoutInflater.inflate(R.layout.channel_pop_view_list_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMainView.setLayoutParams(layoutParams);
        return new MainInfoViewHolder(mMainView);
    }

    @Override
    protected ChannelInfoViewHolder getSubViewHolder(LayoutInflater layoutInflater) {
        // Channel rows reuse the group row layout, and ChannelInfoViewHolder changes its
        // background.
        mSubView = layoutInflater.inflate(R.layout.channel_pop_view_list_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSubView.setLayoutParams(layoutParams);
        return new ChannelInfoViewHolder(mSubView);
    }

    @Override
    protected void onBindMainViewHolder(MainInfoViewHolder holder, int position, boolean isFirst) {
        holder.isFirst = isFirst;
        UIBaseInfo uiBaseInfo = null;
        if (isFirst) {
            UIFavouriteInfo uiFavouriteInfo = mInfoList1.get(position);
            uiBaseInfo = uiFavouriteInfo;
            holder.main_title.setText(uiFavouriteInfo.getFavouriteName());
            holder.icon.setImageResource(R.mipmap.list_collection_channel);
        } else {
            UIDeviceInfo uiDeviceInfo = mInfoList2.get(position);
            uiBaseInfo = uiDeviceInfo;
            holder.main_title.setText(uiDeviceInfo.getDeviceName());
            int iconId = uiDeviceInfo.getDeviceTypeIcon();
            holder.icon.setImageResource(iconId);
        }

        holder.divider.setVisibility(View.VISIBLE);
        // Stored so onClick can find the same entity in the same list later.
        holder.mainPosition = position;

        // Arrow type 1 marks an open group and type 2 a closed one; an open group hides its own
        // divider, and the last channel row below it shows one instead.
        if (uiBaseInfo.isExpand()) {
            holder.arrow.setGroupArrowType(1);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.arrow.setGroupArrowType(2);
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBindSubViewHolder(ChannelInfoViewHolder holder, int mainPosition, int subPosition, boolean isFirst) {
        holder.isFirst = isFirst;
        List<UIChannelInfo> uiChannelInfoList = null;
        UIBaseInfo uiBaseInfo = null;
        if (isFirst) {
            UIFavouriteInfo uiFavouriteInfo = mInfoList1.get(mainPosition);
            uiBaseInfo = uiFavouriteInfo;
            uiChannelInfoList = uiFavouriteInfo.getChannelList();
            // Favourite channels show the device name as the title and the channel name as a
            // subtitle, while device channels show only the channel name.
            holder.main_title.setText(uiFavouriteInfo.getChannelList().get(subPosition).getDeviceName());

            holder.sub_title.setVisibility(View.VISIBLE);
            holder.sub_title.setText(uiFavouriteInfo.getChannelList().get(subPosition).getChannelName());
        } else {
            UIDeviceInfo uiDeviceInfo = mInfoList2.get(mainPosition);
            uiBaseInfo = uiDeviceInfo;
            uiChannelInfoList = uiDeviceInfo.getChannelList();
            holder.main_title.setText(uiDeviceInfo.getChannelList().get(subPosition).getChannelName());

            holder.sub_title.setVisibility(View.GONE);
        }

        UIChannelInfo uiChannelInfo = uiChannelInfoList.get(subPosition);
        int iconId = uiChannelInfo.getChannelInfoIcon();
        holder.icon.setImageResource(iconId);

        // Only the last channel of the group shows a divider; with 4 channels, only subPosition 3
        // meets size == 4.
        if (uiChannelInfoList.size() == subPosition + 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Channel rows of a closed group are hidden with GONE, and when filtering is on, type 3
        // channels are hidden too.
        if (uiBaseInfo.isExpand()) {
            if (mIsFilterZeroChannel) {
                if (uiChannelInfo.getChannelType() == 3) {
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
        // Positions are saved so a click can look up the same channel from the lists.
        holder.mainPosition = mainPosition;
        holder.subPosition = subPosition;
    }

    class MainInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AlwaysMarqueeTextView main_title;
        private GroupArrowImageView arrow;
        private ImageView icon;
        private View divider;

        public MainInfoViewHolder(View itemView) {
            super(itemView);
            initViews();
            initListeners();
            initDefaultData();
        }

        private int mainPosition;
        private boolean isFirst;

        private void initViews() {
            main_title = (AlwaysMarqueeTextView) itemView.findViewById(R.id.main_title);
            arrow = (GroupArrowImageView) itemView.findViewById(R.id.arrow);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            divider = itemView.findViewById(R.id.divider);
        }

        private void initListeners() {
            itemView.setOnClickListener(this);
            arrow.setOnClickListener(this);
        }

        private void initDefaultData() {
            arrow.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (v == arrow || v == itemView) {
                UIBaseInfo uiBaseInfo;
                // The group's state is read before the loops below clear every flag, since
                // otherwise the toggle would always open the group.
                boolean isExpand = false;
                if (isFirst) {
                    uiBaseInfo = mInfoList1.get(mainPosition);
                    isExpand = uiBaseInfo.isExpand();
                } else {
                    uiBaseInfo = mInfoList2.get(mainPosition);
                    isExpand = uiBaseInfo.isExpand();
                }

                // Collapse every group so that at most one stays expanded
                for (UIBaseInfo info : mInfoList1) {
                    info.setIsExpand(false);
                }

                for (UIBaseInfo info : mInfoList2) {
                    info.setIsExpand(false);
                }

                // An open group that is clicked again ends up closed, and any other group ends up
                // as the only open one.
                uiBaseInfo.setIsExpand(!isExpand);
                if (mRecyclerView != null) {
                    if (isFirst) {
                        // Device rows come after all favourites, so the target is offset by the
                        // favourite count; with 3 favourites and device index 1 this scrolls to 3
                        // + 1 + 2 = 6.
                        mRecyclerView.scrollToPosition(mainPosition + 1);
                    } else {
                        mRecyclerView.scrollToPosition(mInfoList1.size() + mainPosition + 2);
                    }
                }
                // A full refresh is used because closing the old group and opening the new one
                // change which channel rows exist in both sections.
                notifyDataSetChanged();
                // Keeps the tracked fields in line with the new state, so the two getters give
                // null once the clicked group is closed.
                if (!uiBaseInfo.isExpand()) {
                    mExpandUIDeviceInfo = null;
                    mExpandUIFavouriteInfo = null;
                } else {
                    if (uiBaseInfo instanceof UIDeviceInfo) {
                        mExpandUIDeviceInfo = (UIDeviceInfo) uiBaseInfo;
                        mExpandUIFavouriteInfo = null;
                    } else {
                        mExpandUIDeviceInfo = null;
                        mExpandUIFavouriteInfo = (UIFavouriteInfo) uiBaseInfo;
                    }
                }
            }
        }
    }

    class ChannelInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AlwaysMarqueeTextView main_title;
        private ImageView icon;
        private AlwaysMarqueeTextView sub_title;
        private LinearLayout list_item;
        private View divider;

        public ChannelInfoViewHolder(View itemView) {
            super(itemView);
            initViews();
            initListeners();
        }

        public int mainPosition;
        public int subPosition;
        private boolean isFirst;

        private void initViews() {

            list_item = (LinearLayout) itemView.findViewById(R.id.list_item);

            // Sets the channel row's own background so it differs from group rows that use the
            // same layout.
            list_item.setBackgroundResource(R.color.bg_common_color);
            main_title = (AlwaysMarqueeTextView) itemView.findViewById(R.id.main_title);
            sub_title = (AlwaysMarqueeTextView) itemView.findViewById(R.id.sub_title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            divider = itemView.findViewById(R.id.divider);
        }

        private void initListeners() {
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                // Only a listener that implements OnPopChannelViewItemClickListener is called; any
                // other listener type is ignored for channel clicks.
                if (mOnRecyclerViewItemClickListener != null && mOnRecyclerViewItemClickListener instanceof OnPopChannelViewItemClickListener) {
                    UIChannelInfo channelInfo = (isFirst ? mInfoList1.get(mainPosition).getChannelList()
                            : mInfoList2.get(mainPosition).getChannelList()).get(subPosition);
                    ((OnPopChannelViewItemClickListener) mOnRecyclerViewItemClickListener).onItemClick(channelInfo);
                }
            }
        }
    }

    @Override
    protected List<UIChannelInfo> getSub_1_ItemList(int mainPosition) {
        List<UIChannelInfo> uiChannelInfoList = null;
        UIFavouriteInfo uiFavouriteInfo = mInfoList1.get(mainPosition);
        if (uiFavouriteInfo.isExpand()) {
            uiChannelInfoList = uiFavouriteInfo.getChannelList();
        }
        return uiChannelInfoList;
    }

    @Override
    protected List<UIChannelInfo> getSub_2_ItemList(int mainPosition) {
        List<UIChannelInfo> uiChannelInfoList = null;
        UIDeviceInfo uiDeviceInfo = mInfoList2.get(mainPosition);
        if (uiDeviceInfo.isExpand()) {
            uiChannelInfoList = uiDeviceInfo.getChannelList();
        }
        return uiChannelInfoList;
    }

    public interface OnPopChannelViewItemClickListener extends RecyclerViewAdapter.OnRecyclerViewItemClickListener {
        void onItemClick(UIChannelInfo uiChannelInfo);
    }

    /**
     * Does not refresh the list; the new value takes effect the next time channel rows are bound.
     */
    public void setFilterZeroChannel(boolean isFilterZeroChannel) {
        mIsFilterZeroChannel = isFilterZeroChannel;
    }
}
