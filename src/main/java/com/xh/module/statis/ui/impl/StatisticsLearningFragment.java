/*
 * Learning-statistics tab that loads the class list when first shown and again when the network
 * returns. The presenter then calls initViewPager, which builds a pager with one page per class
 * and a single-choice class adapter from the same data list. Tapping the current-class label opens
 * a dropdown that shows that adapter; choosing a class updates the label, closes the dropdown and
 * switches to that page. Two other buttons open the self-training details screen and the ranking
 * list screen.
 */
package com.xh.module.statis.ui.impl;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.R;
import com.xh.module.statis.adapter.LearnStatisticsPagerAdapter;
import com.xh.module.statis.presenter.impl.StatisticsLearningPresenter;
import com.xh.module.statis.ui.IStatisticsLearningView;
import com.xh.module_base.adapter.BaseSelectAdapter;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.base.CommonPopupWindow;
import com.xh.module_base.eventbus.event.NetChangStateEvent;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.StringUtil;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHNetworkUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticsLearningFragment extends BaseFragment<IStatisticsLearningView, StatisticsLearningPresenter> implements IStatisticsLearningView {


    private CustomViewPager customViewPager;
    private TextView tvCurrentClass;
    /**
     * Created each time the class picker opens and set back to null when it closes.
     */
    private CommonPopupWindow popupWindow;

    @Override
    public int layoutId() {
        return R.layout.fragment_statistics_learning;
    }


    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onFirstUserVisible() {
        //获取班级列表
        presenter.getClazzInfo();
    }

    @Override
    public void initView() {
        customViewPager = mRootView.findViewById(R.id.learn_statistics_viewpager);
        // Swiping is off, so the page changes only through the class picker.
        customViewPager.setPagingEnabled(false);
        tvCurrentClass = mRootView.findViewById(R.id.tv_current_class);
    }

    @Override
    public void addListener() {
        mRootView.findViewById(R.id.self_training_tv).setOnClickListener(this);
        mRootView.findViewById(R.id.rank_list_tv).setOnClickListener(this);
        tvCurrentClass.setOnClickListener(this);
    }

    private void initClassRCV(List<ClassInfo> list) {
        // The checked class is drawn with the brand colour, a highlighted background and the tick.
        selectClassAdapter = new BaseSelectAdapter<ClassInfo, BaseViewHolder>(R.layout.statistics_item_select_class) {

            @Override
            protected void convert(BaseViewHolder helper, ClassInfo item, boolean isChecked) {
                helper.setText(R.id.tv_class_name, toClassShow(item.getClazzName()))
                        .setTextColor(R.id.tv_class_name, getResources().getColor(isChecked ? R.color.ui_color_brand1 : R.color.color_353847))
                        .setBackgroundRes(R.id.tv_class_name, isChecked ? R.drawable.shape_corner_4_ffe9edff : R.drawable.shape_corner_4_f7f8fa)
                        .setGone(R.id.iv_tick, isChecked);
            }

            @Override
            protected boolean hasSame(ClassInfo t1, ClassInfo t2) {
                // Two items count as the same selection when they are the same object or share a
                // class id.
                return t1 == t2 || (t1.getClazzId() == t2.getClazzId());
            }

            @Override
            protected boolean onClickItem(BaseViewHolder helper, ClassInfo item) {
                return super.onClickItem(helper, item);
            }
        };
        selectClassAdapter.setSelectAllCallback(true);
        // index is used directly as the page index; this works because the pager and the adapter
        // are built from the same list in initViewPager.
        selectClassAdapter.setChangeCallBack(new BaseSelectAdapter.SingleChangeCallBack<ClassInfo>() {
            @Override
            public void change(ClassInfo classInfo, int index) {
                tvCurrentClass.setText(toClassShow(classInfo.getClazzName()));
                hideSelectClass();

                // The page is switched only when it changes, and without a scroll animation.
                if (index != customViewPager.getCurrentItem()) {
                    customViewPager.setCurrentItem(index, false);
                }
            }
        });
        selectClassAdapter.setNewData(list);
        // The class label is enabled once there is a list to choose from.
        tvCurrentClass.setEnabled(true);
    }

    /**
     * Used for both the dropdown items and the label, so a class name is shortened the same way in
     * both places.
     */
    public static String toClassShow(String className) {
        return StringUtil.toEllipsizeEnd2(className, 6, "...");
    }

    /**
     * 响应单击事件
     *
     * @param view 响应事件的控件
     */
    @Override
    public void onViewClick(View view) {
        // The base handler runs first; then the view id decides which action to take.
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.self_training_tv) {
            IntentUtils.skipActivity(SelfTrainIngDetailsActivity.class);
        } else if (id == R.id.rank_list_tv) {
            IntentUtils.skipActivity(RankingListActivity.class);
        } else if (id == R.id.tv_current_class) {
            //选择班级弹框
            showSelectClass();
        }
    }

    @Override
    public StatisticsLearningPresenter initPresenter() {
        return new StatisticsLearningPresenter();
    }

    @Override
    public void initViewPager(List<Fragment> fragments, List<ClassInfo> data) {
        LearnStatisticsPagerAdapter adapter = new LearnStatisticsPagerAdapter(fragments, data, getChildFragmentManager());
        customViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every class page alive.
        customViewPager.setOffscreenPageLimit(fragments.size());
        // The picker is built from the same data as the pager so that positions line up.
        initClassRCV(data);
    }

    private BaseSelectAdapter<ClassInfo, BaseViewHolder> selectClassAdapter;

    /**
     * Builds a new dropdown below the header each time it opens; it reuses the single adapter, so
     * the checked class stays the same across openings.
     */
    private void showSelectClass() {
        View v_line = findViewById(R.id.v_header);
        popupWindow = new CommonPopupWindow.Builder(v_line.getContext())
                .setView(R.layout.pop_select_class)
                .setAnimationStyle(R.style.pop_top_in_bottom_out)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewInitListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(PopupWindow popupWindow, View view) {
                        RecyclerView rv = view.findViewById(R.id.rcv_class);
                        rv.setHasFixedSize(true);
                        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), RecyclerView.HORIZONTAL, false));
                        rv.setAdapter(selectClassAdapter);
                    }
                })
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(v_line);
    }

    /**
     * The reference is cleared after dismissing, so a second call does nothing.
     */
    private void hideSelectClass() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetChangStateEvent event) {
        // The class list is fetched again only when a network is available.
        if (XHNetworkUtil.isNetworkAvailable(XhBaseApplication.getXhBaseApplication())) {
            // 有网
            presenter.getClazzInfo();
        }
    }

}
