/*
 * Base fragment for MVP screens that adds lazy visibility callbacks to the presenter-based
 * superclass. setUserVisibleHint and onPause feed private flags, and once onActivityCreated marks
 * the fragment prepared, subclasses receive first-visible, visible, first-invisible and invisible
 * hooks. EventBus registration follows useEventBus across onCreate, onCreateView and
 * onDestroyView. Clicks reach onViewClick through a repeat-click check, toasts are delegated to
 * the host BaseActivity, and request failures go to a tip dialog posted on the main handler.
 */
package com.xh.module_base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.xh.module_base.util.OnClickHelper;
import com.xh.refreshView.NetLoadingProgressDialog;
import com.xh.view.TipDialogHelper;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBaseFragment;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<V, T extends XhBasePresenter<V>> extends XhBaseFragment<V, T> implements IBaseView, View.OnClickListener {

    /**
     * Uses the runtime subclass name, so each concrete fragment logs under its own tag.
     */
    protected final String TAG = this.getClass().getSimpleName();
    NetLoadingProgressDialog mNetLoadingProgressDialog;

    @Override
    public void showToast(String tip) {
        // The toast is silently dropped when the fragment is detached or its host does not extend
        // BaseActivity.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(tip);
        }
    }

    @Override
    public void requestFailed(final String... content) {
        // Posting to the main handler lets background threads call this; getActivity is read only
        // when the runnable runs and may be null by then. Uses the same four-entry layout as
        // BaseActivity.requestFailed.
        XHApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (!TipDialogHelper.showTipDialog(activity, Integer.parseInt(content[0]), content[2], content[3])) {
                    showToast(content[1]);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing counts as becoming invisible only for a prepared fragment whose visibility hint
        // is still true, and it always calls onUserInvisible, never the first-invisible hook.
        if (isPrepared && getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroy() {
        // dispose, unlike clear, leaves the container disposed, so any disposable added afterwards
        // is disposed immediately.
        if (compositeDisposable != null)
            compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * 是否使用eventbus.需要在需要的地方调用：
     * @Subscribe(threadMode = ThreadMode.MAIN)
     * 默认false
     */
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            XHLog.d("eventbus","注册eventBus");
            EventBus.getDefault().register(this);
        }
    }

    protected <V extends View> V findViewById(int id) {
        // Unchecked cast to the type the caller expects; a mismatched type fails with
        // ClassCastException at the assignment. Works only once the superclass has set mRootView.
        return (V) mRootView.findViewById(id);
    }
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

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


    @Override
    public void onClick(View v) {
        if (!OnClickHelper.isFastDoubleClick(500))//500毫秒内不可以重复点击
            onViewClick(v);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resetting the first-time flags here means a fragment whose view is recreated gets its
        // first-visible and first-invisible callbacks again.
        isFirstInvisible = true;
        isFirstVisible = true;
        isPrepared = true;
        // Replays a setUserVisibleHint(true) that arrived before the fragment was prepared and was
        // therefore only recorded.
        initPrepare();
        addListener();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate already registers in the normal path. The isRegistered check matters when the
        // view is recreated after onDestroyView has unregistered, and it avoids the exception
        // EventBus throws on a duplicate registration.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {//如果要使用eventbus请将此方法返回true
            XHLog.d("eventbus","注册eventBus");
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * 所有点击的控件触发此方法
     *
     * @param view
     */
    public void onViewClick(View view) {

    }


    /**
     * 需要添加控件监听的可以重写此方法，作为初始化入口
     */
    public void addListener() {

    }

    @Override
    public void showProgress(String... content) {
        if (mNetLoadingProgressDialog == null) {
            // Unlike BaseActivity, this neither switches to the UI thread nor uses the content
            // arguments, so it has to be called on the main thread.
            mNetLoadingProgressDialog = new NetLoadingProgressDialog(getContext());
            mNetLoadingProgressDialog.show();
        } else {
            mNetLoadingProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Dismisses without an isShowing check.
        if (mNetLoadingProgressDialog != null) {
            mNetLoadingProgressDialog.dismiss();
        }
    }

    /**
     * 刷新数据，此方法提供全局可调
     */
    public void refreashData() {

    }


    /**
     * isPrepared becomes true in onActivityCreated and is never reset in this class; before that
     * point setUserVisibleHint only records isVisibleToUser.
     */
    private boolean isPrepared;
    private boolean isFirstInvisible = true;
    private boolean isFirstVisible = true;
    private boolean isVisibleToUser;



    /**
     * 第一次不可见执行
     */
    protected void onFirstUserInvisible() {

    }

    /**
     * 不可见执行
     */
    protected void onUserInvisible() {

    }

    protected boolean isExecuteFirstVisible() {
        // True once the first-visible callback has been delivered.
        return !isFirstVisible;
    }

    /**
     * 第一次可见执行
     */
    protected void onFirstUserVisible() {

    }

    /**
     * 可见执行
     */
    protected void onUserVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Early hints are stored and replayed by initPrepare. Example: a true hint before
        // onActivityCreated fires nothing here; initPrepare then clears isFirstVisible and calls
        // onFirstUserVisible, so the next true hint calls onUserVisible.
        if (!isPrepared) {
            return;
        }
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

    synchronized private void initPrepare() {
        // Only the visible case is replayed; an early false hint leaves isFirstInvisible set, so
        // the first real hide still triggers onFirstUserInvisible.
        if (isVisibleToUser) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        // Unregistering here rather than in onDestroy pairs with the re-registration in
        // onCreateView when the view comes back.
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            EventBus.getDefault().unregister(this);
        }

        super.onDestroyView();
    }
}
