/*
 * Base activity for MVP screens, built on XhBaseActivity. It adds optional EventBus registration
 * tied to onCreate and onDestroy, click helpers that route to onViewClick, and error display for
 * requestFailed. Plain clicks go through onClick, which drops fast double clicks. "Snake" clicks
 * use an OnShakeClickListener that splits into onViewClick and onShakeClick. Subclasses override
 * addListener, useEventBus, onViewClick and onShakeClick.
 */
package com.xh.tingsd.commoncore.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.xh.tingsd.commoncore.call.OnShakeClickListener;
import com.xh.tingsd.commoncore.help.MessageHelper;
import com.xh.tingsd.business.questions.utils.OnClickHelper;
import com.xh.tingsd.commoncore.rx.RxFunctions;
import com.xh.tingsd.commoncore.util.AppUtils;
import com.xh.view.TipDialogHelper;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBaseActivity;
import com.xh.xhcore.common.base.XhBasePresenter;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<V, T extends XhBasePresenter<V>> extends XhBaseActivity<V, T> implements IBaseView,
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity registers for application component callbacks only on this one device brand
        // and model.
        if ("HUAWEI".equals(Build.BRAND) && "BZT-W09".equals(Build.MODEL)) {
            getApplication().registerComponentCallbacks(this);
        }
        // useEventBus() must return the same value in onCreate and onDestroy, because registering
        // and unregistering each check it separately.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Called once at the end of onCreate, as the hook for subclasses to attach listeners.
        addListener();
    }

    @Override
    protected Intent getLaunchIntent() {
        return AppUtils.getLaunchIntent(getPackageName(), getApplication());
    }

    public void addListener() {
    }

    public boolean useEventBus() {
        return false;
    }

    public void addClickListener(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    public void addSnakeClickListener(View... views) {
        for (View v : views) {
            if (v != null) {
                bindViewClickListener(v);
            }
        }
    }

    /**
     * Looks up views by id in the activity's layout and skips ids with no view without a warning.
     */
    public void addClickListener(int... ids) {
        for (int id : ids) {
            View v = findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    public void addSnakeClickListener(int... ids) {
        for (int id : ids) {
            View v = findViewById(id);
            if (v != null) {
                bindViewClickListener(v);
            }
        }
    }


    public void bindViewClickListener(View view) {
        view.setOnClickListener(createShakeClickListener(view));
    }

    public OnShakeClickListener createShakeClickListener(View view) {
        return new OnShakeClickListener() {
            @Override
            public void onViewClick(View v) {
                BaseActivity.this.onViewClick(v, v.getId());
            }

            @Override
            public void onShakeClick(View v) {
                BaseActivity.this.onShakeClick(v, v.getId());
            }
        };
    }

    @Override
    public void showProgress(String... msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {
        MessageHelper.showToast(msg);
    }

    /**
     * errmsg is read by position: [0] is a numeric code parsed with Integer.parseInt, [1] is the
     * toast text, and [2] and [3] go to TipDialogHelper. The toast shows only when showTipDialog
     * returns false.
     */
    @Override
    public void requestFailed(String... errmsg) {
        RxFunctions.runMainThreadSafe(() -> {
            if (!TipDialogHelper.showTipDialog(this, Integer.parseInt(errmsg[0]), errmsg[2], errmsg[3])) {
                showToast(errmsg[1]);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onSafeDestroy runs in onPause once the activity is finishing, which is earlier than
        // onDestroy.
        if (isFinishing()) {
            onSafeDestroy();
        }
    }

    @Deprecated
    protected void onSafeDestroy() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Fast double clicks, as judged by OnClickHelper, are dropped before they reach
        // onViewClick.
        if (v != null && !OnClickHelper.isFastDoubleClick()) {
            onViewClick(v, v.getId());
        }
    }

    public void onViewClick(View v, int id) {

    }

    /**
     * The default reaction to a rapid repeat from the shake listener is a toast asking the user
     * not to tap so often.
     */
    public void onShakeClick(View v, int id) {
        MessageHelper.showToast("请勿频繁操作");
    }
}
