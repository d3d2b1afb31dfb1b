/*
 * Displays a scrollable table: a RecyclerView of rows inside a pull-to-refresh layout, under a
 * header whose horizontal scroll view stays aligned with each row's own horizontal scroll view.
 * Header scrolls move every cached row. Row scrolls move the header. Vertical scrolling re-applies
 * the adapter's stored horizontal offset to the cached rows. Sort header views are registered with
 * a SortControllerHelper, whose callbacks re-sort the adapter's list by the chosen property. The
 * panel type, set from XML or from the homework, decides the labels of the two difficulty sort
 * headers and the text of the difficulty tip popup. Item clicks and refreshes are forwarded to an
 * OnExcelPanelChangeListener.
 */
package com.xh.module.checkhomework.widget.homework;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xh.library.data.bean.Detail;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.help.DetailSortHelper;
import com.xh.module_base.base.BasePopup;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.extend.HomeWorkHelper;
import com.xh.module_base.helper.SortControllerHelper;
import com.xh.module_base.widget.sort.Sortable;
import com.xh.xhcore.common.util.DensityUtil;

import java.util.List;

/**
 * 自定义表格展示控件
 */
public class ExcelPanel extends FrameLayout implements ExcelPanelAdapter.OnContentScrollListener, ExcelPanelAdapter.OnContentItemClickListener
        , SortControllerHelper.SortControllerCallBack, SortView.OnDifficultTipClickListener {
    /**
     * 面板类型 0：句型的面板，1：单词的面板
     */
    static final int PANEL_TYPE_SENTENCE = 0, PANEL_TYPE_WORD = 1;
    /**
     * Shown whenever the header is scrolled right of x = 0, and hidden at x = 0.
     */
    private ImageView ivShadow;
    private ExcelPanelAdapter contentAdapter;
    private CustomHorizontalScrollView horScrollview;
    private SmartRefreshLayout refreshLayout;
    private OnExcelPanelChangeListener listener;
    /**
     * Stays PANEL_TYPE_SENTENCE unless the XML attribute or a later setter changes it.
     */
    private int panelType;
    /**
     * Holds the sort header views and reports the currently active Sortable to updateUi().
     */
    private SortControllerHelper helper = new SortControllerHelper();
    private HomeWork homeWork;

    private SortView sortDifficult;// 排序-难度
    private SortView sortTotalDifficult; // 排序-总难度

    public ExcelPanel(Context context) {
        super(context);
        init(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExcelPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Inflating with this panel as root attaches the layout, so contentView is the panel
        // itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.check_homework_excelpanel, this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.check_homework_ExcelPanel);
            panelType = typedArray.getInteger(R.styleable.check_homework_ExcelPanel_check_homework_panel_type, PANEL_TYPE_SENTENCE);
            typedArray.recycle();

        }
        // Runs after panelType is read, so initDifficultUi() inside initUi() uses the XML value.
        initUi(contentView, context);
    }

    private void initUi(View contentView, Context context) {
        ivShadow = contentView.findViewById(R.id.iv_left_shadow);
        RecyclerView rvContent = contentView.findViewById(R.id.recycler_content);
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        horScrollview = contentView.findViewById(R.id.hor_scrollview);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setHasFixedSize(true);
        // The panel is passed in and also registered as scroll listener; it implements both
        // adapter listener interfaces.
        rvContent.setAdapter(contentAdapter = new ExcelPanelAdapter(context, this));
        contentAdapter.setOnContentScrollListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);//启用刷新
        initSortUi(context, contentView);
        // Must follow initSortUi(), because it does nothing while the difficulty sort views are
        // still null.
        initDifficultUi();
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every cached row holder is moved to the adapter's stored offset, so rows stay
                // aligned while the list scrolls vertically.
                List<ExcelPanelAdapter.ItemViewHolder> list = contentAdapter.getViewHolderCacheList();
                if (list != null) {
                    int s = list.size();
                    for (int k = 0; k < s; k++) {
                        View view = list.get(k).horItemScrollview;
                        view.scrollTo(contentAdapter.getOffestX(), 0);
                    }
                }
            }
        });

        //调整或者没有调整的内容 y轴不变  ，滑动的过程状态
        horScrollview.setOnCustomScrollChangeListener((scrollView, x, y, oldX, oldY) -> {
            // The header's new x is copied to every cached row; the header's y is ignored.
            List<ExcelPanelAdapter.ItemViewHolder> list = contentAdapter.getViewHolderCacheList();
            if (list != null) {
                int s = list.size();
                for (int k = 0; k < s; k++) {
                    View view = list.get(k).horItemScrollview;
                    view.scrollTo(x, 0);
                }
            }
            if (x > 0) {
                ivShadow.setVisibility(VISIBLE);
            } else {
                ivShadow.setVisibility(GONE);
            }
        });

        // With no listener set, the refresh gesture is not forwarded to anything.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            if (listener != null) {
                listener.onSmartLayoutRefresh();
            }
        });
    }

    /**
     * 初始化顶部排序
     */
    private void initSortUi(Context context, View contentView) {
        SortView sortSentence = contentView.findViewById(R.id.sort_sentence);
        SortView sortTest = contentView.findViewById(R.id.sort_test);
        SortView sortTest_times = contentView.findViewById(R.id.sort_test_times);

        SortView sortDuration = contentView.findViewById(R.id.sort_duration);
        SortView sortHandInTime = contentView.findViewById(R.id.sort_hand_in_time);
        sortDifficult = contentView.findViewById(R.id.sort_difficult);
        sortTotalDifficult = contentView.findViewById(R.id.sort_total_difficult_count);
        // Registers all seven sort headers with one helper, so it can treat them as one group.
        helper.addSort(sortSentence, sortTest, sortTest_times,
                sortDifficult, sortTotalDifficult,
                sortDuration, sortHandInTime);
        helper.setSortControllerCallBack(this);
        helper.handle();
    }

    /**
     * 内容item 滚动了
     *
     * @param x offset
     */
    @Override
    public void onScroll(int x) {
        // A row scrolled by the user moves the header to the same x.
        if (horScrollview != null) {
            horScrollview.scrollTo(x, 0);
        }
    }

    /**
     * 点击了内容item
     */
    @Override
    public void onContentItemClick(int pos) {
        if (listener != null) {
            listener.onContentItemClick(pos);
        }
    }

    /**
     * 设置面板类型
     *
     * @param type 0：句型，1：单词
     */
    public void setPanelType(int type) {
        this.panelType = type;
        // Relabels the two difficulty sort headers for the new type.
        initDifficultUi();
    }

    public void setHomeWork(HomeWork homeWork) {
        this.homeWork = homeWork;
        if (homeWork != null) {
            if (contentAdapter != null) {
                // The adapter gets the homework and its end time before being told to rebind.
                contentAdapter.setHomeWork(homeWork);
                contentAdapter.setEndTime(homeWork.getEndTime());
                contentAdapter.notifyDataSetChanged();
            }
            // 面板类型跟随作业类型
            isSentence(homeWork.isSentenceTask());
            // The boolean argument is computed here, but the visibility is decided inside from the
            // homework itself.
            isDifficultTipsIconVisible(HomeWorkHelper.isDifficult(homeWork), homeWork);
        }
    }

    /**
     * true selects PANEL_TYPE_SENTENCE and false selects PANEL_TYPE_WORD; the labels are then
     * refreshed through setPanelType().
     */
    public void isSentence(boolean isSentence) {
        if (isSentence) {
            panelType = ExcelPanel.PANEL_TYPE_SENTENCE;
        } else {
            panelType = ExcelPanel.PANEL_TYPE_WORD;
        }
        setPanelType(this.panelType);
    }

    /**
     * 外部强制刷新数据
     */
    public void autoRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 列表刷新结束
     */
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 刷新列表
     */
    public void refreshRecyclerView() {
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * [功能说明]Andover和Relearn刷新
     */
    public void refresh(ExOrReEvent event){
       if(contentAdapter != null) {
           contentAdapter.refresh(event);
       }
    }

    /**
     * 添加变化监听
     */
    public void setOnExcelPanelChangeListener(OnExcelPanelChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 更新列表
     */
    public void updateUi(List<Detail> details) {
        // With no active Sortable, the given details are not passed to the adapter at all.
        Sortable sortable = helper.getCurrentSortable();
        if (sortable != null) {
            startSort(details, sortable, sortable.getSortValue());
        }
    }

    /**
     * 获取列表数据
     */
    public List<Detail> getData() {
        // Returns the adapter's current list, which is what onSortValueChange() re-sorts.
        return contentAdapter.getList();
    }

    /**
     * 面板点击事件声明
     */
    public interface OnExcelPanelChangeListener {
        void onContentItemClick(int position);

        void onAndoverItemClick(boolean isAndover);

        void onSmartLayoutRefresh();
    }

    public void resetSort() {
    }


    /**
     * 更新排序控件相关内容
     */
    private void initDifficultUi() {
        if (sortDifficult != null && sortTotalDifficult != null) {
            // Word panels label the headers for words, and every other type uses the sentence
            // labels.
            if (panelType == ExcelPanel.PANEL_TYPE_WORD) {
                sortDifficult.setDifficultValue("难词");
                sortTotalDifficult.setDifficultValue("单词数");
            } else {
                sortDifficult.setDifficultValue("难句");
                sortTotalDifficult.setDifficultValue("句子数");
            }
        }
    }

    private boolean isDifficultWord() {
        return panelType == ExcelPanel.PANEL_TYPE_WORD;
    }

    private void showTipDialog(Context context, View pointerView) {
        // The popup's x offset adds the current horizontal scroll. For example, at density 2 the
        // 24 dp gives 48 px, and with dx 100 the offset becomes 148.
        int dx = contentAdapter.getOffestX();
        BasePopup popup = new BasePopup(context) {
            @Override
            protected void onPopupWindowViewCreated(View contentView) {
                super.onPopupWindowViewCreated(contentView);
                TextView tip = contentView.findViewById(R.id.tip);
                // The tip text follows the current panel type, read when the popup view is
                // created.
                tip.setText(context.getString(isDifficultWord() ? R.string.check_homework_excel_difficult_tip_word : R.string.check_homework_excel_difficult_tip_sentence));
            }
        };
        popup.setContentView(R.layout.check_homework_dialog_difficult_tips)
                .setFocusAndOutsideEnable(true)
                .createPopup()
                .showAtAnchorView(pointerView, 2, 4, DensityUtil.dp2px(24.0F) + dx, 0);
    }

    public void isDifficultTipsIconVisible(boolean isDifficultTipsIconVisible, HomeWork homeWork) {
        DetailSortHelper.isDifficult(homeWork);
        // The total-count header is visible only for a non-null homework for which
        // HomeWorkHelper.isDifficult returns true; otherwise it is GONE.
        if (homeWork != null && HomeWorkHelper.isDifficult(homeWork)) {
            // 作业类型-难度：显示句子数或单词数
            sortTotalDifficult.setVisibility(VISIBLE);
        } else {
            // 作业类型-非难度：隐藏句子数或单词数
            sortTotalDifficult.setVisibility(GONE);
        }
    }

    @Override
    public void onSortValueChange(Sortable sortable, int sortValue) {
        // Re-sorts whatever the adapter currently shows, using the newly chosen header and value.
        startSort(getData(), sortable, sortValue);
    }

    @Override
    public void onDifficultTipClick(Context context, View pointerView) {
        // Opens the difficulty tip popup anchored to the tapped view.
        showTipDialog(context, pointerView);
    }


    private void startSort(List<Detail> details, Sortable sortable, int sortValue) {
        String property = sortable.getPropertyName();
        // 排序值为2时降序
        boolean isDesc = sortValue == 2;
        List<Detail> temp = DetailSortHelper.sort(details, property, isDesc);
        // The sorted list replaces the adapter's data rather than being merged into it.
        contentAdapter.setNewData(temp);
    }


}
