/*
 * Fragment base that inflates a ViewBinding supplied by the subclass in onCreateView, keeps it in
 * binding while the view lives, and releases it in onDestroyView. Subclasses hook
 * onBindingCreated, which runs after the view exists and receives the binding as its receiver.
 */
package com.ge.iVMS.base.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : com.ge.iVMS.ui.control.main.BaseFragment() {

    protected var binding: VB? = null

    /**
     * Throws IllegalStateException if called before onCreateView or after onDestroyView, while
     * binding is null.
     */
    protected fun requireBinding(): VB = checkNotNull(binding) { "Required value was null." }

    protected abstract fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): VB

    protected open fun VB.onBindingCreated(savedInstanceState: Bundle?) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return onCreateBinding(inflater, container, savedInstanceState).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().onBindingCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
