/*
 * Adds callbacks beyond the base item click listener: a long press on a favourite entry, reaching
 * a selection limit, selecting an entry, and expand-button state changes.
 */
package com.ge.iVMS.ui.control.play.adapter;

import com.ge.iVMS.ui.component.RecyclerViewAdapter;
import com.ge.iVMS.ui.control.play.outInter.base.UIBaseInfo;
import com.ge.iVMS.ui.control.play.outInter.entity.UIFavouriteInfo;

public interface OnItemClickListener extends RecyclerViewAdapter.OnRecyclerViewItemClickListener {
    void onItemLongClick(UIFavouriteInfo info);

    void onSelectedMaxCount(int count);

    void onSelectedItem(UIBaseInfo data);

    void onUpdateExpand(boolean isExpand, UIBaseInfo data); // 更新展开按钮
}
