/*
 * Base activity that builds its UI helper from the configured creator before the binding exists.
 * Once the binding is ready it runs initView, initObserver and initListener in that order. Loading
 * and toast calls are forwarded to the helper and do nothing while it is null.
 */
package com.ge.iVMS.base.viewbinding

import android.os.Bundle

import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding> : BaseBindingActivity<VB>(),
    IBaseView {
    protected var uiHelper: IUiHelper? = null

    protected fun requireUiView(): IUiHelper = checkNotNull(uiHelper) { "Required value was null." }

    override fun onPreCreateBinding(savedInstanceState: Bundle?) {
        uiHelper = FrameworkBaseUtils.creator?.createUiHelper(this)
    }

    override fun VB.onBindingCreated(savedInstanceState: Bundle?) {
        initView()
        initObserver()
        initListener()
    }

    protected open fun initView() {}
    protected open fun initObserver() {}
    protected open fun initListener() {}

    override fun showLoading() {
        uiHelper?.showLoading()
    }

    override fun hideLoading() {
        uiHelper?.hideLoading()
    }

    override fun showToast(message: String) {
        uiHelper?.showToast(message)
    }

    override fun showErrorView() {}

    override fun onDestroy() {
        super.onDestroy()
        // With the helper dropped, any loading or toast call after destroy becomes a no-op.
        uiHelper = null
    }
}
