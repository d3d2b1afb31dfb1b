/*
 * Shows one subject's learning statistics for a class: a summary header plus a list of student
 * rows. The page loads when first shown and reloads when the parent changes semester. The semester
 * id comes from the parent fragment, so this page must be hosted inside
 * LearnStatisticsChildFragment. The first entry of each loaded list becomes the header. A failed
 * load shows the empty state and retries the next time the page becomes visible.
 */
package com.xh.module.statis.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.R;
import com.xh.module.statis.adapter.StatisticsItemAdapter;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.interfaces.FragmentCommonListener;
import com.xh.module.statis.presenter.impl.LearnStatisticsSubjectPresenter;
import com.xh.module.statis.ui.ILearnStatisticsSubjectView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.base.CommonPopupWindow;
import com.xh.module_base.util.Utils;
import com.xh.module_base.util.ViewUitls;
import com.xh.xhcore.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LearnStatisticsSubjectFragment extends BaseFragment<ILearnStatisticsSubjectView, LearnStatisticsSubjectPresenter>
        implements ILearnStatisticsSubjectView, FragmentCommonListener {

    private View emptyDataDefaultView;
    private TextView allScoreTv;
    private TextView unHandiInTimesTv;
    private TextView homeworkAndselfTraningTimesTv;
    private TextView excellentExhibitionTimesTv;
    private TextView allLateTimesTv;
    private List<HearRankDTO> studentStatisticsList = new ArrayList<>();
    private RecyclerView statisticsRv;
    private StatisticsItemAdapter statisticsItemAdapter;
    // 是否 刷新数据
    private boolean needRefresh = false;

    /**
     * The subject's category id goes under HOME_WORK_KEY; initView passes the whole bundle to the
     * presenter.
     */
    public static Fragment newInstance(ClassInfo classInfo, int categoryId) {
        Fragment fragment = new LearnStatisticsSubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CLASS_INFO", classInfo);
        bundle.putInt("HOME_WORK_KEY", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_learn_statistics_subject;
    }

    @Override
    public void initView() {
        // Runs before the views are bound, so the presenter already holds the class and subject
        // when any load starts.
        presenter.initData(getArguments());
        emptyDataDefaultView = mRootView.findViewById(R.id.empty_default_ll);
        allScoreTv = mRootView.findViewById(R.id.all_score_tv);
        unHandiInTimesTv = mRootView.findViewById(R.id.un_hand_in_tv);
        homeworkAndselfTraningTimesTv = mRootView.findViewById(R.id.all_homework_self_training_tv);
        excellentExhibitionTimesTv = mRootView.findViewById(R.id.excellent_exhibition_tv);
        allLateTimesTv = mRootView.findViewById(R.id.late_submit_number_tv);
        statisticsRv = mRootView.findViewById(R.id.statistics_rv);

        ViewUitls.initRv(getActivity(), statisticsRv);
        // The adapter starts on an empty list; each load replaces its data through setNewData.
        statisticsItemAdapter = new StatisticsItemAdapter(studentStatisticsList);
        statisticsRv.setAdapter(statisticsItemAdapter);
    }


    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The first load waits until the page is visible, so an unseen tab sends no request unless
        // the parent refreshes all pages.
        refresh();
    }

    @Override
    public LearnStatisticsSubjectPresenter initPresenter() {
        return new LearnStatisticsSubjectPresenter();
    }

    @Override
    public void addListener() {
        super.addListener();
        findViewById(R.id.homework_hint_iv).setOnClickListener(this);
    }

    @Override
    public void showStudentStatics(List<HearRankDTO> students) {
        boolean empty = Utils.isListEmpty(students);
        emptyDataDefaultView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Removes the first entry from the caller's list, so the adapter receives only the rows
        // after it. For example, 31 entries give one header and 30 rows. An empty list leaves the
        // header null, and the header shows zeros.
        HearRankDTO header = empty ? null : students.remove(0);
        showHeader(header);
        statisticsItemAdapter.setNewData(students);
    }

    /**
     * 提示有多少次考试
     *
     * @param size
     */
    @Override
    public void showTestTips(int size) {

    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.homework_hint_iv) {//均题数
            showHomeWorkHint(view);
        }
    }

    private void showHomeWorkHint(View v) {
        final PopupWindow mPopWindow = new CommonPopupWindow.Builder(v.getContext())
                .setView(R.layout.view_pop_hint)
                .setViewInitListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(PopupWindow pop, View view) {
                        TextView hintTv = view.findViewById(R.id.hint_tv);
                        hintTv.setText("均题数包含自练和作业");
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // Places the hint 130 dp to the left of the icon and 9 dp below it.
        mPopWindow.showAsDropDown(v, -DensityUtil.dp2px(130), DensityUtil.dp2px(9));
    }

    private void showHeader(HearRankDTO headerInfo) {
        if (headerInfo != null) {
            allScoreTv.setText(headerInfo.getAvgScore() + "");
            // Homework and self-practice counts share one field joined by &, so 12 and 5 show as
            // 12&5.
            homeworkAndselfTraningTimesTv.setText(headerInfo.getHomeworkNum() + "&" + headerInfo.getSelfPracticeNum());
            excellentExhibitionTimesTv.setText(headerInfo.getIsDisplayNum() + "");
            allLateTimesTv.setText(headerInfo.getLateUploadNum() + "");
            unHandiInTimesTv.setText(headerInfo.getNotHandInNum() + "");
        } else {
            // Without a header every figure reads zero, keeping the 0&0 format for the combined
            // field.
            allScoreTv.setText("0");
            homeworkAndselfTraningTimesTv.setText("0&0");
            excellentExhibitionTimesTv.setText("0");
            allLateTimesTv.setText("0");
            unHandiInTimesTv.setText("0");
        }
    }

    @Override
    public void refresh() {
        // Casts the parent, so this page must be a child of LearnStatisticsChildFragment. The
        // semester id is read at each refresh, so a new selection takes effect on the next load.
        int dimGroupId = ((LearnStatisticsChildFragment) getParentFragment()).getDimGroupId();
        presenter.getStudentLearnStaticsList(dimGroupId, "totalScore", 1);
    }

    @Override
    public void requestFailed(String... messages) {
        super.requestFailed(messages);
        // Shows the empty state and a zeroed header, then flags a retry for the next time the page
        // becomes visible.
        showStudentStatics(new ArrayList<>());
        needRefresh = true;
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (needRefresh) {
            // The flag is cleared before the retry so that a new failure can set it again.
            needRefresh = false;
            refresh();
        }
    }

}
