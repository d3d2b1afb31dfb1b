/*
 * Small RxJava and Android helpers. They check for the main thread and run code there, either at
 * once or by posting. They also build an RxErrorHandle consumer and flatten a Single list into an
 * Observable of its items.
 */
package com.xh.tingsd.commoncore.rx;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RxFunctions {


    public static boolean isManThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runMainThread(Runnable runnable) {
        // Runs synchronously when already on the main thread; otherwise it is posted and runs
        // later.
        if (isManThread()) {
            runnable.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(runnable);
        }
    }

    public static void runMainThreadSafe(Runnable runnable) {
        runMainThread(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static Consumer<Throwable> handleError(Consumer<Throwable> end, RxErrorHandle.IErrorHandler... handlers) {
        return new RxErrorHandle(end).addHandler(handlers);
    }

    public static <T> Observable<T> listToItem(Single<List<T>> listSingle) {
        // An empty list completes without emitting any items.
        return listSingle.flatMapObservable(Observable::fromIterable);
    }

}
