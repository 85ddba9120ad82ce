/*
 * Turns two separate lists of main entries into one RecyclerView row sequence: every group of the
 * first list, then every group of the second, each group being a head row followed by its sub
 * entries. Subclasses supply the sub lists of each kind and create and bind the holders. This
 * class counts rows, picks the view type and maps a flat row to a group index, a sub index and a
 * flag telling which list the group came from. Group indices restart at 0 for the second list, so
 * the flag is what tells two groups with the same index apart. All lookups walk both lists from
 * the start on each call.
 */
package com.ge.iVMS.ui.control.play.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ge.iVMS.ui.component.RecyclerViewAdapter;
import com.ge.iVMS.ui.control.play.outInter.base.UIBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * LIST_MAIN_INFO_1 and LIST_MAIN_INFO_2 are the group heads of the first and second list; both
 * kinds of group share LIST_SUB_INFO and the same MAIN and SUB holder types.
 */
public abstract class ThreeTypeViewBaseAdapter<LIST_MAIN_INFO_1 extends UIBaseInfo, LIST_MAIN_INFO_2 extends UIBaseInfo, LIST_SUB_INFO extends UIBaseInfo,
        MAIN extends RecyclerView.ViewHolder, SUB extends RecyclerView.ViewHolder> extends RecyclerViewAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MAIN = 0;
    private static final int TYPE_SUB = 1;

    protected List<LIST_MAIN_INFO_1> mInfoList1;
    protected List<LIST_MAIN_INFO_2> mInfoList2;

    public ThreeTypeViewBaseAdapter() {
        mInfoList1 = new ArrayList<>();
        mInfoList2 = new ArrayList<>();
    }

    /**
     * Replaces the contents of both lists together; neither argument may be null, and no change
     * notification is sent here.
     */
    public void setDatas(List<LIST_MAIN_INFO_1> mainInfoList1, List<LIST_MAIN_INFO_2> mainInfoList2) {
        mInfoList1.clear();
        mInfoList1.addAll(mainInfoList1);
        mInfoList2.clear();
        mInfoList2.addAll(mainInfoList2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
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
        switch (holder.getItemViewType()) {
            case TYPE_MAIN:
                // Example: list 1 has head A with 1 sub and list 2 has head B with 2 subs, giving
                // rows 0 A, 1 a0, 2 B, 3 b0, 4 b1; row 2 binds as group 0 with isFirstList false.
                onBindMainViewHolder((MAIN) holder, getRealMainPosition(position), isFirstList(position));
                break;

            case TYPE_SUB:
                // Row 3 in that example yields group 0, sub 0 and isFirstList false.
                int realSubPosition = getRealSubPosition(position);
                onBindSubViewHolder((SUB) holder, getRealMainPosition(position), realSubPosition, isFirstList(position));
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The constructor sets both lists, so these checks only matter once a field has been set
        // to null.
        if (mInfoList1 == null && mInfoList2 == null) {
            return 0;
        }
        int allItemListCount = 0;
        if (mInfoList1 != null) {
            allItemListCount += mInfoList1.size();
            for (int i = 0; i < mInfoList1.size(); i++) {
                allItemListCount += getSub_1_ItemListCount(i);
            }
        }
        if (mInfoList2 != null) {
            allItemListCount += mInfoList2.size();

            for (int i = 0; i < mInfoList2.size(); i++) {
                allItemListCount += getSub_2_ItemListCount(i);
            }
        }
        return allItemListCount;
    }

    /**
     * A null sub list counts as zero rows; the second-list helper below differs only in the getter
     * it calls.
     */
    private int getSub_1_ItemListCount(int position) {
        List<LIST_SUB_INFO> list = getSub_1_ItemList(position);
        int listCount = 0;
        if (list != null) {
            listCount += list.size();
        }
        return listCount;
    }

    private int getSub_2_ItemListCount(int position) {
        List<LIST_SUB_INFO> list = getSub_2_ItemList(position);
        int listCount = 0;
        if (list != null) {
            listCount += list.size();
        }
        return listCount;
    }

    protected abstract MAIN getMainViewHolder(LayoutInflater inflater);

    protected abstract SUB getSubViewHolder(LayoutInflater inflater);

    protected abstract List<LIST_SUB_INFO> getSub_1_ItemList(int position);

    protected abstract List<LIST_SUB_INFO> getSub_2_ItemList(int position);

    protected abstract void onBindMainViewHolder(@NonNull MAIN holder, int realPosition, boolean isFirstList);

    protected abstract void onBindSubViewHolder(@NonNull SUB holder, int realPosition, int realSubPosition, boolean isFirstList);

    @Override
    public int getItemViewType(int position) {
        if (isTitle(position)) {
            return TYPE_MAIN;
        }
        return TYPE_SUB;
    }

    /**
     * listPosition holds the row the next head or sub will take, counted through the first list's
     * groups and then the second's; rows past the end report true.
     */
    public boolean isTitle(int position) {
        int listPosition = 0;
        for (int i = 0; i < mInfoList1.size(); i++) {
            if (position == listPosition) {
                return true;
            }
            listPosition++;
            int listSize = getSub_1_ItemListCount(i);
            for (int j = 0; j < listSize; j++) {
                if (position == listPosition) {
                    return false;
                }
                listPosition++;
            }
        }
        for (int i = 0; i < mInfoList2.size(); i++) {
            if (position == listPosition) {
                return true;
            }
            listPosition++;
            int listSize = getSub_2_ItemListCount(i);
            for (int j = 0; j < listSize; j++) {
                if (position == listPosition) {
                    return false;
                }
                listPosition++;
            }
        }
        return true;
    }

    /**
     * realMainPosition holds the last row of the current group: add its sub count, compare, then
     * step past it to the next head row. The result is an index within whichever list the group is
     * in, so pair it with isFirstList; rows past the end give 0. In the example, row 1 gives 0 at
     * the first comparison, and row 4 reaches list 2, where the end is 4, and gives 0.
     */
    protected int getRealMainPosition(int position) {
        int realMainPosition = 0;
        for (int i = 0; i < mInfoList1.size(); i++) {
            // 主列表中的每个第一条数据的真实位置（从0开始） + 本身列表中的个数 + 之前所有列表中的个数总和
            realMainPosition += getSub_1_ItemListCount(i);
            if (position <= realMainPosition) {
                return i;
            }
            realMainPosition++;
        }
        for (int i = 0; i < mInfoList2.size(); i++) {
            // 主列表中的每个第一条数据的真实位置（从0开始） + 本身列表中的个数 + 之前所有列表中的个数总和
            realMainPosition += getSub_2_ItemListCount(i);
            if (position <= realMainPosition) {
                return i;
            }
            realMainPosition++;
        }
        return 0;
    }

    /**
     * Same walk as getRealMainPosition over the first list only: true when position falls inside
     * one of its groups, false for every row of the second list or beyond.
     */
    protected boolean isFirstList(int position) {
        int realMainPosition = 0;
        for (int i = 0; i < mInfoList1.size(); i++) {
            // 主列表中的每个第一条数据的真实位置（从0开始） + 本身列表中的个数 + 之前所有列表中的个数总和
            realMainPosition += getSub_1_ItemListCount(i);
            if (position <= realMainPosition) {
                return true;
            }
            realMainPosition++;
        }
        return false;
    }

    /**
     * Only sub rows find a match and get their index inside the group; head rows and rows past the
     * end fall through and return position unchanged.
     */
    protected int getRealSubPosition(int position) {
        int realMainPosition = 0;
        for (int i = 0; i < mInfoList1.size(); i++) {
            realMainPosition++;
            int listSize = getSub_1_ItemListCount(i);
            for (int j = 0; j < listSize; j++) {
                if (position == realMainPosition) {
                    return j;
                }
                realMainPosition++;
            }
        }
        for (int i = 0; i < mInfoList2.size(); i++) {
            realMainPosition++;
            int listSize = getSub_2_ItemListCount(i);
            for (int j = 0; j < listSize; j++) {
                if (position == realMainPosition) {
                    return j;
                }
                realMainPosition++;
            }
        }
        return position;
    }
}
