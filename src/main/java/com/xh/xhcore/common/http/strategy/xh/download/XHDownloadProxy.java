package com.xh.xhcore.common.http.strategy.xh.download;

import com.xh.xhcore.common.http.strategy.xh.XHBaseRequestProxy;

/**
 * A download of one URL into a file; createOkHttp() gives the one loaded over OkHttp.
 */
public abstract class XHDownloadProxy extends XHBaseRequestProxy {

    protected String savePath;
    protected int downloadType;

    /**
     * A static method is hidden, not overridden. Through this class it returns the base type;
     * XHDownloadOkHttpProxy.createOkHttp returns the concrete type.
     */
    public static XHDownloadProxy createOkHttp() {
        return new XHDownloadOkHttpProxy();
    }

    /**
     * Narrows the return type so setSavePath can follow setUrl in a chain. The other inherited
     * setters return XHBaseRequestProxy.
     */
    @Override
    public XHDownloadProxy setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    /**
     * The file to write; an existing folder gets the file under the name from the URL.
     */
    public XHDownloadProxy setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * 0: the whole file in one request (the only kind of download here).
     */
    public XHDownloadProxy setDownloadType(int downloadType) {
        this.downloadType = downloadType;
        return this;
    }
}
