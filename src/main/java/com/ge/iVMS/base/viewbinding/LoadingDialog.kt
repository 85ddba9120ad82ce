/*
 * Shows a modal progress dialog whose text, spinner drawable, theme and cancel behaviour are
 * collected by the nested Builder. Builder.build passes the chosen style to the Dialog constructor
 * and passes itself to the dialog. The dialog's init then inflates the layout and copies the
 * builder's fields onto the views and dialog flags, once; setters called after build don't change
 * a dialog that already exists.
 */
package com.ge.iVMS.base.viewbinding

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.ge.iVMS.R

class LoadingDialog(context: Context, themeResId: Int, builder: Builder) : Dialog(context, themeResId) {

    private val mBuilder = builder
    private val defaultLoadingStrKey = "kOSCVGLoading"

    /**
     * This block runs after mBuilder and defaultLoadingStrKey are set, because Kotlin runs
     * initialisers in declaration order; moved above them, it would read them before they are
     * assigned.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.os_cw_loading_dialog, null)
        setContentView(view)
        initView(view)
    }

    private fun initView(view: View) {
        // With no text set, the string resource named by defaultLoadingStrKey is looked up at run
        // time. If it is absent, getIdentifier gives 0, getString throws, and the text falls back
        // to empty. The result is written back into the builder.
        if (TextUtils.isEmpty(mBuilder.mLoadingText)) {
            try {
                val stringId = context.resources.getIdentifier(defaultLoadingStrKey, "string", context.packageName)
                mBuilder.mLoadingText = context.getString(stringId)
            } catch (e: Exception) {
                e.printStackTrace()
                mBuilder.mLoadingText = ""
            }
        }
        view.findViewById<TextView>(R.id.loading_text)?.text = mBuilder.mLoadingText

        try {
            // mIndeterminateDrawable defaults to 0, which resolves to no drawable, so the lookup
            // throws.
            val indeterminateDrawable = AppCompatResources.getDrawable(context, mBuilder.mIndeterminateDrawable)
            view.findViewById<ProgressBar>(R.id.progressbar)?.indeterminateDrawable = indeterminateDrawable
        } catch (e: Resources.NotFoundException) {
            // no custom drawable set: keep the default progress drawable
        }

        setCancelable(mBuilder.mIsCancelable)
        setCanceledOnTouchOutside(mBuilder.mIsCancelableOnTouchOutSide)
        setOnCancelListener(mBuilder.mCancelListener)
    }


    class Builder(context: Context) {

        private val mContext: Context = context
        private var mStyleResId: Int = R.style.os_cw_loading_dialog
        internal var mLoadingText: String? = null
        internal var mIndeterminateDrawable: Int = 0
        internal var mCancelListener: DialogInterface.OnCancelListener? = null
        /**
         * Both cancel flags default to false, so back presses and outside touches can't dismiss
         * the dialog unless setCancelable is called.
         */
        internal var mIsCancelable = false
        internal var mIsCancelableOnTouchOutSide = false

        fun setLoadingText(str: String?): Builder {
            mLoadingText = str
            return this
        }

        fun setCustomIndeterminateDrawable(resId: Int): Builder {
            mIndeterminateDrawable = resId
            return this
        }

        fun setCustomStyle(styleResId: Int): Builder {
            mStyleResId = styleResId
            return this
        }

        fun setCancelable(cancelable: Boolean, canceledOnTouchOutside: Boolean): Builder {
            mIsCancelable = cancelable
            mIsCancelableOnTouchOutSide = canceledOnTouchOutside
            return this
        }

        fun setCancelListener(listener: DialogInterface.OnCancelListener?): Builder {
            mCancelListener = listener
            return this
        }

        fun build(): LoadingDialog {
            return LoadingDialog(mContext, mStyleResId, this)
        }
    }

}
