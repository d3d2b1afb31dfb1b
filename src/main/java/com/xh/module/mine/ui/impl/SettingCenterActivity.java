/*
 * Shows a deprecated settings menu scoped to one class. The presenter loads the teacher's classes
 * into showClassList, which stores the list and adds a tab for each named class. The tab strip,
 * the time entries and the sea-water entry are all hidden, so currentPosition normally stays at
 * the first class. Tapping a visible entry opens its settings screen with the selected ClassInfo
 * under "CLASS_INFO".
 */
package com.xh.module.mine.ui.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.mine.R;
import com.xh.module.mine.presenter.impl.SettingCenterPresenter;
import com.xh.module.mine.ui.ISettingCenterView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.IntentUtils;

import java.util.List;

@Deprecated
public class SettingCenterActivity extends BaseActivity<ISettingCenterView, SettingCenterPresenter> implements ISettingCenterView {
    private TabLayout sliding2TabLayout;
    private RelativeLayout seaWateSettingRl, studentSettl, studentSetTime, selfPracticeSet;

    private TextView tvTimeControl;

    /**
     * This index into classInfos picks the class for each entry screen. It defaults to 0, the
     * first class.
     */
    int currentPosition = 0;

    private List<ClassInfo> classInfos;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_center;
    }

    @Override
    public void initView() {
        TextView titleTV = (TextView) findViewById(R.id.pager_title_tv);
        titleTV.setText(R.string.setting_center);

        seaWateSettingRl = (RelativeLayout) findViewById(R.id.sea_water_setting);
        studentSettl = (RelativeLayout) findViewById(R.id.student_set_tl);
        studentSetTime = (RelativeLayout) findViewById(R.id.student_set_time);
        selfPracticeSet = (RelativeLayout) findViewById(R.id.self_practice_set);

        tvTimeControl = (TextView) findViewById(R.id.tv_time_control);
        tvTimeControl.setText(R.string.utility_time);

        sliding2TabLayout = (TabLayout) findViewById(R.id.sliding_tab_layout);
        // The tab strip is hidden, so the user cannot switch classes from this screen.
        sliding2TabLayout.setVisibility(View.GONE);

        studentSetTime.setVisibility(View.GONE);
        studentSettl.setVisibility(View.GONE);
        View timeMoreImg = findViewById(R.id.time_more_img);
        if (timeMoreImg != null) {
            timeMoreImg.setVisibility(View.INVISIBLE);
        }

        // The class list is delivered later through showClassList.
        presenter.initData();

        sliding2TabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The sea-water entry is hidden, so its click branch only runs if the view is shown again.
        seaWateSettingRl.setVisibility(View.GONE);
    }

    @Override
    public void addListener() {
        super.addListener();
        findViewById(R.id.come_back).setOnClickListener(this);

        seaWateSettingRl.setOnClickListener(this);
        studentSetTime.setOnClickListener(this);
        studentSettl.setOnClickListener(this);

        selfPracticeSet.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // The result is null until the class list arrives, or when the index falls outside it. In
        // that case every entry except back does nothing.
        ClassInfo classInfo = classInfos == null || currentPosition >= classInfos.size() ? null : classInfos.get(currentPosition);

        int id = v.getId();
        Bundle arguments;

        if (id == R.id.come_back) {

            AppUtils.killCurrentActivity();

        } else if (classInfo == null) {
            return;
        } else if (id == R.id.sea_water_setting) {
            arguments = new Bundle();
            // The target activity receives the class under the "CLASS_INFO" key.
            arguments.putSerializable("CLASS_INFO", classInfo);
            IntentUtils.skipActivity(UnderWaterSettingActivity.class, arguments);
        } else if (id == R.id.student_set_tl) {

        } else if (id == R.id.student_set_time) {

        } else if (id == R.id.self_practice_set) {

            arguments = new Bundle();
            arguments.putSerializable("CLASS_INFO", classInfo);
            IntentUtils.skipActivity(SelfPracticeSettingActivity.class, arguments);

        }
    }

    @Override
    public SettingCenterPresenter initPresenter() {
        return new SettingCenterPresenter();
    }

    @Override
    public void showClassList(List<ClassInfo> classInfos) {
        this.classInfos = classInfos;

        // Null entries and entries with empty names get no tab.
        for (ClassInfo t : classInfos) {
            if (t == null) {
                continue;
            }
            if (!TextUtils.isEmpty(t.getClazzName())) {
                sliding2TabLayout.addTab(sliding2TabLayout.newTab().setText(t.getClazzName()));
            }
        }
    }
}
