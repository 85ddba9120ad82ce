/*
 * View contract for presenters. Extending LifecycleOwner lets BasePresenter observe its lifecycle.
 */
package com.ge.iVMS.base.viewbinding

import androidx.lifecycle.LifecycleOwner

interface IBaseView : LifecycleOwner {
    fun showErrorView()
    fun hideLoading()
    fun showLoading()
    fun showToast(message: String)
}
