/*
 * Hosts the four-tab main screen. On start it asks the presenter for one Fragment per component
 * name, loads them into a ViewPager, selects the first tab, shows any notices from the launch
 * Intent and runs the first-entry check. Tab clicks move the pager and recolor the bottom bar
 * through showFragment. Back and home keys go to the presenter's double-press exit, and a receiver
 * registered during setup is unregistered in onDestroy.
 */
package com.xh.alstch.main.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xh.alstch.R;
import com.xh.alstch.main.adapter.MainViewPagerAdaper;
import com.xh.alstch.main.params.MainPageParam;
import com.xh.alstch.main.presenter.impl.MainPresenter;
import com.xh.alstch.main.ui.IMainView;
import com.xh.common.receiver.CommonReceiver;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.tingsd.business.notice.help.NoticeHelper;
import com.xh.tingsd.business.notice.net.dto.NoticeDTO;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<IMainView, MainPresenter> implements IMainView, View.OnClickListener {

    /**
     * Intent extra key shared by openPage, which writes it, and initView, which reads it.
     */
    public static final String DATA_MAIN_PAGEPARAM = "mainPageParam";

    private CustomViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private int fragmentIndex = 0;
    private FragmentManager supportFragmentManager;
    private CommonReceiver mCommonReceiver;

    //作业
    private LinearLayout assignmentLl;
    ImageView assignmentImg;
    TextView assignmentTv;
    Fragment assignFragment;

    //查作业
    private LinearLayout checkHomeworkLl;
    ImageView checkHomeWorkImg;
    TextView checkHomeWorkTv;
    Fragment checkHomeWorkFragment;
    //学情统计
    private LinearLayout statisticsLearningLl;
    ImageView learnStaticisImg;
    TextView learnStaticisTv;
    Fragment statisticsLearningFragment;
    //我的
    private LinearLayout mineLl;
    ImageView mineImg;
    TextView mineTv;
    Fragment mineFragment;

    /**
     * MainPageParam implements Parcelable, which is what lets putExtra carry it to the new
     * activity.
     */
    public static void openPage(Context context, MainPageParam param) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(DATA_MAIN_PAGEPARAM, param);
        context.startActivity(intent);
    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    public void addListener() {
        // Needs findView to have run first, since the four tab layouts are only assigned there.
        assignmentLl.setOnClickListener(this);
        checkHomeworkLl.setOnClickListener(this);
        statisticsLearningLl.setOnClickListener(this);
        mineLl.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Order matters: findView fetches the fragments and views, initData builds the adapter
        // from those fragments, and only then can showFragment(0) select a page and recolor the
        // icons.
        findView();
        initData();
        showFragment(0);
        Intent intent = getIntent();
        if (intent != null) {
            MainPageParam pageParam = intent.getParcelableExtra(DATA_MAIN_PAGEPARAM);
            // Without the extra no notices are shown, but the first-entry check below still runs.
            if (pageParam != null) {
                presenter.initData(pageParam);
            }
        }

        presenter.checkFirstIn();
    }

    private void findView() {
        mViewPager = findViewById(R.id.vp);
        // Paging is switched off here, and tab clicks move the pager through setCurrentItem.
        mViewPager.setPagingEnabled(false);
        supportFragmentManager = getSupportFragmentManager();

        // Each call is a synchronous component call; if the component fails, it returns an empty
        // Fragment, so the tab shows blank instead of crashing.
        assignFragment = presenter.obtainComponentFragment("moduleassign");

        assignmentLl = (LinearLayout) findViewById(R.id.assignment_ll);
        assignmentImg = (ImageView) findViewById(R.id.assignment_img);
        assignmentTv = (TextView) findViewById(R.id.assignment_tv);

        checkHomeWorkFragment = presenter.obtainComponentFragment("modulecheckwork");
        checkHomeworkLl = (LinearLayout) findViewById(R.id.check_homework_ll);
        checkHomeWorkImg = (ImageView) findViewById(R.id.check_homework_img);
        checkHomeWorkTv = (TextView) findViewById(R.id.check_homework_tv);

        statisticsLearningFragment = presenter.obtainComponentFragment("modulestatis");
        statisticsLearningLl = (LinearLayout) findViewById(R.id.statistics_learning_ll);
        learnStaticisImg = (ImageView) findViewById(R.id.learn_statiscis_img);
        learnStaticisTv = (TextView) findViewById(R.id.learn_statiscis_tv);

        mineFragment = presenter.obtainComponentFragment("modulemine");
        mineLl = (LinearLayout) findViewById(R.id.mine_ll);
        mineImg = (ImageView) findViewById(R.id.mine_img);
        mineTv = (TextView) findViewById(R.id.mine_tv);
    }

    private void initData() {
        // The list is cleared rather than appended to, so repeated setup does not duplicate tabs,
        // and the add order below sets each fragment's pager position.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }
        fragmentList.add(assignFragment);
        fragmentList.add(checkHomeWorkFragment);
        fragmentList.add(statisticsLearningFragment);
        fragmentList.add(mineFragment);
        // A limit equal to the page count keeps every fragment alive while switching tabs.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(new MainViewPagerAdaper(supportFragmentManager, fragmentList));

        initReceiver();
    }



    private void initReceiver() {
        // Registered here and unregistered in onDestroy, where a null check covers setup that
        // never reached this line.
        mCommonReceiver = new CommonReceiver();
        registerReceiver(mCommonReceiver, mCommonReceiver.getIntentFilter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assignment_ll:
                fragmentIndex = 0;
                showFragment(0);
                break;
            case R.id.check_homework_ll:
                fragmentIndex = 1;
                showFragment(1);
                break;
            case R.id.statistics_learning_ll:
                fragmentIndex = 2;
                showFragment(2);
                break;
            case R.id.mine_ll:
                fragmentIndex = 4;
                showFragment(4);
                break;
        }
    }

    /**
     * 展示fragment
     */
    private void showFragment(int index) {
        mViewPager.setCurrentItem(index);
        checkViewColor(index);
    }

    private void checkViewColor(int index) {
        // Each tab gets its selected mipmap and selected text state only when index equals its own
        // value, and its default drawable otherwise. Example: index 2 highlights statistics and
        // resets the other three.
        assignmentImg.setImageResource(index == 0 ? R.mipmap.icon_tab_task_sel : R.drawable.assignment_drawable);
        assignmentTv.setSelected(index == 0);
        checkHomeWorkImg.setImageResource(index == 1 ? R.mipmap.icon_tab_search_sel : R.drawable.check_homework_drawable);
        checkHomeWorkTv.setSelected(index == 1);
        learnStaticisImg.setImageResource(index == 2 ? R.mipmap.icon_tab_chart_sel : R.drawable.learn_statiscis_drawable);
        learnStaticisTv.setSelected(index == 2);
        mineImg.setImageResource(index == 4 ? R.mipmap.icon_tab_mine_sel : R.drawable.mine_drawable);
        mineTv.setSelected(index == 4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys are consumed and routed to the double-press exit; returning true stops the
        // default back handling from finishing the activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                presenter.doubleBackClickExist();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // hence the null check.
        if (null != mCommonReceiver) {
            unregisterReceiver(mCommonReceiver);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main2;
    }

    @Override
    public void showNotice(ArrayList<NoticeDTO> noticePageList) {
        NoticeHelper.INSTANCE.showNoticeDialog(noticePageList, getSupportFragmentManager());
    }
}
