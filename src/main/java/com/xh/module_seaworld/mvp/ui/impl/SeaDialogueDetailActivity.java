/*
 * Shows the dialogue list for one catalog and lets the user open its statistics, start a chat,
 * report an error or leave. The presenter is built from the launching Intent and supplies the book
 * id, catalog id and catalog name. initView wires the toolbar and the list, then calls
 * presenter.initData, whose results come back through updateUI into the adapter. useEventBus
 * returns true so that a "BACK_HOME" MessageEvent closes this screen. onDestroy releases the
 * adapter and then the presenter before calling super.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.eventbus.MessageEvent;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.adapter.SeaDialogueCatalogAdapter;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.util.RoutManager;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.presenter.impl.SeaDialogueDetailPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaDialogueDetailView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述	Activity of 问答详情->对话详情;
 */
public class SeaDialogueDetailActivity extends BaseActivity<ISeaDialogueDetailView, SeaDialogueDetailPresenter> implements ISeaDialogueDetailView {

    private SeaDialogueCatalogAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mTvTitle;
    private TextView mTvStatisInfo;
    private ImageView mIvStatis;

    @Override
    public int getLayoutResId() {
        return R.layout.sw_activity_sea_man_machine_detail;
    }

    @Override
    public SeaDialogueDetailPresenter initPresenter() {
        // Passing the Intent here means every presenter getter used in initView and the click
        // handlers reads from the launching Intent.
        return new SeaDialogueDetailPresenter(getIntent());
    }

    @Override
    public void initView() {

        findViewById(R.id.reportError).setVisibility(View.VISIBLE);
        findViewById(R.id.reportError).setOnClickListener(v -> {
            // The id is read when the button is tapped, not during setup, so it reflects what the
            // presenter holds at that moment; a null or empty id shows no dialog.
            String id = presenter.getReportQuestionId();
            if (!TextUtils.isEmpty(id)) {
                ReportErrorDialog.getInstance(this, id).show();
            }
        });
        mIvStatis = findViewById(R.id.sw_toolbar_iv);
        // Students never see the statistics icon, so only non-student users can reach the
        // toSeaStatis route below.
        mIvStatis.setVisibility(UserInfoUtil.isStudent() ? View.GONE : View.VISIBLE);
        mIvStatis.setImageResource(R.mipmap.sw_icon_statistics);
        findViewById(R.id.sw_toolbar_tv_right_one).setVisibility(View.INVISIBLE);
        mTvTitle = findViewById(R.id.sw_toolbar_tv_title);
        mTvStatisInfo = findViewById(R.id.sw_tv_statis_info);

        mIvStatis.setOnClickListener(this);
        findViewById(R.id.sw_toolbar_iv_back).setOnClickListener(this);
        findViewById(R.id.sw_tv_start).setOnClickListener(this);

        mRecyclerView = findViewById(R.id.sw_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts with no data; entries arrive later through updateUI.
        mAdapter = new SeaDialogueCatalogAdapter(R.layout.sw_item_dialogue_catalog_with_words, null);
        mRecyclerView.setAdapter(mAdapter);

        mTvTitle.setText(presenter.getCatalogName());
        mTvStatisInfo.setText(SeaWorldUtils.getString(R.string.sw_man_machine_tip));

        // Runs last so the title, list and adapter exist before the presenter can deliver results.
        presenter.initData();
    }

    @Override
    public void updateUI(List<XHDialogueEntity> entities) {
        // onDestroy sets mAdapter to null, so a delivery arriving after destroy is dropped here.
        if (mAdapter != null) {
            mAdapter.setNewData(entities);
        }
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.sw_toolbar_iv_back) {
            finish();
        } else if (id == R.id.sw_toolbar_iv) {
            // Argument order is bookId, catalogId, catalogName; toChatRoom below takes the name
            // and the catalog id the other way round.
            RoutManager.toSeaStatis(presenter.getBookId(), presenter.getCatalogId(), presenter.getCatalogName());
        } else if (id == R.id.sw_tv_start) {
            RoutManager.toChatRoom(presenter.getBookId(), presenter.getCatalogName(), presenter.getCatalogId());
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // SeaReportActivity posts "BACK_HOME" when the report is left, and that closes this screen
        // as well.
        if (TextUtils.equals(event.getMessage(), "BACK_HOME")) {
            finish();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The adapter is released and cleared before the presenter, and both are released before
        // super.onDestroy runs.
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }

        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
