/*
 * Small RxJava helpers for Android: checking for and switching to the main thread, running a
 * delayed action on the main thread, building an RxErrorHandle chain, and flattening a single list
 * into a stream of items.
 */
package com.xh.module_base.rx;

import android.os.Looper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RxFunctions {

    /**
     * 是否是界面线程
     */
    public static boolean isManThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 确保在主线程执行
     */
    public static void runMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously, before this method returns. From any
        // other thread it is queued and runs later.
        if (isManThread()) {
            runnable.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(runnable);
        }
    }

    public static Disposable postDelay(Action action, long delay) {
        return postDelay(action, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 延迟执行
     */
    public static Disposable postDelay(Action action, long delay, TimeUnit timeUnit) {
        // The timer fires off the main thread, and observeOn moves the action onto the main
        // thread. onErrorComplete swallows any exception the action throws. Disposing the returned
        // Disposable before the delay ends cancels the action.
        return Completable.timer(delay, timeUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(action)
                .onErrorComplete().subscribe();
    }

    /**
     * 异常处理
     */
    public static Consumer<Throwable> handleError(Consumer<Throwable> endHandler, RxErrorHandle.IErrorHandler... handler) {
        return new RxErrorHandle(endHandler).addHandler(handler);
    }


    public static <T> Observable<T> listToItem(Single<List<T>> source) {
        // An empty list gives an Observable that completes without emitting items, and an error
        // from the Single is passed on unchanged.
        return source.flatMapObservable(items -> Observable.fromIterable(items));
    }

}
