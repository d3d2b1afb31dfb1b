package com.xh.tingsd.commoncore.http.base;

/**
 * A pair of hooks that RxNetHelper.loading runs on the main thread when a request is subscribed
 * and when it ends.
 */
public interface NetLoadingCallback {
    void startRequest();

    void finishRequest();
}
