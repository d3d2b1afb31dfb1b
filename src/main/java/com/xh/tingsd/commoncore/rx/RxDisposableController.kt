/*
 * Collects live Disposables into a CompositeDisposable that is created lazily on first use.
 */
package com.xh.tingsd.commoncore.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Disposable 管理控制器
 */
class RxDisposableController {
    private var compositeDisposable: CompositeDisposable? = null

    fun add(disposable: Disposable?) {
        // Null or already disposed items are skipped.
        if (disposable != null && !disposable.isDisposed) {
            if (compositeDisposable == null) {
                compositeDisposable = CompositeDisposable()
            }
            compositeDisposable!!.add(disposable)
        }
    }

    fun clear() {
        // Disposes the held items but keeps the composite usable for later adds.
        compositeDisposable?.clear()
    }
}
