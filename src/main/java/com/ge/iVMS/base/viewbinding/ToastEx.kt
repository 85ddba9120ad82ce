/*
 * Shows centred toasts through one Toast held in the object, so each new call cancels the one
 * still showing before it makes its own. A short request is lengthened to LENGTH_LONG when its
 * text measures at least 1500 pixels wide with a plain Paint.
 */
package com.ge.iVMS.base.viewbinding

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast

object ToastEx {

    /**
     * This Paint keeps its default text size, so widths are measured at that size, not in the
     * toast's own font.
     */
    private val mFontPaint = Paint()
    private var mToast: Toast? = null

    /**
     * show short
     */
    fun show(context: Context, message: CharSequence) {
        val applicationContext = context.applicationContext
        makeText(applicationContext, message, Toast.LENGTH_SHORT)
        mToast?.show()
    }

    /**
     * Show Long
     */
    fun showLong(context: Context, message: CharSequence) {
        val applicationContext = context.applicationContext
        makeText(applicationContext, message, Toast.LENGTH_LONG)
        mToast?.show()
    }


    private fun makeText(context: Context, message: CharSequence, duration: Int) {
        if (mToast != null) {
            mToast?.cancel()
        }
        mToast = Toast.makeText(context.applicationContext, message, getShowDuration(duration, message))
        mToast?.setGravity(Gravity.CENTER, 0, 0)
    }

    private fun isLongText(message: CharSequence): Boolean {
        return !TextUtils.isEmpty(message) && getContentWidth(message.toString()) >= 1500
    }


    private fun getContentWidth(text: String): Float {
        return mFontPaint.measureText(text)
    }


    /**
     * Only LENGTH_SHORT can change. For example, a message measuring 1600 px becomes LENGTH_LONG,
     * while a LENGTH_LONG request is returned as given.
     */
    private fun getShowDuration(duration: Int, message: CharSequence): Int {
        return if (duration == Toast.LENGTH_SHORT) {
            if (isLongText(message)) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        } else {
            duration
        }
    }
}
