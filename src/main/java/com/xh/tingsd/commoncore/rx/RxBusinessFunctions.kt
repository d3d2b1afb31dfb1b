/*
 * Builds an RxJava error Consumer that turns a Throwable into feedback on a view and then logs it.
 * Only an IBaseView gets feedback. The exception's type chooses between requestFailed and a toast
 * with either the exception message or a fixed text. Logging and the stack trace happen for every
 * error.
 */
package com.xh.tingsd.commoncore.rx

import com.xh.tingsd.commoncore.exception.CheckException
import com.xh.tingsd.commoncore.exception.CustomException
import com.xh.tingsd.commoncore.exception.XHNetException
import com.xh.xhcore.common.base.IBaseView
import com.xh.xhcore.common.http.strategy.LogUtils
import io.reactivex.functions.Consumer

object RxBusinessFunctions{

    /**
     * The view is typed T, so any object is accepted, and one that is not an IBaseView still gets
     * the error logged.
     */
    fun <T> withError(view: T): Consumer<Throwable> {
        return object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                if (view is IBaseView) {
                    // when takes the first matching branch, so an exception matching two types is
                    // handled by the earlier one.
                    when (throwable) {
                        is XHNetException -> {
                            // The array is spread into requestFailed's vararg parameters.
                            view.requestFailed(*throwable.requestFailed)
                        }
                        is CustomException -> view.showToast(throwable.message)
                        is NullPointerException -> view.showToast("当前操作出现未知错误，请稍候再试")
                        is CheckException -> view.showToast(throwable.message)
                        else -> view.showToast("网络异常，请稍候再试")
                    }
                }
                LogUtils.e("withError: ${throwable.message}")
                throwable.printStackTrace()
            }
        }
    }

}
