/*
 * Turns a list of main entries, each followed by its own sub entries, into one RecyclerView row
 * sequence with a head row per group. Subclasses supply each group's sub list and create and bind
 * both holder kinds. This class counts rows, picks the view type and maps each flat row back to a
 * group index and a sub index. Every lookup walks the groups from the first one, so nothing is
 * cached between calls. A layout mode and a column count, set from outside, drive picture-mode
 * padding and which of two views shows.
 */
package com.ge.iVMS.ui.control.play.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.RecyclerViewAdapter;
import com.ge.iVMS.ui.control.play.outInter.base.UIBaseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MAIN holds head rows for the LIST_MAIN_INFO entries in mInfoList; SUB holds rows for the
 * LIST_SUB_INFO entries that getSubItemList returns.
 */
public abstract class MenuRightViewBaseAdapter<LIST_MAIN_INFO extends UIBaseInfo, LIST_SUB_INFO extends UIBaseInfo, MAIN extends RecyclerView.ViewHolder, SUB extends RecyclerView.ViewHolder> extends RecyclerViewAdapter<RecyclerView.ViewHolder> {
    public static final int LIST_MODE = 17; // 列表模式
    public static final int PICTURE_MODE = 18; // 图片模式

    /**
     * Source-only retention, so it just lets lint check values given to mCurrLayoutMode; it has no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LIST_MODE, PICTURE_MODE})
    protected @interface MenuRightLayout {
    }

    private static final int TYPE_MAIN = 0;
    private static final int TYPE_SUB = 1;

    protected List<LIST_MAIN_INFO> mInfoList;
    protected Context mContext;
    protected int mAllWidth = -1;
    @MenuRightViewBaseAdapter.MenuRightLayout
    protected int mCurrLayoutMode = LIST_MODE; // 当前布局模式
    /**
     * Divisor in updatePictureModePadding; it must stay at least 1 in picture mode, since 0 makes
     * the modulo throw ArithmeticException.
     */
    protected int mColumnNum = 1; // 当前每行显示的个数

    public MenuRightViewBaseAdapter(Context context) {
        mInfoList = Collections.synchronizedList(new ArrayList<>());
        mContext = context;
    }

