/*
 * Presenter base tied to its view's lifecycle. Construction registers it as an observer. On
 * ON_DESTROY, clear runs the onClear hook, disposes Rx subscriptions, cancels the coroutine scope
 * and drops the view.
 */
package com.ge.iVMS.base.viewbinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BasePresenter<T : IBaseView>(view: T?) : LifecycleObserver {

    var view: T? = view
    protected val compositeDisposable = CompositeDisposable()

    private var _presenterScope: CoroutineScope? = null
    /**
     * The scope is created on first access. After clear resets it to null, the next access builds
     * a fresh scope.
     */
    protected val presenterScope: CoroutineScope
        get() = _presenterScope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            .also { _presenterScope = it }

    init {
        this.view?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        onClear()
        compositeDisposable.dispose()
        _presenterScope?.cancel()
        _presenterScope = null
        this.view = null
    }

    protected open fun onClear() { }

    /**
     * After clear the composite is disposed, so add returns false and disposes the given
     * subscription immediately.
     */
    protected fun Disposable.addToComposite(): Boolean {
        return compositeDisposable.add(this)
    }
}
