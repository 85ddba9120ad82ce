package com.ge.iVMS.base.viewbinding

import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/**
 * Activity whose content is a view binding, the activity twin of BaseBindingFragment. onCreate
 * runs onPreCreateBinding, creates the binding, sets its root as the content and then runs
 * onBindingCreated on it.
 */
abstract class BaseBindingActivity<VB : ViewBinding> : FragmentActivity() {

    protected abstract fun onCreateBinding(inflater: LayoutInflater): VB

    protected open fun onPreCreateBinding(savedInstanceState: Bundle?) {}

    protected open fun VB.onBindingCreated(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreCreateBinding(savedInstanceState)
        val binding = onCreateBinding(layoutInflater)
        setContentView(binding.root)
        binding.onBindingCreated(savedInstanceState)
    }
}
