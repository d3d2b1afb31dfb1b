/*
 * Holds the process-wide BookHandler and log callback used across the book code, as a lazily
 * created singleton. The static log helpers look up the callback on the singleton at each call, so
 * logging stays silent until setLogCallback has run.
 */
package com.xh.book;

import android.text.TextUtils;

import com.xh.book.callback.LogCallback;

public class BookManager {

    /**
     * TAG
     */
    public static final String TAG = "BookManager";
    private LogCallback logCallback;

    /**
     * 基础数据处理对象
     */
    private BookHandler bookHandler;

    public static BookManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class loads only on the first getInstance call, which creates the instance once
     * under the JVM's class-initialization locking.
     */
    private static class Holder {
        private static BookManager INSTANCE = new BookManager();
    }

    private BookManager() {
    }

    /*
     *作用：设置处理对象，由于初始化需要依赖上下文，这里将其开放出来进行构建
     */
    public void setBookHandler(BookHandler bookHandler) {
        logInfo("调用 setBookHandler()");
        this.bookHandler = bookHandler;
    }

    /*
     *作用：获取基础数据操作对象，如果没有默认构建基础对象
     */
    public BookHandler getBookHandler() {
        if (bookHandler == null) {
            logInfo("调用 getBookHandler() bookHandler is null return def");
            // The default handler is not stored, so each call before setBookHandler builds a fresh
            // one backed by IBookStorage.DefAdapter.
            return new BookHandler();
        } else {
            logInfo("调用 getBookHandler() 返回成功");
            return this.bookHandler;
        }
    }

    /*
     *作用：设置日志输出类
     */
    public void setLogCallback(LogCallback logCallback) {
        logInfo("调用 setLogCallback()");
        this.logCallback = logCallback;
    }

    /*
     *作用：日志输出
     */
    public LogCallback getLogCallback() {
        return logCallback;
    }

    /*
     *作用：info
     */
    public static boolean logInfo(String msg) {
        return logInfo(TAG, msg);
    }

    /*
     *作用：info
     */
    public static boolean logInfo(String TAG, String msg) {
        // Returns true only when the message reached a callback. Empty messages are dropped, and
        // an empty tag falls back to the class TAG.
        if (TextUtils.isEmpty(msg)) return false;
        if (TextUtils.isEmpty(TAG)) TAG = BookManager.TAG;
        LogCallback logCallback = BookManager.getInstance().getLogCallback();
        if (logCallback != null) {
            logCallback.info(TAG, msg);
            return true;
        }
        return false;
    }

    /*
     *作用：error
     */
    public static boolean logError(String msg) {
        return logError(TAG, msg);
    }

    /*
     *作用：error
     */
    public static boolean logError(String TAG, String msg) {
        // Same rules as logInfo, but routed to the callback's error channel.
        if (TextUtils.isEmpty(msg)) return false;
        if (TextUtils.isEmpty(TAG)) TAG = BookManager.TAG;
        LogCallback logCallback = BookManager.getInstance().getLogCallback();
        if (logCallback != null) {
            logCallback.error(TAG, msg);
            return true;
        }
        return false;
    }
}
