/*
 * Abstract RecyclerView adapter base that stores an optional item click listener, an optional
 * long-click listener, and the RecyclerView it is attached to, all in protected fields for
 * subclasses to use.
 */
package com.ge.iVMS.ui.component;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
    protected OnRecyclerViewItemLongClickListener mOnRecyclerViewItemLongClickListener;
    /**
     * Null until onAttachedToRecyclerView runs; after that it holds the most recently attached
     * RecyclerView.
     */
    protected RecyclerView mRecyclerView;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener onLongClickListener) {
        this.mOnRecyclerViewItemLongClickListener = onLongClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * Both listener interfaces declare no methods.
     */
    public interface OnRecyclerViewItemClickListener {}

    public interface OnRecyclerViewItemLongClickListener {}
}
