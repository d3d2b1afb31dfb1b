package com.xh.book.callback;

/**
 * log回调
 *
 */
public interface LogCallback {

    /**
     * info
     * @param tag
     * @param msg
     */
    void info(String tag, String msg);

    /**
     * error
     * @param tag
     * @param msg
     */
    void error(String tag, String msg);

    /**
     * Discards every message; extend it and override only the level you need instead of
     * implementing both methods.
     */
    class BaseLogCallback  implements LogCallback {

        @Override
        public void info(String tag, String msg) {

        }

        @Override
        public void error(String tag, String msg) {

        }

    }

}
