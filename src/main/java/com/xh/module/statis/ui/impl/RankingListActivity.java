/*
 * Shows the homework ranking screen: one tab and one RankListFragment page for each category whose
 * isArrange is 1, plus two popup windows that pick the time range and the sort key. The chosen
 * values live in timeIndex and sortBy, which child ranking fragments read back through
 * getTimeIndex and getSortBy when they refresh. Each popup choice writes its field first and then
 * calls refreshData, which refreshes every page when the network is available. Tab clicks switch
 * the pager page, and a network-change event reloads the presenter of the current page.
 */
package com.xh.module.statis.ui.impl;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xh.library.data.bean.Category;
import com.xh.module.statis.R;
import com.xh.module.statis.adapter.LearnStatisticsSubjectAdapter;
import com.xh.module.statis.common.utils.StatisUtil;
import com.xh.module.statis.common.widget.TimeRankPopBuilder;
import com.xh.module.statis.presenter.impl.RankingListPresenter;
import com.xh.module.statis.ui.IRankingListView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.eventbus.event.NetChangStateEvent;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHNetworkUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :  作业情况排行榜
 */
public class RankingListActivity extends BaseActivity<IRankingListView, RankingListPresenter> implements IRankingListView {

    private CustomViewPager cvp;
    private LearnStatisticsSubjectAdapter adapter;
    private LinearLayout categories;
    /**
     * Counts tabs as they are built; each tab's tag is its position, and updateTvInfo uses the
     * final count as the number of tabs.
     */
    private int i = 0;
    private TextView averageListTv;
    /**
     * Sort key read by child fragments; the default matches the 按均分排 option in the sort window.
     */
    private String sortBy = "homeworkAvgScore";
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Page index kept up to date by onPageSelected; the network-change handler uses it to pick the
     * page to reload.
     */
    private int currentFragmentIndex = 0;
    private PopupWindow semester1;
    private PopupWindow semester2;
    private View view1;
    private View view2;
    /**
     * imgList and layoutList are parallel: entry k of each is the check mark and the row of time
     * option k+1, so both must keep the same length.
     */
    int[] imgList = {R.id.choose_img_1, R.id.choose_img_2, R.id.choose_img_3,
            R.id.choose_img_4, R.id.choose_img_5};
    int[] layoutList = {R.id.ben_zhou, R.id.shang_zhou, R.id.ben_yue,
            R.id.shang_yue, R.id.ben_xue_qi};
    private TextView rankTimeTipsTv;
    private int timeIndex = 1; //1：本周榜 2：上周榜 3：本月榜 4：上月榜 5：本学期榜
    private TextView rankTipsTv;
    /**
     * Position of the selected category tab; stays 0 until a tab is clicked.
     */
    private int assignmentIndex;
    /**
     * Filled in the same order as tabs are added, so list position, tab tag and pager page all
     * refer to the same category.
     */
    private List<Category> mCategoryList;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ranking_list;
    }


    @Override
    public void initView() {
        rankTimeTipsTv = findViewById(R.id.rank_time_tips);
        rankTipsTv = findViewById(R.id.rank_tips_tv);
        TextView titleTv = (TextView) findViewById(R.id.pager_title_tv);
        titleTv.setText("作业情况");
        findViewById(R.id.title_right_tv);
        categories = (LinearLayout) findViewById(R.id.categories);
        mCategoryList = new ArrayList<>();
        // The chain has no scheduler, so RxJava runs it synchronously during subscribe: every tab
        // is in categories before the background and initFragment steps below read the child
        // count.
        addDisposable(Observable.fromIterable(GsonUtils.getInstance().getCategoryList())
                .filter(new Predicate<Category>() {
                    @Override
                    public boolean test(Category category) throws Exception {
                        // Only categories with isArrange equal to 1 get a tab.
                        return category.getIsArrange() == 1;
                    }
                }).map(new Function<Category, TextView>() {
                    @Override
                    public TextView apply(Category category) throws Exception {
                        // Adding here keeps the list aligned with the tags: the third kept
                        // category is tagged 2 and sits at index 2.
                        mCategoryList.add(category);
                        TextView textView = (TextView) LayoutInflater.from(RankingListActivity.this).inflate(R.layout.item_category, categories, false);
                        textView.setText(category.getCategoryName());
                        textView.setTag(i++);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                assignmentIndex = (int) view.getTag();
                                updateTvInfo(assignmentIndex);
                            }
                        });
                        return textView;
                    }
                }).subscribe(new Consumer<TextView>() {
                    @Override
                    public void accept(TextView textView) throws Exception {
                        categories.addView(textView);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
        // With two or more tabs the first and last get the left and right rounded backgrounds; a
        // single tab keeps its default background.
        if (categories.getChildCount() > 1) {
            categories.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.back_left));
            categories.getChildAt(categories.getChildCount() - 1).setBackground(getResources().getDrawable(R.drawable.back_right));
        }
        // Tab 0 starts highlighted, matching assignmentIndex 0 and the pager's first page.
        StatisUtil.setView((TextView) (categories.getChildAt(0)), true);
        initFragment();
        cvp = (CustomViewPager) findViewById(R.id.vp);
        // Swiping is turned off, so the page changes only through tab clicks in updateTvInfo.
        cvp.setPagingEnabled(false);
        adapter = new LearnStatisticsSubjectAdapter(fragmentList, getSupportFragmentManager());
        cvp.setAdapter(adapter);
        // Every category page stays retained, so switching tabs does not recreate them.
        cvp.setOffscreenPageLimit(fragmentList.size());
        cvp.setCurrentItem(assignmentIndex);
        // averageListTv is first assigned here; addListener attaches a click listener to it and so
        // depends on initView having run before it.
        averageListTv = findViewById(R.id.average_tv);
        cvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentFragmentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Builds one RankListFragment per tab and passes the category id as BOOK_TYPE; it reads
     * mCategoryList by tab position, so it must run after the tabs exist.
     */
    private void initFragment() {
        for (int i = 0; i < categories.getChildCount(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("BOOK_TYPE", mCategoryList.get(i).getCategoryId());
            Fragment fragment = new RankListFragment();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
    }

    /**
     * Read by RankListChildFragment.refresh when it requests ranking data.
     */
    public String getSortBy() {
        return sortBy;
    }

    @Override
    public void addListener() {
        findViewById(R.id.come_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.time_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSemesterWindow();
            }
        });
        averageListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortWindow();
            }
        });
    }

    /**
     * Holds a value from 1 to 5, set by the time popup and read by child fragments on refresh.
     */
    public int getTimeIndex() {
        return timeIndex;
    }

    /**
     * Sets the period label and the exact range label for time options 1 to 5; for example 4 shows
     * 月榜 and 上月榜. Any other index leaves both texts unchanged.
     */
    public void setTips(int index) {
        switch (index) {
            case 1:
                rankTipsTv.setText("周榜");
                rankTimeTipsTv.setText("本周榜");
                break;
            case 2:
                rankTipsTv.setText("周榜");
                rankTimeTipsTv.setText("上周榜");
                break;
            case 3:
                rankTipsTv.setText("月榜");
                rankTimeTipsTv.setText("本月榜");
                break;
            case 4:
                rankTipsTv.setText("月榜");
                rankTimeTipsTv.setText("上月榜");
                break;
            case 5:
                rankTipsTv.setText("学期榜");
                rankTimeTipsTv.setText("本学期榜");
                break;
        }
    }

    /**
     * Clears the selection look in the time popup by hiding all five check marks and removing
     * every row background, before the clicked row is marked.
     */
    private void resetView(View view) {
        for (int i = 0; i < imgList.length; i++) {
            View img = view.findViewById(imgList[i]);
            View layout = view.findViewById(layoutList[i]);
            img.setVisibility(View.GONE);
            layout.setBackgroundResource(0);
        }
    }

    private void showSemesterWindow() {
        // Window and view are created once and reused, so the last selection marks still show when
        // the popup reopens.
        if (semester1 == null) {
            semester1 = new PopupWindow(getResources().getDimensionPixelOffset(R.dimen.dp_156), getResources().getDimensionPixelOffset(R.dimen.dp_360));
            view1 = View.inflate(this, R.layout.pop_semester_select, null);
            //屏蔽上学期筛选
            view1.findViewById(R.id.shang_xue_qi).setVisibility(View.GONE);
        }
        // Listeners are set each time the popup opens; each one replaces the listener from the
        // previous opening on the same row.
        for (int i = 0; i < imgList.length; i++) {
            // current copies the loop index so each listener keeps its own row number.
            int current = i;
            view1.findViewById(layoutList[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetView(view1);
                    view1.findViewById(imgList[current]).setVisibility(View.VISIBLE);
                    // First and last rows get rounded top and bottom highlights, middle rows a
                    // flat color; for example the third row (current 2) gets the flat color, shows
                    // 月榜 and 本月榜, and sets timeIndex to 3.
                    if (current == 0) {
                        view1.findViewById(layoutList[current]).setBackgroundDrawable(getResources().getDrawable(R.drawable.cornet_top_666666));
                    } else if (current == imgList.length - 1) {
                        view1.findViewById(layoutList[current]).setBackgroundDrawable(getResources().getDrawable(R.drawable.cornet_down_666666));
                    } else {
                        view1.findViewById(layoutList[current]).setBackgroundColor(getResources().getColor(R.color.color_666666));
                    }
                    setTips(current + 1);
                    // timeIndex must change before refreshData, because child fragments read it
                    // during that refresh.
                    timeIndex = current + 1;
                    semester1.dismiss();
                    refreshData();
                }
            });
        }
        semester1.setContentView(view1);
        // A background on the window lets setOutsideTouchable dismiss it when the user touches
        // outside.
        semester1.setBackgroundDrawable(new BitmapDrawable());
        semester1.setOutsideTouchable(true);
        semester1.setFocusable(true);
        semester1.showAsDropDown(findViewById(R.id.time_ll));
    }

    /***
     * 更新科目
     * @param index 需要更新的index
     */
    private void updateTvInfo(int index) {
        // Loops over the i tabs built in initView, highlights only the one at index, then shows
        // the matching pager page.
        for (int j = 0; j < this.i; j++) {
            StatisUtil.setView((TextView) (categories.getChildAt(j)), j == index);
        }
        cvp.setCurrentItem(index);
        TimeRankPopBuilder.getInstance().createPop(this).initTime();
    }

    /**
     * Shows the sort popup with three options; each click highlights its row, clears the other
     * two, updates the button text and sortBy, refreshes all pages and closes the window.
     */
    private void showSortWindow() {
        if (semester2 == null) {
            semester2 = new PopupWindow(getResources().getDimensionPixelOffset(R.dimen.dp_196),
                    getResources().getDimensionPixelOffset(R.dimen.dp_200));
            view2 = View.inflate(this, R.layout.pop_semester_rank_list, null);
        }
        // The view is created only once, so its option views are looked up and their listeners
        // rebound on every opening.
        ImageView avgScoreImg = view2.findViewById(R.id.avg_score_img);
        RelativeLayout avgScoreRl = view2.findViewById(R.id.avg_score_rl);
        RelativeLayout totalScoreRl = view2.findViewById(R.id.total_score_rl);
        ImageView totalScoreImg = view2.findViewById(R.id.total_score_img);
        RelativeLayout displayNumRl = view2.findViewById(R.id.display_num_rl);
        ImageView displayNumImg = view2.findViewById(R.id.display_num_img);
        displayNumRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                avgScoreImg.setVisibility(View.GONE);
                avgScoreRl.setBackgroundResource(0);
                totalScoreImg.setVisibility(View.GONE);
                totalScoreRl.setBackgroundResource(0);
                displayNumImg.setVisibility(View.VISIBLE);
                displayNumRl.setBackgroundResource(R.drawable.cornet_down_666666);
                averageListTv.setText("按优展次数");
                // sortBy is set before refreshData so the refresh requests use the new key; the
                // other two options follow the same order.
                sortBy = "isDisplayNum";
                refreshData();
                semester2.dismiss();
            }
        });
        avgScoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayNumImg.setVisibility(View.GONE);
                displayNumRl.setBackgroundResource(0);
                totalScoreImg.setVisibility(View.GONE);
                totalScoreRl.setBackgroundResource(0);
                avgScoreImg.setVisibility(View.VISIBLE);
                avgScoreRl.setBackgroundResource(R.drawable.cornet_top_666666);
                averageListTv.setText("按均分排");
                sortBy = "homeworkAvgScore";
                refreshData();
                semester2.dismiss();
            }
        });
        totalScoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayNumImg.setVisibility(View.GONE);
                displayNumRl.setBackgroundResource(0);
                avgScoreImg.setVisibility(View.GONE);
                avgScoreRl.setBackgroundResource(0);
                totalScoreImg.setVisibility(View.VISIBLE);
                // The middle option uses a flat color while the top and bottom options use rounded
                // drawables, as in the time popup.
                totalScoreRl.setBackgroundColor(getResources().getColor(R.color.color_666666));
                averageListTv.setText("按总得分排");
                sortBy = "homeworkTotalScore";
                refreshData();
                semester2.dismiss();
            }
        });
        semester2.setContentView(view2);
        semester2.setBackgroundDrawable(new BitmapDrawable());
        semester2.setOutsideTouchable(true);
        semester2.setFocusable(true);
        semester2.showAsDropDown(averageListTv);
    }

    @Override
    public RankingListPresenter initPresenter() {
        return new RankingListPresenter();
    }


    /**
     * Refreshes every category page, not only the visible one; without a network it shows an error
     * toast and keeps the old lists.
     */
    private void refreshData() {
        if (XHNetworkUtil.isNetworkAvailable(XhBaseApplication.getXhBaseApplication())) {
            // The cast holds because initFragment adds only RankListFragment instances.
            for (Fragment fragment : fragmentList) {
                ((RankListFragment) fragment).refresh();
            }
        } else {
            CustomToastUtil.showErrorToast("请检查网络");
        }
    }
    /**
     * When the network is available, reruns initData with its own arguments for the page at
     * currentFragmentIndex only; other pages are left as they are, and nothing happens while the
     * network is down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetChangStateEvent event) {
        if (XHNetworkUtil.isNetworkAvailable(XhBaseApplication.getXhBaseApplication())) {
            RankListFragment fragment = (RankListFragment) fragmentList.get(currentFragmentIndex);
            fragment.presenter.initData(fragment.getArguments());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
