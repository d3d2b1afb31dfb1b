/*
 * Shows the teacher the sentences students found hard in an oral homework and leads on to
 * assigning practice on them. openPage puts the homework and class list in the intent. initView
 * passes that intent to presenter.init, which returns an error message or lets loadFilterData run.
 * A filter change comes back through changeFilterBean, which updates the header and calls
 * autoRefresh, ending in onRefresh and presenter.loadData; the loaded rows replace the adapter's
 * list. Tapping a row's average score fetches detail data for a dialog, and the confirm button
 * filters the rows and opens the assign page.
 */
package com.xh.module.checkhomework.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.xh.module.checkhomework.adapter.OralGraspDifficultSentencesAdapter;
import com.xh.module.checkhomework.bean.OralDifficultFilterBean;
import com.xh.module.checkhomework.contract.OralGraspDifficultSentencesContract;
import com.xh.module.checkhomework.dialog.HomeWorkOralDifficultSentenceDetailDialog;
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module.checkhomework.net.params.GetExamTaskDifficultSentenceParam;
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam;
import com.xh.module.checkhomework.presenter.OralGraspDifficultSentencesPresenter;
import com.xh.module.checkhomework.widget.homework.WordSectorDialog;
import com.xh.module_base.base.XHDialogActionAdapter;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.bury.constant.BuryBusinessHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.StringUtil;
import com.xh.view.TipDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class OralGraspDifficultSentencesActivity extends BaseOralGraspDifficultActivity<OralGraspDifficultSentencesContract.View, OralGraspDifficultSentencesPresenter> implements OralGraspDifficultSentencesContract.View, OralGraspDifficultSentencesAdapter.CallBack {
    private OralGraspDifficultSentencesAdapter adapter;

    /**
     * initView hands this intent to presenter.init, so the "home_work" and "class_info" keys must
     * match what that init reads.
     */
    public static void openPage(Context context, HomeWork homeWork, ArrayList<TaskClassSizeOutputDTO> classSizeOutputDTOList) {
        Intent intent = AppUtils.createNavigateIntent(context, OralGraspDifficultSentencesActivity.class);
        intent.putExtra("home_work", homeWork);
        intent.putParcelableArrayListExtra("class_info", classSizeOutputDTOList);
        context.startActivity(intent);
    }

    @Override
    public OralGraspDifficultSentencesPresenter initPresenter() {
        return new OralGraspDifficultSentencesPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("抓难句");
        setFilterContent("句子");
        // A non-empty return means the intent could not be used, so the page shows the message and
        // closes without loading; TextUtils.isEmpty treats null as empty, so only an empty or null
        // message leads on to loadFilterData.
        String msg = presenter.init(getIntent());
        if (!TextUtils.isEmpty(msg)) {
            MessageHelper.showToast(msg);
            finish();
        } else {
            presenter.loadFilterData();
        }
    }

    @Override
    protected void initRCV(RecyclerView recyclerView) {
        super.initRCV(recyclerView);
        // The adapter gets the base class's state listener and its confirm spacer view as a
        // footer, and reports row actions back to this activity through CallBack.
        adapter = new OralGraspDifficultSentencesAdapter(this);
        adapter.addStateChangeListener(getStateChangeListener());
        adapter.addFooterView(getConfirmWorkSpaceView());
        adapter.setCallback(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Each pull or autoRefresh reloads the whole list through the presenter; onLoadDataEnd
        // later stops the refresh spinner.
        presenter.loadData();
    }

    /**
     * 加载结束，结束刷新
     */
    @Override
    public void onLoadDataEnd() {
        finishRefresh();
    }

    /**
     * 改变筛选条件
     *
     * @param oralDifficultFilterBean
     */
    @Override
    public void changeFilterBean(OralDifficultFilterBean oralDifficultFilterBean) {
        // The header text is updated from the new filter first, and autoRefresh then goes through
        // onRefresh, so the reload runs after the filter change.
        updateViewFromFilterBean(oralDifficultFilterBean);
        autoRefresh();
    }

    @Override
    public void loadDataSuccess(List<DifficultSentenceOutputDTO> data) {
        // The null check covers results that arrive before initRCV has built the adapter;
        // setNewData replaces the list rather than appending to it.
        if (adapter != null) {
            adapter.setNewData(data);
        }
    }

    @Override
    public void loadItemDataSuccess(DifficultSentenceOutputDTO data, List<DifficultSentenceDetailItemDTO> dtoList, GetExamTaskDifficultSentenceParam param) {
        // The dialog's score threshold is taken from the request param's minimum standard score,
        // so it matches the query that produced dtoList.
        new HomeWorkOralDifficultSentenceDetailDialog()
                .setScore(param.getMinStandardScore())
                .setDifficultSentence(data)
                .setData(dtoList)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onNotFindQuestion(DifficultSentenceOutputDTO data) {
        // The id is joined into the text before StringUtil.format is called, and the dialog offers
        // only a confirm button.
        TipDialogHelper.showNoNegativeDialog(this, "提示", StringUtil.format("未找到题目id:" + data.getQuestionId()),
                "确定", new XHDialogActionAdapter());
    }

    @Override
    public void onAverageScore(DifficultSentenceOutputDTO data) {
        // Adapter callback for a row's average score; the detail dialog is opened later, in
        // loadItemDataSuccess.
        presenter.loadItemDetailData(data);
    }

    @Override
    protected void onFilter() {
        OralDifficultFilterBean bean = presenter.getOralDifficultFilterBean();
        WordSectorDialog filterDialog = WordSectorDialog.newInstance();
        // sentence() puts the shared filter dialog in sentence mode; it is seeded with the
        // presenter's current bean, and on OK that same bean object is passed to
        // presenter.changeFilterBean.
        filterDialog.sentence();
        filterDialog.setOralDifficultFilterBean(bean);
        filterDialog.setCallback(new WordSectorDialog.Callback() {
            @Override
            public void onOkItemClick(OralDifficultFilterBean oralDifficultFilterBean) {
                presenter.changeFilterBean(bean);
            }
        });
        filterDialog.show(getSupportFragmentManager());
    }


    public List<DifficultSentenceOutputDTO> getData() {
        // Returns a new empty list when the adapter is not built yet, so callers can test isEmpty
        // without a null check.
        return adapter != null ? adapter.getData() : new ArrayList<>();
    }

    @Override
    protected void onConfirm(View view) {
        super.onConfirm(view);
        List<DifficultSentenceOutputDTO> data = getData();
        // An empty list stops here with a toast asking for a new filter, before the presenter is
        // asked for anything.
        if (data.isEmpty()) {
            MessageHelper.showToast("数据为空，请重新筛选");
            return;
        }
        // The filtered list decides whether to go on, supplies the catalog id and is what the
        // assign page receives.
        List<DifficultSentenceOutputDTO> list = presenter.filterErrorQuestion(data);
        // createPushParam may return null; that, or an empty filtered list, ends the tap without
        // any message. The catalog id comes from the first filtered row: rows with catalog 12 and
        // then 15 give 12.
        TaskDifficultPushParam param = presenter.createPushParam();
        if (!list.isEmpty() && param != null) {
            param.setCatalogId(list.get(0).getCatalogId());
            // The assign event is recorded before the assign page opens.
            BuryBusinessHelper.buryWithCategoryId("10259");
            DifficultSentencesAssignActivity.openAssignPage(this, param, list);
        }
    }
}
