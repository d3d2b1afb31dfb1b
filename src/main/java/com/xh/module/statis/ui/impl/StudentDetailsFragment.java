/*
 * Shows one student's statistics as a row of summary counters and a line chart of scores. initView
 * binds the views, passes the fragment arguments to the presenter and calls refresh, which reads
 * the time-range id from the hosting StudentStatisticsDetailsActivity and asks the presenter for
 * details. showStudentDetails, showChart and showTips are the view callbacks that fill the screen
 * with the results. On the chart, the x axis is each point's position in the list, and the label
 * formatter maps that position back to the point's date. The chart legend reads the student name
 * from presenter.hearRankDTO, so that field has to be set before showChart runs.
 */
package com.xh.module.statis.ui.impl;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.xh.library.data.DBFactory;
import com.xh.module.statis.R;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.bean.StatisticChart;
import com.xh.module.statis.common.interfaces.FragmentCommonListener;
import com.xh.module.statis.presenter.impl.StudentDetailsPresenter;
import com.xh.module.statis.ui.IStudentDetailsView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.base.CommonPopupWindow;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StudentDetailsFragment extends BaseFragment<IStudentDetailsView, StudentDetailsPresenter>
        implements IStudentDetailsView, FragmentCommonListener {
    private TextView allhomeWorkTv;
    private TextView allScoreTv;
    private TextView homeworkAndselfTraningTimesTv;
    private TextView excellentExhibitionTimesTv;
    private TextView allLateTimesTv;
    private TextView unHandiInTimesTv;
    private LineChart mpLineChart;
    /**
     * Turns point timestamps into month-day x-axis labels; one instance is reused for every label
     * the chart asks for.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_student_details;
    }

    @Override
    public void initView() {
        allhomeWorkTv = mRootView.findViewById(R.id.all_homework_tv);
        allScoreTv = mRootView.findViewById(R.id.all_score_tv);
        unHandiInTimesTv = mRootView.findViewById(R.id.un_hand_in_tv);
        homeworkAndselfTraningTimesTv = mRootView.findViewById(R.id.all_homework_self_training_tv);
        excellentExhibitionTimesTv = mRootView.findViewById(R.id.excellent_exhibition_tv);
        allLateTimesTv = mRootView.findViewById(R.id.late_submit_number_tv);
        mpLineChart = mRootView.findViewById(R.id.chart);
        mpLineChart.setBackgroundColor(getResources().getColor(R.color.white));
        // The presenter receives the arguments before refresh requests details, so the request is
        // made with them in place.
        presenter.initData(getArguments());
        refresh();
    }

    /**
     * Each StatisticChart becomes an Entry whose x is its list index and whose y is its point, so
     * points are evenly spaced whatever the gaps between their dates; three results give x = 0, 1
     * and 2. An empty list yields a data set with no entries.
     */
    @Override
    public void showChart(List<StatisticChart> chart) {
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < chart.size(); i++) {
            Entry entry = new Entry((float) i, (float) chart.get(i).getPoint());
            values.add(entry);
        }
        // The legend shows the student name followed by "的成绩".
        LineDataSet lineDateSet = new LineDataSet(values, presenter.hearRankDTO.getStudentName() + "的成绩");
        LineData lineData = new LineData(lineDateSet);
        lineDateSet.setColor(Color.parseColor("#5a90eb"));
        lineDateSet.setCircleColor(Color.parseColor("#8d68ff"));
        lineDateSet.setLineWidth(3f);
        lineDateSet.setCircleRadius(5f);
        lineDateSet.setDrawCircleHole(false);
        lineDateSet.setHighlightEnabled(false);
        mpLineChart.getAxisRight().setEnabled(false);
        // Y轴的参数
        YAxis leftAxis = mpLineChart.getAxisLeft();
        // The y range is fixed at 0 to 100 rather than fitted to the data, and 11 labels give
        // steps of 10.
        leftAxis.setAxisMaximum(100);
        leftAxis.setInverted(false);
        leftAxis.setTextColor(Color.parseColor("#666666"));
        leftAxis.setTextSize(16f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(11);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGranularity(1f);
        leftAxis.setGridColor(getResources().getColor(R.color.color_e9e9e9));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.color_e9e9e9));
        leftAxis.enableGridDashedLine(getResources().getDimensionPixelSize(R.dimen.dp_4), getResources().getDimensionPixelSize(R.dimen.dp_4), 0);
        leftAxis.setAxisLineWidth(2f);
        //设置X轴
        XAxis xAxis = mpLineChart.getXAxis();
        // Up to 10 labels, matching the 10 index positions (0 to 9) that setVisibleXRangeMaximum
        // lets on screen at once.
        xAxis.setLabelCount(10, false);
        xAxis.setTextColor(Color.parseColor("#666666"));
        xAxis.setTextSize(14f);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels on whole indexes, so each label the formatter receives maps
        // to exactly one point.
        xAxis.setGranularity(1f);
        xAxis.setGridColor(getResources().getColor(R.color.color_e9e9e9));
        xAxis.setAxisLineColor(getResources().getColor(R.color.color_e9e9e9));
        xAxis.enableGridDashedLine(getResources().getDimensionPixelSize(R.dimen.dp_4), getResources().getDimensionPixelSize(R.dimen.dp_4), 0);
        xAxis.enableAxisLineDashedLine(0, 0, 0);
        xAxis.setAxisLineWidth(2f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Value is cast to an index into chart; a label requested outside 0..size-1 is left
                // blank.
                int index = (int) value;
                if (index < 0 || index >= chart.size()) {
                    return "";
                }
                // The date is read as epoch milliseconds through the Date(long) constructor and
                // then formatted as month-day.
                Date date = new Date(chart.get(index).getDate());
                return sdf.format(date);
            }
        });
        Description description = new Description();
        description.setEnabled(false);
        mpLineChart.setDescription(description);
        mpLineChart.setDrawGridBackground(false);
        // 触摸
        mpLineChart.setTouchEnabled(true);
        // 拖拽
        mpLineChart.setDragEnabled(true);
        // 不可缩放
        mpLineChart.setScaleXEnabled(false);
        // Both scale directions are off and dragging stays on, so a long series is viewed by
        // scrolling sideways rather than zooming.
        mpLineChart.setScaleYEnabled(false);
        lineData.setDrawValues(true);
        mpLineChart.setData(lineData);
        //X轴自定义坐标轴长度
        mpLineChart.setVisibleXRangeMaximum(9f);
        mpLineChart.invalidate();
    }


    @Override
    public StudentDetailsPresenter initPresenter() {
        return new StudentDetailsPresenter();
    }
    /**
     * Does nothing unless the host is StudentStatisticsDetailsActivity; it runs from initView and
     * again whenever the activity changes the time range.
     */
    @Override
    public void refresh() {
        if (getActivity() instanceof StudentStatisticsDetailsActivity) {
            StudentStatisticsDetailsActivity activity = (StudentStatisticsDetailsActivity) getActivity();
            if (activity != null) {
                int dimGroupId = activity.getDimGroupId();
                presenter.getStudentDetails(dimGroupId);
            }
        }
    }

    /**
     * Only the first element fills the header; an empty list resets every counter to zero.
     */
    @Override
    public void showStudentDetails(List<HearRankDTO> list, boolean isQuestion) {
        if (!Utils.isListEmpty(list)) {
            showHeader(list.get(0), isQuestion);
        } else {
            allScoreTv.setText("0");
            // The "&" joins the homework count and the self-practice count, so 3 homework and 2
            // self-practice shows "3&2".
            homeworkAndselfTraningTimesTv.setText(String.format(Locale.getDefault(), "%d&%d", 0, 0));
            excellentExhibitionTimesTv.setText("0");
            allLateTimesTv.setText("0");
            unHandiInTimesTv.setText("0");
        }
    }

    @Override
    public void showTips(int type, boolean isQuestion) {
        DBFactory.getLabelService().getLabel("听说考试");
        // Question mode labels the count "题数"; otherwise the score caption becomes "总均分" and the
        // count "篇段数".
        if (isQuestion) {
            allhomeWorkTv.setText("题数");
        } else {
            ((TextView) mRootView.findViewById(R.id.all_score)).setText("总均分");
            allhomeWorkTv.setText("篇段数");
        }
        findViewById(R.id.homework_hint_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's current text is read at click time, so the popup title matches
                // whichever label showTips set.
                showHomeWorkHint(v, allhomeWorkTv.getText().toString());
            }
        });
    }


    /**
     * The popup opens 130dp to the left of and 9dp below the icon, with text such as "题数包含自练和作业".
     */
    private void showHomeWorkHint(View parent, final String title) {
        new CommonPopupWindow.Builder(parent.getContext())
                .setView(R.layout.view_pop_hint)
                //设置PopupWindow布局
                .setViewInitListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(PopupWindow popupWindow, View view) {
                        TextView hintTv = view.findViewById(R.id.hint_tv);
                        hintTv.setText(title + "包含自练和作业");
                    }
                })
                //设置外部是否可以点击
                .setOutsideTouchable(true)
                //开始构建
                .create()
                //弹出PopupWindow
                .showAsDropDown(parent, -DensityUtil.dp2px(130), DensityUtil.dp2px(9));

    }

    private void showHeader(HearRankDTO detail, boolean isQuestion) {
        if (detail != null) {
            // Question mode shows the total score, otherwise the average score; a null detail gets
            // the same zero values as an empty list.
            allScoreTv.setText(String.format(Locale.getDefault(), "%s", isQuestion ? detail.getTotalScore() : detail.getAvgScore()));
            homeworkAndselfTraningTimesTv.setText(String.format(Locale.getDefault(), "%d&%d", detail.getHomeworkNum(), detail.getSelfPracticeNum()));
            excellentExhibitionTimesTv.setText(String.format(Locale.getDefault(), "%d", detail.getIsDisplayNum()));
            allLateTimesTv.setText(String.format(Locale.getDefault(), "%d", detail.getLateUploadNum()));
            unHandiInTimesTv.setText(String.format(Locale.getDefault(), "%d", detail.getNotHandInNum()));
        } else {
            allScoreTv.setText("0");
            homeworkAndselfTraningTimesTv.setText(String.format(Locale.getDefault(), "%d&%d", 0, 0));
            excellentExhibitionTimesTv.setText("0");
            allLateTimesTv.setText("0");
            unHandiInTimesTv.setText("0");
        }
    }
}
