/*
 * Builds a row of equally wide TabImageView tabs from layout attributes and keeps one of them
 * selected. The constructor reads the image resources and tab count, then initSubView creates the
 * tabs, gives the edge tabs their images, attaches click handlers and selects the first. A click
 * deselects every tab, selects the clicked one and reports it to the OnItemClickListener;
 * setMaxCount rebuilds the row and resetSelectedTab returns to the first tab and reports it.
 */
package com.ge.iVMS.ui.component.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ge.iVMS.R;

import java.util.ArrayList;
import java.util.List;

public class TabImageViewGroup extends LinearLayout {
    
    private List<TabImageView> mTabButtons;
    
    private int mMaxCount;
    
    private int mLeftNormal;

    private int mLeftSelected;

    private int mRightNormal;

    private int mRightSelected;

    private int mCenterNormal;

    private int mCenterSelected;
    
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(TabImageView view);
    }
    
    public TabImageViewGroup(Context context) {
        this(context, null);
    }
    
    public TabImageViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public TabImageViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        mTabButtons = new ArrayList<TabImageView>();
        
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.tab_button_group);

        // Attribute indexes follow the styleable order: 0 and 1 are the centre images, 2 and 3 the
        // left, 4 and 5 the right, and 6 the tab count, which defaults to 3; missing images become
        // 0.
        mLeftNormal = ta.getResourceId(2, 0);
        mLeftSelected = ta.getResourceId(3, 0);

        mRightNormal = ta.getResourceId(4, 0);
        mRightSelected = ta.getResourceId(5, 0);

        mCenterNormal = ta.getResourceId(0, 0);
        mCenterSelected = ta.getResourceId(1, 0);

        mMaxCount = ta.getInteger(6, 3);

        ta.recycle();

        initSubView(context);
    }

    private void initSubView(Context context) {
        // Clears both the child views and the list so a rebuild from setMaxCount starts empty;
        // click handlers read mTabButtons and so follow the new list.
        removeAllViews();

        mTabButtons.clear();

        for (int i = 0; i < mMaxCount; i++) {
            TabImageView tab = new TabImageView(context);

            tab.setIndex(i);
            // 中间
            tab.setNormalBgRes(mCenterNormal);
            tab.setSelectedBgRes(mCenterSelected);
            tab.setSelected(false);

            // Zero width with weight 1 splits the row width equally among the tabs.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

            addView(tab, lp);

            mTabButtons.add(tab);
        }
        
        // 设置首尾子view的背景
        int count = getChildCount();

        // With one or two tabs only the first gets the left images, so a second tab keeps the
        // centre ones; with three or more the last also gets the right images. With no tabs the
        // method returns before attaching listeners.
        if (count < 1) {
            return;
        } else if (count <= 2) {
            ((TabImageView) getChildAt(0)).setNormalBgRes(mLeftNormal);
            ((TabImageView) getChildAt(0)).setSelectedBgRes(mLeftSelected);
        } else {
            ((TabImageView) getChildAt(0)).setNormalBgRes(mLeftNormal);
            ((TabImageView) getChildAt(0)).setSelectedBgRes(mLeftSelected);

            ((TabImageView) getChildAt(count - 1)).setNormalBgRes(mRightNormal);
            ((TabImageView) getChildAt(count - 1)).setSelectedBgRes(mRightSelected);
        }  

        initListeners();
        // Must follow the edge assignments: images set by setSelected(false) in the loop are stale
        // for the first and last tabs until initDatas calls setSelected again.
        initDatas();
    }

    private void initListeners() {
        
        for (final TabImageView btn : mTabButtons) {
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (TabImageView btn : mTabButtons) {
                        btn.setSelected(false);
                    }
                    btn.setSelected(true);

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(btn);
                    }
                }
            });
        }
    }

    private void initDatas() {
        for (TabImageView btn : mTabButtons) {
            btn.setSelected(false);
        }
        if (getChildCount() > 0) {
            // Selects the first tab without notifying the listener; resetSelectedTab adds the
            // notification.
            getChildAt(0).setSelected(true);
        }
    }
    
    public void setMaxCount(int count) {
        mMaxCount = count;
        initSubView(getContext());
    }
    
    public List<TabImageView> getTabButtons() {
        // Returns the live list, which setMaxCount clears and refills.
        return mTabButtons;
    }
    
    public void resetSelectedTab() {
        initDatas();

        if (!mTabButtons.isEmpty() && mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(mTabButtons.get(0));
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }
}
