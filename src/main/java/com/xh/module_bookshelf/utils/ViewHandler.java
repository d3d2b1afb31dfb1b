/*
 * Posts a non-null Runnable to the application's main handler; null is ignored.
 */
package com.xh.module_bookshelf.utils;

import com.xh.module_base.base.XHApplication;

public class ViewHandler {

    public static void runOnMain(final Runnable runnable) {
        if (runnable != null)
            XHApplication.mMainHandler.post(runnable);
    }

}
