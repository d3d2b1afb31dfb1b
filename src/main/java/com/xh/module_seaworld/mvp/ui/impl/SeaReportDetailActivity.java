/*
 * Lists the per-turn details of a dialogue report and plays the user's recorded answer when its
 * audio view is tapped. presenter.initData loads the entries, and they arrive through updateUI.
 * Child clicks in the list pass the tapped entity to presenter.play. onPause and onDestroy forward
 * to the presenter's onPause and release before calling super. The back arrow and the confirm
 * button both simply finish the screen.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.adapter.SeaReportDetailAdapter;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.presenter.impl.SeaReportDetailPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaReportDetailView;

import java.util.List;

/**
 * 功能描述   情景对话报告 -> 查看详情 Activity
 */

public class SeaReportDetailActivity extends BaseActivity<ISeaReportDetailView, SeaReportDetailPresenter> implements ISeaReportDetailView {
    private RecyclerView mRecyclerView;
    private SeaReportDetailAdapter mAdapter;
    private TextView mTvTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.sw_activity_sea_report_detail;
    }

    @Override
    public SeaReportDetailPresenter initPresenter() {
        return new SeaReportDetailPresenter();
    }

    @Override
    public void initView() {

        // toolbar
        findViewById(R.id.sw_toolbar_iv_back).setOnClickListener(this);

        findViewById(R.id.sw_tv_confirm).setOnClickListener(this);

        findViewById(R.id.sw_toolbar_rl_right_container).setVisibility(View.GONE);

        mTvTitle = findViewById(R.id.sw_toolbar_tv_title);
        mTvTitle.setText(SeaWorldUtils.getString(R.string.sw_report_detail));

        mRecyclerView = findViewById(R.id.sw_rv);

        // List layout and item spacing are set up by SeaWorldUtils using the dp_4 dimension and
        // the gray_white color.
        SeaWorldUtils.configRecycleView(mRecyclerView, null,R.dimen.dp_4,R.color.gray_white);

        mAdapter = new SeaReportDetailAdapter(R.layout.sw_item_report_detail, null);
        // The item is looked up by adapter position at tap time, so it matches the current data
        // even after updateUI has replaced the list.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                XHDialogueEntity dialogueEntity = (XHDialogueEntity) adapter.getItem(position);
                // Only taps on the answer-audio view start playback; taps on other child views of
                // an item are ignored.
                if (view.getId() == R.id.sw_tv_my_answer_audio) {
                    if (presenter != null) {
                        presenter.play(dialogueEntity);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        presenter.initData();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        // Back and confirm are treated the same, since this screen has no other result to return.
        if (id == R.id.sw_toolbar_iv_back || id == R.id.sw_tv_confirm) {
            finish();
        }
    }

    @Override
    public void updateUI(List<XHDialogueEntity> entities) {
        if (mAdapter != null) {
            mAdapter.setNewData(entities);
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            // The presenter is paused before super.onPause, so it can react while the activity is
            // still fully paused-in-progress.
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
