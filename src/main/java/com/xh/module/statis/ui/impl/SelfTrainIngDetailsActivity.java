/*
 * Shows self-training statistics split into category tabs, with one page per category that lists
 * per-class results. initView streams the presenter's categories, keeps those with isArrange 1,
 * registers a fragment for each and adds a tab whose tag is its position. Only after all tabs
 * exist does it ask the presenter for class info. The time-range popup sets dimGroupId and the
 * sort popup sets sortBy; both then call refreshData, and the class pages read these two values
 * back through getDimGroupId and getSortBy. When the network comes back, class info is loaded
 * again.
 */
package com.xh.module.statis.ui.impl;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xh.library.data.bean.Category;
import com.xh.module.statis.R;
import com.xh.module.statis.adapter.SelfTrainStatisticsPagerAdapter;
import com.xh.module.statis.common.utils.StatisUtil;
import com.xh.module.statis.common.widget.SortByPopBuilder;
import com.xh.module.statis.common.widget.StringListener;
import com.xh.module.statis.presenter.impl.SelfTrainIngDetailsPresenter;
import com.xh.module.statis.ui.ISelfTrainIngDetailsView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.eventbus.event.NetChangStateEvent;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHNetworkUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自主训练详情
 */
public class SelfTrainIngDetailsActivity extends BaseActivity<ISelfTrainIngDetailsView, SelfTrainIngDetailsPresenter> implements ISelfTrainIngDetailsView
{

    private TextView titleTv, timeSelectTv, filterTv;
    private LinearLayout categories;
    //界面上总共多少个框
    private int categoryCount = 0;
    //点击那个框，界面下面展示哪一个
    private int assignmentIndex = 0;
    /**
     * One plus the index of the chosen time-range option, so it runs from 1 to 5; it starts at 1,
     * the first option.
     */
    private int dimGroupId = 1;
    /**
     * The time-range popup is created on first use and reused afterwards.
     */
    private PopupWindow semester = null;
    /**
     * The popup's content view, inflated once together with the popup; the click handlers reach it
     * through this field.
     */
    private  View view = null;
    private CustomViewPager vp;
    private int currentIndex;
    /**
     * Sort key sent with each data request; the sort popup replaces it with the string it returns.
     */
    private String sortBy = "selfAvgScore";
    @Override
    public int getLayoutResId() {
        return R.layout.activity_self_train_ing_details;
    }