    /**
     * Copies into the existing list instead of keeping the caller's list, and sends no change
     * notification; a null argument makes addAll throw.
     */
    public void setDatas(List<LIST_MAIN_INFO> mainInfoList) {
        mInfoList.clear();
        mInfoList.addAll(mainInfoList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Other view types go to the overload below, which subclasses can override for extra row
        // kinds.
        switch (viewType) {
            case TYPE_MAIN:
                return getMainViewHolder(inflater);
            case TYPE_SUB:
                return getSubViewHolder(inflater);
            default:
                return onCreateViewHolder(inflater, viewType);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, int viewType) {
        return getSubViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mInfoList == null || mInfoList.isEmpty()) {
            return;
        }
        switch (holder.getItemViewType()) {
            case TYPE_MAIN:
                onBindMainViewHolder((MAIN) holder, position, getRealMainPosition(position));
                break;

            case TYPE_SUB:
                // Example: sub counts 2 and 1 give rows 0 head, 1-2 subs, 3 head, 4 sub; row 4
                // binds with realPosition 1 and realSubPosition 0.
                int realPosition = getRealMainPosition(position);
                int realSubPosition = getRealSubPosition(position);
                onBindSubViewHolder((SUB) holder, position, realPosition, realSubPosition);
                break;

            default:
                break;
        }
    }

    public List<LIST_MAIN_INFO> getInfoList() {
        return mInfoList;
    }

    @Override
    public int getItemCount() {
        if (mInfoList == null) {
            return 0;
        }
        // One head row per group, plus each group's sub count; a null sub list adds nothing.
        int allItemListCount = mInfoList.size();
        for (int i = 0; i < mInfoList.size(); i++) {
            allItemListCount += getSubItemListCount(i);
        }
        return allItemListCount;
    }

    public int getSubItemListCount(int position) {
        List<LIST_SUB_INFO> list = getSubItemList(position);
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    protected void updatePictureModePadding(View itemView, int position) {
        if (mCurrLayoutMode != PICTURE_MODE) {
            return;
        }
        Resources resources = itemView.getResources();
        int basePadding = resources.getDimensionPixelSize(R.dimen.common_layout_padding_5dp);
        // 每行最左/最右的item外侧使用3倍padding
        int padding = basePadding * 3;
        // With 3 columns, positions 0 and 3 get triple left padding, 2 and 5 triple right padding,
        // and 1 and 4 base padding on both sides; with 1 column every position takes this first
        // branch.
        if (position % mColumnNum == 0) { // 左对齐
            itemView.setPadding(padding, basePadding, 0, 0);
        } else if (position % mColumnNum == mColumnNum - 1) { // 右对齐
            itemView.setPadding(0, basePadding, padding, 0);
        } else {
            itemView.setPadding(basePadding, basePadding, basePadding, 0);
        }
    }

    protected void updateCurrLayoutMode(View rvIpcList, View rvIpcPicture) {
        if (mCurrLayoutMode == LIST_MODE) {
            rvIpcPicture.setVisibility(View.GONE);
            rvIpcList.setVisibility(View.VISIBLE);
        } else {
            rvIpcList.setVisibility(View.GONE);
            rvIpcPicture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isTitle(position)) {
            return TYPE_MAIN;
        }
        return TYPE_SUB;
    }

    /**
     * Replays the numbering: each group's head takes the next row, then its subs do, and the first
     * match decides. Rows past the end also report true.
     */
    public boolean isTitle(int position) {
        int listPosition = -1;
        for (int i = 0; i < mInfoList.size(); i++) {
            if (position == ++listPosition) {
                return true;
            }
            int listSize = getSubItemListCount(i);
            for (int j = 0; j < listSize; j++) {
                if (position == ++listPosition) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Keeps the last row of each group, which is 1 plus its sub count past the previous end, and
     * returns the first group ending at or after position. With sub counts 2 and 1 the ends are 2
     * and 4, so row 3 gives 1; rows past the end give 0.
     */
    public int getRealMainPosition(int position) {
        if (mInfoList == null) {
            return 0;
        }
        int realMainPosition = -1;
        for (int i = 0; i < mInfoList.size(); i++) {
            // 主列表中的每个第一条数据的真实位置（从0开始） + 本身列表中的个数 + 之前所有列表中的个数总和
            realMainPosition++;
            int listSize = getSubItemListCount(i);
            realMainPosition += listSize;
            if (position <= realMainPosition) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only sub rows find a match; head rows and rows past the end fall through and get position
     * itself back.
     */
    public int getRealSubPosition(int position) {
        int realMainPosition = -1;
        for (int i = 0; i < mInfoList.size(); i++) {
            realMainPosition++;
            int listSize = getSubItemListCount(i);
            for (int j = 0; j < listSize; j++) {
                if (position == ++realMainPosition) {
                    return j;
                }
            }
        }
        return position;
    }

    protected abstract MAIN getMainViewHolder(LayoutInflater inflater);

    protected abstract SUB getSubViewHolder(LayoutInflater inflater);

    protected abstract List<LIST_SUB_INFO> getSubItemList(int position);

    protected abstract void onBindMainViewHolder(@NonNull MAIN holder, int position, int realPosition);

    protected abstract void onBindSubViewHolder(@NonNull SUB holder, int position, int realPosition, int realSubPosition);

    /**
     * Only stores the mode; the views change when updateCurrLayoutMode or updatePictureModePadding
     * next runs.
     */
    public void switchLayoutManager(int mode) {
        mCurrLayoutMode = mode;
    }

    public void setAllWidth(int allWidth) {
        mAllWidth = allWidth;
    }

    public void setCurrColumnNum(int currColumnNum) {
        mColumnNum = currColumnNum;
    }
}
