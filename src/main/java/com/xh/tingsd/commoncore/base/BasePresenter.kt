/*
 * Runs RxJava Single requests for a presenter, delivering results on the thread RxNetHelper.main
 * chooses and tracking each subscription so that detach can release it. The request helpers differ
 * only in whether a loading transformer wraps the Single and in how errors reach callbacks. All of
 * them end in autoRequestNoLoading or safeHandle, which subscribe once and register the handle
 * through addDisposable.
 */
package com.xh.tingsd.commoncore.base

import com.xh.tingsd.commoncore.help.DisposableHelper
import com.xh.tingsd.commoncore.http.base.NetLoadingCallback
import com.xh.tingsd.commoncore.http.base.RxNetHelper
import com.xh.tingsd.commoncore.rx.RxBusinessFunctions
import com.xh.tingsd.commoncore.rx.RxErrorHandle
import com.xh.tingsd.commoncore.rx.RxFunctions
import com.xh.xhcore.common.base.IBaseView
import com.xh.xhcore.common.base.XhBasePresenter
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

abstract class BasePresenter<T> : XhBasePresenter<T>() {
    /**
     * Created on first use, so a presenter that never subscribes never builds one.
     */
    private val disposableHelper by lazy { DisposableHelper() }

    protected fun addDisposable(disposable: Disposable) {
        // An already-disposed handle is not kept, since there is nothing left to release.
        if (!disposable.isDisposed()) {
            disposableHelper.addDisposable(disposable)
        }
    }

    protected fun clearDisposable() {
        disposableHelper.removeAll()
    }


    protected fun <R> withLoading(): SingleTransformer<R, R> {
        // Read once here, so the callbacks drive the view attached when the transformer is built;
        // a view that is not an IBaseView gets no progress calls.
        val view = mView
        return RxNetHelper.loading<R>(object : NetLoadingCallback {
            override fun startRequest() {
                (view as? IBaseView)?.showProgress()
            }

            override fun finishRequest() {
                (view as? IBaseView)?.hideProgress()
            }
        })
    }

    protected fun <R> withLoading(netLoadingCallback: NetLoadingCallback): SingleTransformer<R, R> {
        return RxNetHelper.loading<R>(netLoadingCallback)
    }

    protected fun withError(): Consumer<Throwable> {
        return RxBusinessFunctions.withError(mView)
    }

    @JvmOverloads
    protected fun <R> autoRequest(request: Single<R>, onSuccess: Consumer<R> = Consumer { }, onError: Consumer<Throwable> = Consumer { }, doFinally: Action = Action { }) {
        val single = request.compose(withLoading())
        autoRequestNoLoading(single, onSuccess, onError, doFinally)
    }

    @JvmOverloads
    protected fun <R> autoRequestNoLoading(request: Single<R>, onSuccess: Consumer<R> = Consumer { }, onError: Consumer<Throwable> = Consumer { }, doFinally: Action = Action { }) {
        // Errors are handled by the callbacks above and then swallowed
        val disposable = request
                .compose(RxNetHelper.main<R>())
                .doOnSuccess(onSuccess)
                .doOnError(onError)
                .doOnError(withError())
                .doFinally(doFinally)
                .onErrorResumeNext(Single.never())
                .subscribe()
        // Because errors resume into Single.never(), a failed request stays subscribed until its
        // handle is disposed; doFinally still runs first because it sits above the resume.
        addDisposable(disposable)
    }

    @JvmOverloads
    protected fun <R> autoRequestInterceptError(request: Single<R>, onSuccess: Consumer<R>, doFinally: Action = Action { }, vararg errorHandler: RxErrorHandle.IErrorHandler?) {
        val single = request.compose(withLoading())
        // The given handlers and the view-level withError consumer are merged into the single
        // onError that safeHandle receives.
        val consumer = RxFunctions.handleError(withError(), *errorHandler)
        safeHandle(single, onSuccess, consumer, doFinally)
    }

    @JvmOverloads
    protected fun <R> safeHandleInterceptError(request: Single<R>, onSuccess: Consumer<R>, doFinally: Action = Action { }, vararg errorHandler: RxErrorHandle.IErrorHandler?) {
        val consumer = RxFunctions.handleError(withError(), *errorHandler)
        safeHandle(request, onSuccess, consumer, doFinally)
    }


    @JvmOverloads
    protected fun <R> safeHandle(request: Single<R>, onSuccess: Consumer<R> = Consumer { }, onError: Consumer<Throwable> = withError(), doFinally: Action = Action { }) {
        // Unlike autoRequestNoLoading, withError here is only the default onError, so a
        // caller-supplied consumer replaces it instead of running beside it.
        val disposable = request
                .compose(RxNetHelper.main<R>())
                .doOnSuccess(onSuccess)
                .doOnError(onError)
                .doFinally(doFinally)
                .onErrorResumeNext(Single.never())
                .subscribe()
        addDisposable(disposable)
    }

    override fun detach() {
        // super.detach runs first, then the tracked subscriptions are removed so pending requests
        // are released along with the view.
        super.detach()
        clearDisposable()
    }
}
