/*
 * Shows an about screen whose text is set once in initView: the title, the app name with a fixed
 * bracketed tag appended, and the version name. The back button only finishes the activity. The
 * presenter is created but not called by this class.
 */
package com.xh.module.mine.ui.impl;

import android.widget.TextView;

import com.xh.module.mine.R;
import com.xh.module.mine.presenter.impl.AboutUsPresenter;
import com.xh.module.mine.ui.IAboutUsView;
import com.xh.module_base.base.BaseActivity;
import com.xh.xhcore.common.util.XHAppUtil;

import java.util.Locale;

public class AboutUsActivity extends BaseActivity<IAboutUsView, AboutUsPresenter> implements IAboutUsView {
    private TextView tvAppName;
    private TextView tvAppVersion;
    private TextView tvCompany;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        TextView tvText = findViewById(R.id.pager_title_tv);
        tvText.setText(this.getResources().getString(R.string.about_us));
        tvAppName = findViewById(R.id.tv_app_name);
        tvAppVersion = findViewById(R.id.tv_app_version);
        tvCompany = findViewById(R.id.tv_company);

        // The app name is joined into the format pattern itself, so the single %s receives the
        // bracketed tag that follows the name.
        tvAppName.setText(String.format(Locale.getDefault(), XHAppUtil.getAppName() + "%s", "【老师】"));
        tvAppVersion.setText(String.format(Locale.getDefault(), "版本号:%s", XHAppUtil.getVersionName()));
    }

    @Override
    public void addListener() {
        findViewById(R.id.come_back).setOnClickListener(view -> finish());

    }

    @Override
    public AboutUsPresenter initPresenter() {
        return new AboutUsPresenter();
    }
}
