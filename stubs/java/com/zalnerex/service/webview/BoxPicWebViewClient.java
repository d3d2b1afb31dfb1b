// Stand-in for the platform service SDK (com.zalnerex.service.webview.BoxPicWebViewClient): a WebViewClient that
// would load page images from the school box and hands everything else to the wrapped client. There is no box
// here, so every call goes to the wrapped client.
package com.zalnerex.service.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BoxPicWebViewClient extends WebViewClient {

    private final WebViewClient client;

    public BoxPicWebViewClient(WebViewClient client) {
        this.client = client == null ? new WebViewClient() : client;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return client.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return client.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        client.onPageFinished(view, url);
    }
}
