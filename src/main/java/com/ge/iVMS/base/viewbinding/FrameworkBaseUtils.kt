/*
 * Holds the app-wide helper creator. Its getter falls back to defaultCreator whenever none has
 * been set.
 */
package com.ge.iVMS.base.viewbinding

object FrameworkBaseUtils {

    internal var creator : IBaseCreator? = null
        get() = field ?: defaultCreator

    internal val defaultCreator : DefaultCreator = DefaultCreator()

    fun setBaseCreator(creator: IBaseCreator) {
        this.creator = creator
    }
}
