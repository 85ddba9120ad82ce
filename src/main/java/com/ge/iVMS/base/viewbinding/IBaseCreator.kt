/*
 * Factory that the base screens use to build one UI helper per activity.
 */
package com.ge.iVMS.base.viewbinding

import androidx.fragment.app.FragmentActivity

interface IBaseCreator {
    fun createUiHelper(activity: FragmentActivity): IUiHelper
}
