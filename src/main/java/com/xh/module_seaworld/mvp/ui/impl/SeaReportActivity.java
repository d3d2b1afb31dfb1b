/*
 * Shows the result of a finished scenario dialogue. The presenter reads the Intent and hands the
 * title and score to setData, which also picks an honour title from the score. Each way of leaving
 * posts a MessageEvent on the EventBus before finishing. The toolbar back arrow, the system back
 * key and the sea-world button post "BACK_HOME", and the replay button posts "RELPAY". This
 * activity posts these events but subscribes to none.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.eventbus.MessageEvent;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.util.RoutManager;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.presenter.impl.SeaReportPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaReportView;
import com.xh.xhcore.common.util.XHLog;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述   情景对话报告Activity
 */

public class SeaReportActivity extends BaseActivity<ISeaReportView, SeaReportPresenter> implements ISeaReportView {

    private TextView mTvScore;
    private TextView mTvSectionTitle;
    private TextView mTvHonour;
    private TextView mTvTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.sw_activity_sea_report;
    }

    @Override
    public void initView() {
        // toolbar
        findViewById(R.id.sw_toolbar_iv_back).setOnClickListener(this);

        // click
        findViewById(R.id.sw_tv_review_detail).setOnClickListener(this);
        findViewById(R.id.sw_tv_sea_world).setOnClickListener(this);
        findViewById(R.id.sw_tv_replay).setOnClickListener(this);


        findViewById(R.id.sw_toolbar_rl_right_container).setVisibility(View.GONE);

        mTvTitle = findViewById(R.id.sw_toolbar_tv_title);
        mTvSectionTitle = findViewById(R.id.sw_tv_section_title);
        mTvHonour = findViewById(R.id.sw_tv_honour);
        mTvScore = findViewById(R.id.sw_tv_score);


        mTvSectionTitle.setText(SeaWorldUtils.getString(R.string.sw_local_score));
        // Runs after all views are bound, because the presenter may call setData straight away.
        presenter.initData(getIntent());
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.sw_toolbar_iv_back) {
            // Other screens subscribed to "BACK_HOME", such as the dialogue detail and role choice
            // screens, close on this event.
            EventBus.getDefault().post(new MessageEvent("BACK_HOME"));
            finish();
        } else if (id == R.id.sw_tv_review_detail) {
            RoutManager.toReportDetail();
        } else if (id == R.id.sw_tv_sea_world) {
            EventBus.getDefault().post(new MessageEvent("BACK_HOME"));
            finish();
        } else if (id == R.id.sw_tv_replay) {
            EventBus.getDefault().post(new MessageEvent("RELPAY"));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back is made to behave exactly like the toolbar back arrow, so the screens behind
        // it are also told to close.
        EventBus.getDefault().post(new MessageEvent("BACK_HOME"));
        finish();
    }

    @Override
    public SeaReportPresenter initPresenter() {
        return new SeaReportPresenter();
    }

    @Override
    public void setData(String titile, float score) {
        // Any exception is logged and swallowed, so bad data leaves the views as they were instead
        // of crashing.
        try {
            // A null or empty title is shown as an empty string.
            mTvTitle.setText(TextUtils.isEmpty(titile) ?"":titile);
            mTvScore.setText(score + "");
            // The threshold is 80 and the comparison is strict: a score of 79.5 gives "对话新手",
            // while a score of exactly 80 gives "对话高手".
            mTvHonour.setText(String.format(Locale.getDefault(), "恭喜获得\'%s\'的称号", score < 80 ? "对话新手" : "对话高手"));
        } catch (Exception e) {
            XHLog.e("Exception",e.toString());
        }
    }
}
