/*
 * Fragment base that gets its UI helper from the configured creator on attach, built for the host
 * activity, and drops it on detach. As a result, the helper survives view recreation. Once the
 * binding exists it calls initView, initObserver and initListener in order. Loading and toast
 * calls go to the helper and are skipped when it is null.
 */
package com.ge.iVMS.base.viewbinding

import android.content.Context
import android.os.Bundle

import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : BaseBindingFragment<VB>(),
    IBaseView {
    protected var uiHelper: IUiHelper? = null
    protected fun requireUiView(): IUiHelper = checkNotNull(uiHelper) { "Required value was null." }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        uiHelper = FrameworkBaseUtils.creator?.createUiHelper(requireActivity())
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

    override fun onDetach() {
        super.onDetach()
        uiHelper = null
    }
}
