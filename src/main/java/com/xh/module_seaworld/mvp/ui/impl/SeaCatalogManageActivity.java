/*
 * Lets the user switch catalog sections on or off, with each change written straight to SeaDBUtil
 * by catalog id. Its setup matches the catalog page: toolbar, list, statistics and title from the
 * presenter, then presenter.initData. A section switch flips one row, and a chapter switch opens
 * or closes all of its sub-items and relabels itself. The "done" button calls
 * presenter.setCatalogStatus, and updateSuccess then closes the page.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.adapter.SeaCatalogManageAdapter;
import com.xh.module_seaworld.common.bean.XHCatalogEntity;
import com.xh.module_seaworld.common.db.SeaDBUtil;
import com.xh.module_seaworld.common.util.Preconditions;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.presenter.impl.SeaCatalogManagePresenter;
import com.xh.module_seaworld.mvp.ui.ISeaCatalogManageView;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

/**
 * 描述:  英语海洋树形目录><子目录列表页><开启章节
 **/
@Deprecated
public class SeaCatalogManageActivity extends BaseActivity<ISeaCatalogManageView, SeaCatalogManagePresenter> implements ISeaCatalogManageView, BaseQuickAdapter.OnItemChildClickListener {

    RecyclerView mRecyclerView;
    SeaCatalogManageAdapter mAdapter;
    TextView mTvStatisInfo, mTvManage, mTvCancle, mTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.sw_activity_sea_catalog_manage;
    }

    @Override
    public void initView() {
        findViewById(R.id.sw_toolbar_iv_back).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.sw_toolbar_tv_title);
        //右上角按钮
        mTvManage = (TextView) findViewById(R.id.sw_toolbar_tv_right_one);
        mTvManage.setOnClickListener(this);
        // Here the right toolbar button reads "done" instead of "manage", and tapping it calls
        // setCatalogStatus.
        mTvManage.setText(SeaWorldUtils.getString(R.string.sw_done));

        mTvCancle = (TextView) findViewById(R.id.sw_toolbar_tv_right_two);
        mTvCancle.setOnClickListener(this);
        // The second toolbar button is hidden. Its click handler only redraws the rows.
        mTvCancle.setVisibility(View.GONE);

        mTvStatisInfo = (TextView) findViewById(R.id.sw_tv_statis_info);
        mRecyclerView = (RecyclerView) findViewById(R.id.sw_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SeaCatalogManageAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);

        mTvStatisInfo.setText(presenter.getStatisticsInfo());
        mTitle.setText(presenter.getBookName());

        presenter.initData();
    }

    @Override
    public void updateUI(List<MultiItemEntity> list) {
        if (mAdapter != null) {
            mAdapter.setNewData(list);
            // Position 0 is checked against the item count before row 0 is expanded. The catalog
            // page instead skips expansion when the list is empty.
            Preconditions.checkPositionIndex(
                    0, mAdapter.getItemCount(),
                    "无法展开");
            mAdapter.expand(0);
        }
    }

    @Override
    public void updateSuccess() {
        // Closes the page once the presenter reports that the statuses were saved.
        finish();
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.sw_toolbar_iv_back) {
            finish();
        } else if (id == R.id.sw_toolbar_tv_right_one) {
            presenter.setCatalogStatus();
        } else if (id == R.id.sw_toolbar_tv_right_two) {
            // Redraws every row without changing any stored status.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public SeaCatalogManagePresenter initPresenter() {
        return new SeaCatalogManagePresenter(getIntent());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof SeaCatalogManageAdapter) {
            XHCatalogEntity item = (XHCatalogEntity) ((SeaCatalogManageAdapter) adapter).getItem(position);
            // A position with no item is ignored.
            if (item == null) return;
            int id = view.getId();
            if (id == R.id.sb_section) {
                // Flips the stored status for this id (open becomes closed, closed becomes open),
                // then redraws only this row so it shows the new state.
                if (SeaDBUtil.getCatalogStatusById(item.getId())) {
                    SeaDBUtil.closeCatalogById(item.getId());
                } else {
                    SeaDBUtil.openCatalogById(item.getId());
                }
                adapter.notifyItemChanged(position);
            } else if (id == R.id.sw_tv_chater_switch) {
                List<XHCatalogEntity> subItems = item.getSubItems();
                TextView textView = (TextView) view;
                // The button's own label serves as the state. If it reads "all open", every
                // sub-item is opened and the label becomes "all close", and the reverse. Any other
                // label changes nothing, but the rows are still refreshed.
                if (textView.getText().equals(SeaWorldUtils.getString(R.string.sw_all_open))) {
                    textView.setText(SeaWorldUtils.getString(R.string.sw_all_close));
                    for (XHCatalogEntity entity : subItems) {
                        SeaDBUtil.openCatalogById(entity.getId());
                    }
                } else if (textView.getText().equals(SeaWorldUtils.getString(R.string.sw_all_close))) {
                    textView.setText(SeaWorldUtils.getString(R.string.sw_all_open));
                    for (XHCatalogEntity entity : subItems) {
                        SeaDBUtil.closeCatalogById(entity.getId());
                    }
                }
                // The sub-items are taken to sit directly after the chapter row. For a chapter at
                // position 3 with 4 sub-items, rows 4 to 7 are redrawn.
                adapter.notifyItemRangeChanged(position + 1, subItems.size());
            } else {
                XHLog.d("TAG", "unknow id on click====" + id);
            }
        }
    }
}
