/*
 * Abstract base for the oral difficulty statistics screens, made of a filter summary bar, a
 * pull-to-refresh list and a confirm button. initView binds the views, then hands the refresh
 * layout and the RecyclerView to overridable setup hooks. Clicks on the filter area and the
 * confirm button are routed to the empty onFilter and onConfirm hooks. Refreshes are routed to the
 * empty onRefresh hook, which subclasses fill in and end with finishRefresh. The state listener
 * hides the confirm button for one adapter state.
 */
package com.xh.module.checkhomework.ui.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.bean.OralDifficultFilterBean;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module_base.base.BaseStateAdapter;
import com.xh.module_base.base.BaseTitleActivity;
import com.xh.module_base.util.StringUtil;
import com.xh.module_base.util.ViewUitls;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 口语语音+文字掌握难点统计 的基类
 */
public abstract class BaseOralGraspDifficultActivity<V, T extends XhBasePresenter<V>> extends BaseTitleActivity<V, T> {

    // 筛选的选择数据
    private TextView tvFilterObject, tvFilterPeople, tvFilterScore, tvFilterContent;
    // 指派按钮
    protected TextView confirmV;
    // 刷新
    private SmartRefreshLayout refreshLayout;
    // rcv
    private RecyclerView recyclerView;

    public static final String HOME_WORK = "home_work";
    public static final String CLASS_INFO = "class_info";

    @Override
    public int getLayoutResId() {
        return R.layout.check_homework_activity_oral_grasp_difficult;
    }

    @Override
    public void initView() {
        super.initView();
        tvFilterObject = findViewById(R.id.tv_filter_object);
        tvFilterPeople = findViewById(R.id.tv_filter_people);
        tvFilterScore = findViewById(R.id.tv_filter_score);
        tvFilterContent = findViewById(R.id.tv_filter_content);
        confirmV = findViewById(R.id.bt_confirm);
        refreshLayout = findViewById(R.id.srl);
        recyclerView = findViewById(R.id.rcv);
        // Both setup hooks run only after findViewById, so overrides receive views that are
        // already bound.
        initSmartRefreshLayout(refreshLayout);
        initRCV(recyclerView);
    }

    protected void initSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        // Only pull-down refresh is enabled; load-more is turned off for these screens.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Forwards to the activity's own onRefresh; the qualified this is needed because
                // the anonymous listener has a method with the same name.
                BaseOralGraspDifficultActivity.this.onRefresh(refreshLayout);
            }
        });
    }

    protected void initRCV(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void addListener() {
        super.addListener();
        // The whole filter area, not the single text views, receives the filter click.
        addClickListener(R.id.v_filter);
        addClickListener(R.id.bt_confirm);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (R.id.v_filter == id) {
            onFilter();
        } else if (R.id.bt_confirm == id) {
            onConfirm(v);
        }
    }

    /**
     * If no class is selected, the object label is set to an empty string. The people count and
     * the score are formatted by the setters below, while the content text is left unchanged.
     */
    public void updateViewFromFilterBean(OralDifficultFilterBean oralDifficultFilterBean) {
        TaskClassSizeOutputDTO selectClass = oralDifficultFilterBean.getSelectClass();
        setFilterObject(selectClass != null ? selectClass.getGroupName() : "");
        setFilterPeople(oralDifficultFilterBean.getPeopleCount());
        setFilterScore(oralDifficultFilterBean.getScore());
    }

    /**
     * 控制指派按钮的显示和隐藏
     */
    public void hideOrShowConfirm(boolean isShow) {
        // GONE rather than INVISIBLE, so the button takes up no layout space when it is hidden.
        confirmV.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 获得一个底部空视图，用来撑开底部空间，防止confirmV把底部遮盖
     */
    public View getConfirmWorkSpaceView() {
        // Each call builds a new footer view from this activity with the value 120.
        return ViewUitls.createFooterView(this, 120);
    }

    /**
     * 设置筛选项 全部/按班级/按组别
     *
     * @param object 有可能是全部，也有可能是班级和组别
     */
    public void setFilterObject(String object) {
        tvFilterObject.setText(object);
    }

    /**
     * 设置筛选项 计算条件：XX人
     */
    public void setFilterPeople(int people) {
        // A count of 5 is shown as "5人".
        tvFilterPeople.setText(StringUtil.format("%d人", people));
    }

    /**
     * 设置筛选项 计算条件：XX分
     */
    public void setFilterScore(int score) {
        tvFilterScore.setText(StringUtil.format("%d分", score));
    }

    /**
     * 设置筛选项 的后半句描述
     */
    public void setFilterContent(String content) {
        // The content "难点" is shown as "的难点".
        tvFilterContent.setText(StringUtil.format("的%s", content));
    }

    /**
     * 自动刷新
     */
    protected void autoRefresh() {
        // The refresh layout is null until initView has run, so the call is skipped in that case.
        if (null != refreshLayout) {
            refreshLayout.autoRefresh();
        }
    }

    // region 刷新

    /**
     * @return 返回状态监听
     */
    protected BaseStateAdapter.StateChangeListener getStateChangeListener() {
        return new BaseStateAdapter.BaseStateChangeAdapterListener() {
            @Override
            public void onStateChange(BaseStateAdapter adapter, int oldState, int newState) {
                super.onStateChange(adapter, oldState, newState);
                // The confirm button is hidden when the adapter's new state is 2 and shown for
                // every other state.
                hideOrShowConfirm(2 != newState);
            }
        };
    }

    /**
     * 刷新完成
     */
    protected void finishRefresh() {
        // The same null guard as autoRefresh. Subclasses call this when their data request ends.
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
    }

    // endregion

    // region 回调

    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    // 底部按钮
    protected void onConfirm(View view) {
    }

    // 筛选
    protected void onFilter() {
    }

    // endregion
}
