/*
 * Shows one book's catalog as an expandable list and sends taps to the presenter. initView wires
 * the toolbar and list, fills the statistics line and title from the presenter, then calls
 * presenter.initData. updateUI replaces the whole list, while refreshUI redraws the rows already
 * there. Two event bus messages also act on the page: "UPDATE_CATALOG" runs initData again and
 * "BACK_HOME" closes the page. SeaCatalogStatusEvent is passed to the presenter on the main
 * thread.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.eventbus.MessageEvent;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.adapter.SeaCatalogAdapter;
import com.xh.module_seaworld.common.bean.XHCatalogEntity;
import com.xh.module_seaworld.common.event.SeaCatalogStatusEvent;
import com.xh.module_seaworld.common.util.Preconditions;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.presenter.impl.SeaCatalogPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaCatalogView;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:  英语海洋树形目录><子目录列表页
 **/
public class SeaCatalogActivity extends BaseActivity<ISeaCatalogView, SeaCatalogPresenter> implements ISeaCatalogView, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Assigned only in initView, so updateUI and refreshUI check mAdapter for null before using
     * it.
     */
    RecyclerView mRecyclerView;
    SeaCatalogAdapter mAdapter;
    TextView mTvStatisInfo, mTvManage, mTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.sw_activity_sea_catalog;
    }

    @Override
    public void initView() {
        findViewById(R.id.sw_toolbar_iv_back).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.sw_toolbar_tv_title);
        //右上角按钮
        mTvManage = (TextView) findViewById(R.id.sw_toolbar_tv_right_one);
        mTvManage.setOnClickListener(this);
        mTvManage.setText(SeaWorldUtils.getString(R.string.sw_manage));
        mTvManage.setVisibility(View.VISIBLE);

        mTvStatisInfo = (TextView) findViewById(R.id.sw_tv_statis_info);
        mRecyclerView = (RecyclerView) findViewById(R.id.sw_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows and is created before presenter.initData runs, so rows
        // delivered to updateUI during that call pass its null check.
        mAdapter = new SeaCatalogAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);

        // The presenter already exists here because initPresenter builds it from the launching
        // intent.
        mTvStatisInfo.setText(presenter.getStatisticsInfo());
        mTitle.setText(presenter.getBookName());

        presenter.initData();
    }

    @Override
    public void updateUI(List<MultiItemEntity> list) {
        // The whole list is replaced and only row 0 is expanded. An empty list expands nothing,
        // which avoids asking for a position that does not exist.
        if (mAdapter != null) {
            mAdapter.setNewData(list);
            if (mAdapter.getItemCount() > 0) {
                mAdapter.expand(0);
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // Back closes the page and the right toolbar button ("manage") asks the presenter to open
        // editing. Any other id is only logged.
        if (id == R.id.sw_toolbar_iv_back) {
            finish();
        } else if (id == R.id.sw_toolbar_tv_right_one) {
            presenter.jumpToEdit();
        } else {
            XHLog.d("onViewClick", "unknow id:" + id);
        }
    }

    @Override
    public SeaCatalogPresenter initPresenter() {
        return new SeaCatalogPresenter(getIntent());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //防止抖动
        if (OnClickHelper.isFastDoubleClick(1000)) {
            return;
        }
        if (adapter instanceof SeaCatalogAdapter) {
            XHCatalogEntity item = (XHCatalogEntity) ((SeaCatalogAdapter) adapter).getItem(position);
            Preconditions.checkNotNull(item, "item is null when click");
            int id = view.getId();
            // Only a tap on the section root view opens the detail. Other child views of the row
            // do nothing.
            if (id == R.id.sw_item_section_root) {
                presenter.jumpToDetail(item);
            }
        }
    }

    @Override
    public void refreshUI() {
        if (mAdapter != null) {
            // Redraws every row without replacing the data, for state that changed in place.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean useEventBus() {
        // Turns on event bus delivery, which the two @Subscribe handlers below depend on.
        return true;
    }

    /**
     * UPDATE_CATALOG 重新加载目录, BACK_HOME 关闭页面
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // With no thread mode given, EventBus runs this handler on whatever thread posted the
        // message.
        Preconditions.checkNotNull(messageEvent);
        if (TextUtils.equals(messageEvent.getMessage(), "UPDATE_CATALOG")) {
            if (presenter != null) {
                presenter.initData();
            }
        } else if (TextUtils.equals(messageEvent.getMessage(), "BACK_HOME")) {
            finish();
        }
    }

    /**
     * 目录状态事件交给presenter处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeaEvent(SeaCatalogStatusEvent event) {
        // The main thread mode lets the presenter touch views while it handles the status change.
        presenter.onEvent(event);
    }

}
