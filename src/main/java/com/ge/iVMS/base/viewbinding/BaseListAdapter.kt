/*
 * RecyclerView adapter base that keeps its items in an internal list, which setData replaces
 * wholesale. Subclasses supply view holders and the per-item unSelected rule. unSelectAll applies
 * that rule to every item and then refreshes the whole list. The selection callback is only stored
 * here for subclasses to invoke.
 */
package com.ge.iVMS.base.viewbinding

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T, V : BaseListAdapter.ViewHolder>(context: Context) :
    RecyclerView.Adapter<V>() {

    protected var mContext = context
    protected var mData = ArrayList<T>()
    protected var mOnResourceSelectCallback: OnResourceSelectCallback? = null

    open fun setData(data: List<T>) {
        mData.clear()
        // Items are copied into mData, so later edits to the caller's list are not shown until
        // setData runs again.
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mData.size

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): V = getViewHolder(parent, viewType)

    abstract fun getViewHolder(parent: ViewGroup, viewType: Int): V

    abstract fun unSelected(item: T)

    fun setOnResourceSelectCallback(callback: OnResourceSelectCallback) {
        mOnResourceSelectCallback = callback
    }

    fun unSelectAll() {
        for (item in mData) {
            unSelected(item)
        }
        notifyDataSetChanged()
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnResourceSelectCallback {
        fun onSelected()
        fun onSelectedLimited()
        fun onUnSelectedAll()
    }

}
