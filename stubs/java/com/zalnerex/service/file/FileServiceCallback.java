// Stand-in for the platform file service SDK (com.zalnerex.service.file.FileServiceCallback): the callbacks of
// downloads through the school box service and of box address conversion.
package com.zalnerex.service.file;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;

import java.util.List;

public interface FileServiceCallback {

    /**
     * A download: beforeStart tells where it comes from (box or straight from the URL) and hands over the
     * transfer (to cancel it); then progress, and success(savePath) or failed(code, message).
     */
    abstract class Download extends XHRequestCallBack.XHDownloadCallBack {
        protected void beforeStart(boolean isFromBox, XHDownloadOkHttpProxy downloadProxy) {
        }

        /** How the service (another package) reaches the protected beforeStart. */
        public final void dispatchBeforeStart(boolean isFromBox, XHDownloadOkHttpProxy downloadProxy) {
            beforeStart(isFromBox, downloadProxy);
        }
    }

    /** Conversion of resource URLs to box URLs, in the order of the requests. */
    interface MultiTransform {
        void onSuccess(List<String> urls);

        /** {@code urls}: the original URLs, to download without the box. */
        void onError(int code, String message, List<String> urls);
    }
}
