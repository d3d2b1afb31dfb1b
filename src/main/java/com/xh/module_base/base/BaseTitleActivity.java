/*
 * Base activity that fills a shared header. It writes the title into the header's title view and
 * wires the back button to finish through a double-click guard. It keeps Rx subscriptions in one
 * CompositeDisposable that is cleared on destroy, and setTitle is overridden so later title
 * changes reach the header too.
 */
package com.xh.module_base.base;

import android.view.View;
import android.widget.TextView;

import com.xh.module_base.R;
import com.xh.module_base.util.OnClickHelper;
import com.xh.tingsd.commonui.base.BaseUiActivity;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基础Activity
 */

public abstract class BaseTitleActivity<V, T extends XhBasePresenter<V>> extends BaseUiActivity<V, T> {
    CompositeDisposable compositeDisposable;

    public BaseTitleActivity() {
        super();
        // Created once per activity instance and cleared in onDestroy.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void initView() {
        initTitle();
    }

    /**
     * 初始化标题
     */
    protected void initTitle() {
        // getTitle() returns the activity's current title, so the header starts with whatever
        // title the activity already has.
        changeTitle(getTitle());
        View backView = findViewById(R.id.iv_header_back);
        if (backView != null) {
            backView.setOnClickListener(view -> {
                // A click is dropped when OnClickHelper.isFastDoubleClick(500L) reports it as a
                // fast repeat.
                if (!OnClickHelper.isFastDoubleClick(500L)) {
                    onBackView();
                }
            });
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        changeTitle(title);
    }

    /**
     * 修改标题
     *
     * @param title 标题
     */
    protected void changeTitle(CharSequence title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_header_title);
        // Layouts without this view are tolerated, and the call then does nothing.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void changeSubTitle(CharSequence title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_header_title_sub);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 点击返回按钮
     */
    protected void onBackView() {
        finish();
    }

    protected void addDisposable(Disposable disposable) {
        // Null disposables are ignored.
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 防双击view点击
     *
     * @param view        view
     * @param delayMillis 传给父类的参数
     */
    @Override
    public void onViewClick(View view, int delayMillis) {
        super.onViewClick(view, delayMillis);
        onViewClick(view);
    }

    protected void onViewClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes every subscription added through addDisposable.
        compositeDisposable.clear();
    }
}
