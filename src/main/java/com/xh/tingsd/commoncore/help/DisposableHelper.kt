package com.xh.tingsd.commoncore.help

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Title: DisposableHelper
 * <p>
 * Description: 活动期间的辅助
 * </p>
 */

class DisposableHelper {

    /**
     * 管理一次性订阅
     * */
    private val compositeDisposable: CompositeDisposable by lazy {
        // Created lazily, so a helper that never adds a disposable never allocates the composite.
        CompositeDisposable()
    }

    /**
     * 添加Disposable
     * @param disposable one time observable
     */
    fun addDisposable(disposable: Disposable?) {
        // Null disposables are ignored instead of being added.
        disposable?.let { compositeDisposable.add(disposable) }
    }

    /**
     * 移除Disposable
     * @param disposable one time observable
     */
    fun removeDisposable(disposable: Disposable?) {
        // Removing through the composite also disposes the removed subscription.
        disposable?.let { compositeDisposable.remove(disposable) }
    }

    /**
     * 移除全部
     * */
    fun removeAll() = compositeDisposable.clear()

}
