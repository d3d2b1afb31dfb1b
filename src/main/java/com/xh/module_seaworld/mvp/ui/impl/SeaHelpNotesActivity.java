/*
 * Shows a fixed help page for scenario dialogues. It hides the toolbar's right-side controls, sets
 * a constant title, and finishes when the back arrow is tapped, which is its only click handling.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.view.View;
import android.widget.TextView;

import com.xh.module_base.base.BaseActivity;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.mvp.presenter.impl.SeaHelpNotesPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaHelpNotesView;

/**
 * 功能描述   情景对话说明页;
 */

public class SeaHelpNotesActivity extends BaseActivity<ISeaHelpNotesView, SeaHelpNotesPresenter> implements ISeaHelpNotesView {
    TextView mTvTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.sw_activity_sea_help_notes;
    }

    @Override
    public void initView() {
        // The page has no toolbar actions, so the whole right container is hidden rather than its
        // individual items.
        findViewById(R.id.sw_toolbar_rl_right_container).setVisibility(View.GONE);

        // toolbar
        findViewById(R.id.sw_toolbar_iv_back).setOnClickListener(this);

        mTvTitle = findViewById(R.id.sw_toolbar_tv_title);
        mTvTitle.setText("情景对话说明");
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.sw_toolbar_iv_back) {
            finish();
        }
    }

    @Override
    public SeaHelpNotesPresenter initPresenter() {
        return new SeaHelpNotesPresenter();
    }
}
