/*
 * Every request helper here ends in the four-argument safeHandle, which moves the Single to the
 * main thread, runs the success, error and finally handlers, swallows the error and stores the
 * subscription. The auto variants first wrap the Single with withLoading, so the view's progress
 * shows at subscribe and hides at the end. Subscriptions live in one CompositeDisposable that
 * detach clears, so results arriving after the view detaches reach no handler.
 */
package com.xh.module_base.base;

import com.xh.module_base.rx.RxErrorHandle;
import com.xh.module_base.rx.RxFunctions;
import com.xh.tingsd.commoncore.http.base.NetLoadingCallback;
import com.xh.tingsd.commoncore.http.base.RxNetHelper;
import com.xh.tingsd.commoncore.rx.RxBusinessFunctions;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * MVP presenter base: keeps the subscriptions of the attached view and runs requests on the main
 * thread with the shared error handling ({@link RxBusinessFunctions#withError}).
 * The auto* methods show the loading dialog of the view, the safe* methods do not. Errors end in
 * the given handlers and are then swallowed.
 */
public abstract class BasePresenter<T> extends XhBasePresenter<T> {

    /**
     * Cleared rather than disposed, so the presenter can still add new subscriptions after a
     * detach.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        // Null or already disposed subscriptions are not stored, so finished work does not stay in
        // the set.
        if (disposable != null && !disposable.isDisposed()) {
            compositeDisposable.add(disposable);
        }
    }

    protected void clearDisposable() {
        compositeDisposable.clear();
    }

    protected <R> SingleTransformer<R, R> withLoading() {
        // The view is captured when the transformer is built, so progress calls go to that view
        // even if mView changes later; a view that is not an IBaseView gets no progress.
        final T view = mView;
        return RxNetHelper.loading(new NetLoadingCallback() {
            @Override
            public void startRequest() {
                if (view instanceof IBaseView) ((IBaseView) view).showProgress();
            }

            @Override
            public void finishRequest() {
                if (view instanceof IBaseView) ((IBaseView) view).hideProgress();
            }
        });
    }

    protected Consumer<Throwable> withError() {
        return RxBusinessFunctions.INSTANCE.withError(mView);
    }

    public <R> void autoRequest(Single<R> request) {
        autoRequest(request, r -> {
        });
    }

    public <R> void autoRequest(Single<R> request, Consumer<R> onSuccess) {
        autoRequest(request, onSuccess, e -> {
        });
    }

    /**
     * onError runs first, then the default error handling
     */
    public <R> void autoRequest(Single<R> request, Consumer<R> onSuccess, Consumer<Throwable> onError) {
        // The caller's onError runs before the shared handler; if it throws, the shared handler is
        // skipped.
        safeHandle(request.compose(withLoading()), onSuccess, e -> {
            onError.accept(e);
            withError().accept(e);
        });
    }

    /**
     * doFinally runs after success or error
     */
    public <R> void autoRequest(Single<R> request, Consumer<R> onSuccess, Action doFinally) {
        // Here the shared error handler is the only error handler, and doFinally runs after it.
        safeHandle(request.compose(withLoading()), onSuccess, withError(), doFinally);
    }

    /**
     * The handlers see the error first; what none of them handles goes to the default handling
     */
    public <R> void autoRequestHandleError(Single<R> request, Consumer<R> onSuccess, RxErrorHandle.IErrorHandler... errorHandler) {
        // withError is passed as the fallback for errors the given handlers do not take.
        safeHandle(request.compose(withLoading()), onSuccess, RxFunctions.handleError(withError(), errorHandler));
    }

    public <R> void safeHandleInterceptError(Single<R> request, Consumer<R> onSuccess, RxErrorHandle.IErrorHandler... errorHandler) {
        // Same as autoRequestHandleError but without the loading dialog.
        safeHandle(request, onSuccess, RxFunctions.handleError(withError(), errorHandler));
    }

    public <R> void safeHandleDefError(Single<R> request, Consumer<R> onSuccess) {
        safeHandle(request, onSuccess, withError());
    }

    public <R> void safeHandleDefError(Single<R> request, Consumer<R> onSuccess, Action doFinally) {
        safeHandle(request, onSuccess, withError(), doFinally);
    }

    public <R> void safeHandle(Single<R> request, Consumer<R> onSuccess) {
        safeHandle(request, onSuccess, withError());
    }

    public <R> void safeHandle(Single<R> request, Consumer<R> onSuccess, Consumer<Throwable> onError) {
        safeHandle(request, onSuccess, onError, () -> {
        });
    }

    public <R> void safeHandle(Single<R> request, Consumer<R> onSuccess, Consumer<Throwable> onError, Action doFinally) {
        // Main-thread transform first, then the success or error side effect, then doFinally; an
        // exception thrown by onSuccess becomes an error that also reaches onError, and
        // onErrorResumeNext(never) turns any error into a Single that never ends, so subscribe
        // sees no error.
        Disposable disposable = request
                .compose(RxNetHelper.<R>main())
                .doOnSuccess(onSuccess)
                .doOnError(onError)
                .doFinally(doFinally)
                .onErrorResumeNext(Single.<R>never())
                .subscribe();
        addDisposable(disposable);
    }

    @Override
    public void detach() {
        // The base detach runs first, then pending requests are disposed so no callback reaches
        // the detached view.
        super.detach();
        clearDisposable();
    }
}
