/*
 * Base fragment for MVP screens that mirrors BaseActivity's EventBus, click and error helpers and
 * adds visibility callbacks driven by setUserVisibleHint. Flags track whether the view is ready
 * (isPrepared, set in onActivityCreated) and whether the first visible and first invisible events
 * have been delivered. From these, subclasses get onFirstUserVisible once and onUserVisible after
 * that, and likewise for invisible. A hint that arrives before the view is ready is only recorded,
 * and initPrepare replays it later.
 */
package com.xh.tingsd.commoncore.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xh.tingsd.commoncore.call.OnShakeClickListener;
import com.xh.tingsd.commoncore.help.MessageHelper;
import com.xh.tingsd.business.questions.utils.OnClickHelper;
import com.xh.tingsd.commoncore.rx.RxFunctions;
import com.xh.view.TipDialogHelper;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBaseFragment;
import com.xh.xhcore.common.base.XhBasePresenter;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<V, T extends XhBasePresenter<V>> extends XhBaseFragment<V, T> implements IBaseView, View.OnClickListener {

    /**
     * Holds the simple name of the runtime subclass, not of BaseFragment.
     */
    protected final String TAG = getClass().getSimpleName();
    private boolean isFirstVisible = true;// 是否执行第一次的可见状态
    private boolean isPrepared;// 是否加载完成了视图
    private boolean isFirstInvisible = true;
    private boolean isVisibleToUser;

    /**
     * Replays a visible hint that arrived before the view was ready, firing onFirstUserVisible
     * once the fragment is prepared.
     */
    private synchronized void initPrepare() {
        if (isVisibleToUser) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Looks up views under mRootView, so it works only once the root view exists; the return type
     * is inferred from the caller.
     */
    protected <V extends View> V findViewById(int viewId) {
        return mRootView.findViewById(viewId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets both "first" flags before marking the view prepared, so each activity creation
        // gets its own first-visible and first-invisible events.
        isFirstInvisible = true;
        isFirstVisible = true;
        isPrepared = true;
        initPrepare();
        addListener();
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers here as well as in onCreate because onDestroyView unregisters. The
        // isRegistered check is needed because EventBus throws when an already-registered
        // subscriber registers again.
        if (useEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void addListener() {
    }

    @Override
    public void onClick(View v) {
        if (v != null && !OnClickHelper.isFastDoubleClick()) {
            onViewClick(v, v.getId());
        }
    }

    public void onViewClick(View v, int id) {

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
     * Ids resolve through the findViewById above, so the lookup is within mRootView.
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
                BaseFragment.this.onViewClick(v, v.getId());
            }

            @Override
            public void onShakeClick(View v) {
                BaseFragment.this.onShakeClick(v, v.getId());
            }
        };
    }

    public void onShakeClick(View v, int id) {
        MessageHelper.showToast("请勿频繁操作");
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

    @Override
    public void requestFailed(String... errmsg) {
        RxFunctions.runMainThreadSafe(() -> {
            // Uses the same errmsg layout as BaseActivity: [0] is parsed as an int code, [1] is
            // the toast text, and [2] and [3] go to TipDialogHelper with the host activity.
            if (!TipDialogHelper.showTipDialog(getActivity(), Integer.parseInt(errmsg[0]), errmsg[2], errmsg[3])) {
                showToast(errmsg[1]);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Before onActivityCreated only the hint is stored, and initPrepare replays it later.
        if (!isPrepared) {
            return;
        }
        // For example, calls of visible, hidden, visible give onFirstUserVisible, then
        // onFirstUserInvisible, then onUserVisible.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * Returns true once onFirstUserVisible has been delivered.
     */
    protected boolean isExecuteFirstVisible() {
        return !isFirstVisible;
    }

    protected void onFirstUserVisible() {

    }

    protected void onUserVisible() {

    }

    protected void onFirstUserInvisible() {
    }

    protected void onUserInvisible() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing while visible counts as becoming invisible, always through onUserInvisible and
        // never through the first-invisible hook.
        if (isPrepared && getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus together with the view, which pairs with the re-registration
        // in onCreateView.
        hideProgress();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public boolean useEventBus() {
        return false;
    }
}