    @Override
    public void initView() {
        titleTv = findViewById(R.id.pager_title_tv);
        titleTv.setText(R.string.self_train);
        timeSelectTv = findViewById(R.id.time_select_tv);
        filterTv = findViewById(R.id.filter_tv);
        categories = findViewById(R.id.categories);
        vp = findViewById(R.id.vp);
        // With swiping off, the page changes only through the tab clicks handled in updateTvInfo.
        vp.setPagingEnabled(false);
        // categoryCount is still 0 at this point because tabs are counted in the stream below;
        // initViewPager later sets the limit from the fragment count.
        vp.setOffscreenPageLimit(categoryCount);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });

        // No schedulers are set, so the stream runs synchronously on the calling thread while the
        // view is being set up.
        addDisposable(Observable.fromIterable(presenter.getCategoryList())
                .filter(new Predicate<Category>() {
                    @Override
                    public boolean test(Category category) throws Exception {
                        return category.getIsArrange() == 1;
                    }
                })
                .map(new Function<Category, TextView>() {
                    @Override
                    public TextView apply(Category category) throws Exception {
                        // The fragment is registered in the same order that tags are numbered, so
                        // tag i lines up with the i-th registered category.
                        presenter.addFragment(category.getCategoryId());
                        TextView textView = (TextView) LayoutInflater.from(SelfTrainIngDetailsActivity.this).inflate(R.layout.item_category, categories, false);
                        textView.setText(category.getCategoryName());
                        // The tag takes the current count and the count then increases; three
                        // arranged categories get tags 0, 1 and 2, and categoryCount ends at 3.
                        textView.setTag(categoryCount++);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                assignmentIndex = (Integer) view.getTag();
                                updateTvInfo(assignmentIndex);
                            }

                        });
                        return textView;
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                        // doOnComplete runs after every tab has been added by the subscriber, so
                        // all children are present here; rounded end backgrounds are used only
                        // when there are at least two tabs.
                        if (categories.getChildCount() > 1){
                            categories.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.back_left));
                            categories.getChildAt(categories.getChildCount() - 1).setBackground(getResources().getDrawable(R.drawable.back_right));
                        }
                        // The first tab starts out selected, which matches the pager's default
                        // page 0.
                        StatisUtil.setView((TextView) categories.getChildAt(0),true);
                        // Class info is requested only after every category fragment has been
                        // registered.
                        presenter.initClassInfo();

                    }
                })
                .subscribe(new Consumer<TextView>() {
                    @Override
                    public void accept(TextView textView) throws Exception {
                        //动态添加标签
                        categories.addView(textView);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed; any tabs added before the error stay on screen.
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void addListener() {
        findViewById(R.id.come_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        timeSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSemesterWindow();
            }
        });
        filterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy();
            }
        });
    }

    /**
     * Read by each class page when it refreshes, to pick the time range of its request.
     */
    public int getDimGroupId(){
        return dimGroupId;
    }
    /**
     * Opens the sort popup below the title's right view; the listener gets the sort key and the
     * option index.
     */
    private void sortBy() {
        SortByPopBuilder.getInstance().createPop(this)
                .setStringListener(new StringListener() {
                    @Override
                    public void getStr(String str, int index) {
                        sortBy = str;
                        // The index from the popup selects the label here, so it must be 0, 1 or
                        // 2.
                        String [] filterArray = {"均分","总得分","均答题次数"};
                        filterTv.setText(filterArray[index]);
                        refreshData();
                    }
                })
                .showAtViewDown(findViewById(R.id.title_right_tv));
    }
    @Override
    public SelfTrainIngDetailsPresenter initPresenter(){
        return new SelfTrainIngDetailsPresenter();
    }


    /**
     * 更新当前选中tab状态
     *
     * @param index 选中tab的index
     */
    private void updateTvInfo(int index) {
        // Only the first categoryCount children are visited; exactly the tab at index is marked
        // selected before the page is switched.
        for (int i = 0; i < categoryCount; i++) {
            StatisUtil.setView((TextView) categories.getChildAt(i),i == index ? true : false);
        }
        vp.setCurrentItem(index);


    }

    @Override
    public void initViewPager(List<Fragment> fragmentList){
        SelfTrainStatisticsPagerAdapter adapter = new SelfTrainStatisticsPagerAdapter(fragmentList,getSupportFragmentManager());
        // A limit equal to the fragment count keeps every category page alive, so refreshData
        // finds all of them.
        vp.setOffscreenPageLimit(fragmentList.size());
        vp.setAdapter(adapter);

    }

    /**
     * Hides every tick in the popup and clears every row background; imgList and layoutList are
     * paired by index, so they must have the same length.
     */
    private void resetView(View view){

        for (int i = 0; i < imgList.length; i++){
            View imgView = view.findViewById(imgList[i]);
            View layout = view.findViewById(layoutList[i]);
            imgView.setVisibility(View.GONE);
            layout.setBackgroundResource(0);
        }

    }

    /**
     * imgList, layoutList and filterStr are parallel: index i is the tick, the row and the label
     * of the i-th time option.
     */
    int [] imgList = new int []{R.id.choose_img_1, R.id.choose_img_2,R.id.choose_img_3,R.id.choose_img_4,R.id.choose_img_5};

    int [] layoutList = new int []{R.id.ben_zhou, R.id.shang_zhou, R.id.ben_yue, R.id.shang_yue, R.id.ben_xue_qi};
    String [] filterStr = new String []{"本周", "上周", "本月", "上月", "本学期"};
    private void showSemesterWindow() {
        if (semester == null){
            semester = new PopupWindow(getResources().getDimensionPixelOffset(R.dimen.dp_156), getResources().getDimensionPixelOffset(R.dimen.dp_360));
            view = View.inflate(this, R.layout.pop_semester_select, null);
            // This row is hidden, so only the five rows listed in layoutList can be chosen.
            view.findViewById(R.id.shang_xue_qi).setVisibility(View.GONE);
        }
         // Handlers are set again on each opening; each one replaces the previous handler on the
         // same row.
         for (int i = 0; i < imgList.length; i++){
            // Copied to a final local so the click handler can capture the loop index.
            final int current = i;
            view.findViewById(layoutList[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The outer field is named in full because the click parameter, also called
                    // view, shadows it.
                    resetView(SelfTrainIngDetailsActivity.this.view);
                    SelfTrainIngDetailsActivity.this.view.findViewById(imgList[current]).setVisibility(View.VISIBLE);
                    // The first row gets a top-rounded highlight, the last row a bottom-rounded
                    // one, and the rows in between a plain colour.
                    if (current == 0){
                        SelfTrainIngDetailsActivity.this.view.findViewById(layoutList[current]).setBackgroundResource(R.drawable.cornet_top_666666);
                    }else if (current == imgList.length -1 ){
                        SelfTrainIngDetailsActivity.this.view.findViewById(layoutList[current]).setBackgroundResource(R.drawable.cornet_down_666666);
                    }else {
                        SelfTrainIngDetailsActivity.this.view.findViewById(layoutList[current]).setBackgroundColor(getResources().getColor(R.color.color_666666));
                    }
                    timeSelectTv.setText(filterStr[current]);
                    // For example, choosing the third row (index 2) sets dimGroupId to 3.
                    dimGroupId = current + 1;
                    semester.dismiss();
                    refreshData();
                }
            });
        }
        semester.setContentView(view);
        // On older platform versions a non-null background is needed for taps outside the popup to
        // dismiss it.
        semester.setBackgroundDrawable(new BitmapDrawable());
        semester.setOutsideTouchable(true);
        semester.setFocusable(true);
        semester.showAsDropDown(timeSelectTv);
    }

    public String getSortBy(){
        return sortBy;
    }
    /**
     * Casts every registered category fragment and asks it to refresh; the first exception is
     * logged and stops the loop, so the fragments after it are skipped.
     */
    private void refreshData(){
        try {
            List<Fragment> fragmentList = presenter.getClassFragment();
            for (Fragment fragment : fragmentList){
                SelfTrainStatisticsFragment selfTrainStatisticsFragment = (SelfTrainStatisticsFragment)fragment;
                selfTrainStatisticsFragment.refresh();
            }
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        //主动回收内存
        System.gc();
        super.onDestroy();


    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread for each network-state event, but reloads class info only when a
     * network is available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetChangStateEvent event) {
        if (XHNetworkUtil.isNetworkAvailable(XhBaseApplication.getXhBaseApplication())) {
            // 有网
            if (presenter != null) {
                presenter.initClassInfo();
            }

        }
    }
}
