/*
 * Base screen for MVP activities. onCreate optionally registers with EventBus and then runs the
 * addListener hook. Presenter-driven toasts, the progress dialog and failure dialogs are all
 * pushed onto the UI thread. Views registered through addClickListener reach onViewClick only
 * after a repeat-click check. onDestroy hides the progress dialog, unregisters from EventBus and
 * clears Rx subscriptions collected by addDisposable, so subclasses override the hooks
 * (addListener, onViewClick, useEventBus) rather than the lifecycle methods.
 */
package com.xh.module_base.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.xh.module_base.util.OnClickHelper;
import com.xh.refreshView.NetLoadingProgressDialog;
import com.xh.tingsd.commoncore.util.AppUtils;
import com.xh.view.TipDialogHelper;
import com.xh.view.ToastUtil;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBaseActivity;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<V, T extends XhBasePresenter<V>> extends XhBaseActivity<V, T> implements IBaseView, View.OnClickListener {
    /**
     * Created lazily by the first showProgress and reused afterwards; it is read and written only
     * inside runOnUiThread blocks.
     */
    NetLoadingProgressDialog mNetLoadingProgressDialog = null;
    /**
     * onDestroy clears rather than disposes this container, so it stays usable and anything added
     * later is still tracked.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Component-callback registration happens for one brand and model pair only; onDestroy
        // repeats the identical check so that register and unregister stay paired.
        if ("HUAWEI".equals(Build.BRAND) && "BZT-W09".equals(Build.MODEL)) {
            XHApplication.getXHApplication().registerComponentCallbacks(this);
        }
        // Exceptions from EventBus registration or from a subclass's addListener are printed and
        // swallowed, so onCreate always finishes.
        try {
            if (useEventBus())//如果要使用eventbus请将此方法返回true
                EventBus.getDefault().register(this);
            addListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Intent getLaunchIntent() {
        return AppUtils.getLaunchIntent(getPackageName(), getApplication());
    }

    /**
     * 添加到销毁序列
     *
     * @param disposable
     */
    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 取消订阅
     */
    protected void clearDisposable() {
        compositeDisposable.clear();
    }

    /**
     * for IBaseView
     *
     * @param tip
     */
    @Override
    public void showToast(final String tip) {
        runOnUiThread(() -> ToastUtil.showLong(XhBaseApplication.getXhBaseApplication(), tip));
    }

    @Override
    public void requestFailed(final String... content) {
        // Expects at least four entries: content[0] must parse as an int or a
        // NumberFormatException is thrown, content[2] and content[3] go to the tip dialog helper,
        // and content[1] is toasted only when that helper returns false.
        if (!TipDialogHelper.showTipDialog(this, Integer.parseInt(content[0]), content[2], content[3])) {
            showToast(content[1]);
        }
    }

    @Override
    public void showProgress(String... content) {
        String msg = null;
        // A null or empty argument list leaves the message null, and null is passed to setContent
        // as is.
        if (content != null && content.length > 0) {
            msg = content[0];
        }
        final String finalMsg = msg;
        // Whatever the calling thread, the dialog is created and updated on the UI thread; both
        // branches show the dialog before setting its text.
        runOnUiThread(() -> {
            if (mNetLoadingProgressDialog == null) {
                mNetLoadingProgressDialog = new NetLoadingProgressDialog(BaseActivity.this);
                mNetLoadingProgressDialog.show();
                mNetLoadingProgressDialog.setContent(finalMsg);
            } else {
                mNetLoadingProgressDialog.show();
                mNetLoadingProgressDialog.setContent(finalMsg);
            }
        });

    }

    @Override
    public void hideProgress() {
        runOnUiThread(() -> {
            // The isShowing check makes repeated calls harmless, for example onDestroy calling
            // this after the progress was already hidden.
            if (mNetLoadingProgressDialog != null && mNetLoadingProgressDialog.isShowing()) {
                mNetLoadingProgressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if ("HUAWEI".equals(Build.BRAND) && "BZT-W09".equals(Build.MODEL)) {
            XHApplication.getXHApplication().unregisterComponentCallbacks(this);
        }
        hideProgress();
        // useEventBus must return the same value here as it did in onCreate so that registration
        // and unregistration pair up.
        if (useEventBus())//如果要使用eventbus请将此方法返回true
            EventBus.getDefault().unregister(this);
        clearDisposable();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (!OnClickHelper.isFastDoubleClick(1000))//1秒内不可以重复点击
            onViewClick(v);
    }

    /**
     * 添加view点击事件
     *
     * @param views
     */
    public void addClickListener(View... views) {
        // Null entries are skipped, so views that may be absent from the current layout can be
        // passed without checks.
        for (View view : views
                ) {
            if (view != null)
                view.setOnClickListener(this);
        }
    }

    /**
     * 添加view点击事件
     *
     * @param resId
     */
    public void addClickListener(int... resId) {
        for (int i : resId
                ) {
            // Ids that are not found in the current content view give null and are skipped
            // silently.
            View view = findViewById(i);
            if (view != null)
                view.setOnClickListener(this);
        }
    }


    /**
     * 需要添加控件监听的可以重写此方法，作为初始化入口
     */
    public void addListener() {
    }

    /**
     * 所有点击的控件触发此方法
     *
     * @param view
     */
    public void onViewClick(View view) {

    }

    /**
     * 如果要使用eventbus请将此方法返回true
     *
     * @return 是否使用eventBus
     */
    public boolean useEventBus() {
        // A subclass returning true needs at least one @Subscribe method, because EventBus refuses
        // to register an object without one.
        return false;
    }

    /**
     * 存储文件权限 并执行
     *
     */
    public void workAfterFilePermission() {

    }

}
