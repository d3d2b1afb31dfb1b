/*
 * Shows the presenter's target URL in a WebView that is created in code and added to the root
 * layout. When the network is up, the page loads and a progress indicator is hidden after a fixed
 * delay. With no network, only a toast appears. Lifecycle calls and back presses are forwarded to
 * the WebView so it pauses, navigates its history and is destroyed along with the activity. Page
 * scripts can call a small object named "zalnerex" to close the screen and read the user type and
 * app version.
 */
package com.xh.module.mine.ui.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xh.module.mine.R;
import com.xh.module.mine.presenter.impl.WebPagePresenter;
import com.xh.module.mine.ui.IWebPageView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.util.XHAppUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHNetworkUtil;
import com.zalnerex.service.webview.BoxPicWebViewClient;

public class WebPageActivity extends BaseActivity<IWebPageView, WebPagePresenter> implements IWebPageView {

    private static final String TAG = "WebPageActivity";
    private WebView webView;
    private ViewGroup mRootView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_page;
    }

    @Override
    public void initView() {
        mRootView = findViewById(R.id.root_layout);
        // The WebView is built here rather than in the layout and fills the root.
        webView = new WebView(this);

        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.addView(webView);

        try {
            // The root gets a hardware layer, while configWebView below gives the WebView a
            // software layer.
            mRootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } catch (Exception e) {
            XHLog.e(TAG, e.getLocalizedMessage());
        }

        configWebView(webView);

        if (XHNetworkUtil.isNetworkAvailable(this)) {
            webView.loadUrl(presenter.getTargetUrl());
            AppUtils.showProgress("加载中...");
            // The progress indicator is hidden 2000 ms later on the main handler, whether or not
            // the page has finished loading.
            XHApplication.mMainHandler.postDelayed(AppUtils::hideProgress, 2000);
        } else {
            // Without a network no URL is loaded, so the WebView stays blank.
            AppUtils.showToast("无网络,请检查网络链接");
        }
    }

    private void configWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.setLongClickable(true);
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(v -> true);
        try {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            XHLog.e(TAG, e.getLocalizedMessage());
        }
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The anonymous client is wrapped by BoxPicWebViewClient before being installed.
        webView.setWebViewClient(new BoxPicWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Requests whose URL contains ".school-service.example" are logged and passed to
                // the default handling. Any other URL returns null, so the WebView loads it
                // itself.
                if (!TextUtils.isEmpty(url) && url.contains(".school-service.example")) {
                    XHLog.d(TAG,url);
                    return super.shouldInterceptRequest(view,url);
                }

                return null;
            }
        }));
        addJavascriptInterface(webView);
    }

    @JavascriptInterface
    private void addJavascriptInterface(WebView webView) {
        if (webView == null) {
            return;
        }
        // Page scripts reach the JSInterface methods marked @JavascriptInterface through the name
        // "zalnerex".
        webView.addJavascriptInterface(new JSInterface(), "zalnerex");
    }

    @Override
    public WebPagePresenter initPresenter() {
        return new WebPagePresenter(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's own history and only leaves the activity when there
        // is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass tears the activity down.
        if(webView != null){
            webView.destroy();
        }
        super.onDestroy();
    }

    private final class JSInterface {

        @JavascriptInterface
        public void finishView() {
            // Lets the page close this screen.
            finish();
        }

        @JavascriptInterface
        public int getUserType() {
            // Returns 1 for a student and 2 for any other user.
            return UserInfoUtil.isStudent() ? 1 : 2;
        }

        @JavascriptInterface
        public String getVersionName(){
            return XHAppUtil.getVersionName();
        }

    }
}
