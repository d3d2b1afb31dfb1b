/*
 * Presenter for an in-app web page. It takes its address from the key_help_center intent extra and
 * falls back to a fixed help page when no address was given.
 */
package com.xh.module.mine.presenter.impl;

import android.content.Intent;

import com.xh.module.mine.presenter.IWebPagePresenter;
import com.xh.module.mine.ui.IWebPageView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class WebPagePresenter extends XhBasePresenter<IWebPageView>
        implements IWebPagePresenter {

    /**
     * 从intent传入的目标地址
     */
    private String targetUrl;


    private String tmpUrl="https://help.example/faq/CA105005/index.html";

    public WebPagePresenter(Intent intent) {
        targetUrl = intent.getStringExtra("key_help_center");
    }

    public WebPagePresenter() {
        super();
    }

    public String getTargetUrl() {
        // tmpUrl is returned whenever targetUrl is null. This is always the case after the
        // no-argument constructor.
        return targetUrl==null ? tmpUrl : targetUrl;
    }

}
