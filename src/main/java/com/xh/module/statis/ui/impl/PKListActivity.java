/*
 * Shows the PK list screen: it supplies its layout and a PKListPresenter to the base activity,
 * sets the page title to the pk_list string, and makes the back button close the current activity
 * through AppUtils.
 */
package com.xh.module.statis.ui.impl;

import android.view.View;
import android.widget.TextView;

import com.xh.module.statis.R;
import com.xh.module.statis.presenter.impl.PKListPresenter;
import com.xh.module.statis.ui.IPKListView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.util.AppUtils;

public class PKListActivity extends BaseActivity<IPKListView, PKListPresenter> implements IPKListView {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_pklist;
    }

    @Override
    public void initView() {

        TextView titleTv = (TextView) findViewById(R.id.pager_title_tv);
        titleTv.setText(R.string.pk_list);

    }

    @Override
    public void addListener() {
        super.addListener();
        // Passing this activity as the listener routes back-button clicks to onViewClick below.
        findViewById(R.id.come_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.come_back) {
            AppUtils.killCurrentActivity();
        }
    }

    @Override
    public PKListPresenter initPresenter() {
        return new PKListPresenter();
    }

}
