/*
 * Default UI helper factory. Each helper keeps one loading dialog per activity, built on the first
 * show and reused afterwards, plus a count of outstanding showLoading calls. Toasts use the
 * application context rather than the activity.
 */
package com.ge.iVMS.base.viewbinding

import android.app.Dialog

import androidx.fragment.app.FragmentActivity

class DefaultCreator : IBaseCreator {

    override fun createUiHelper(activity: FragmentActivity): IUiHelper = object : IUiHelper {

        private val mActivity: FragmentActivity = activity
        private var loading: Dialog? = null
        private var loadingCount: Int = 0

        private fun createWaitDialog(): Dialog = LoadingDialog.Builder(mActivity).setCancelable(true, false).setLoadingText("loading").build()

        // Nested show/hide calls are counted so the dialog closes only after the last hide.
        override fun showLoading() {
            if (loadingCount == 0) {
                val dialog = loading ?: createWaitDialog().also { loading = it }
                dialog.show()
            }
            loadingCount++
        }

        override fun hideLoading() {
            // Example: show, show, hide leaves the count at 1 and the dialog open. A second hide
            // brings it to 0 and dismisses the dialog.
            loadingCount--
            if (loadingCount == 0) {
                loading?.dismiss()
            }
        }

        override fun showToast(msg: String) {
            ToastEx.show(mActivity.applicationContext, msg)
        }
    }
}
