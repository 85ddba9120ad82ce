/*
 * Loading indicator and toast operations that the base activities and fragments forward to.
 */
package com.ge.iVMS.base.viewbinding

interface IUiHelper {
    fun showLoading()
    fun hideLoading()
    fun showToast(msg: String)
}
