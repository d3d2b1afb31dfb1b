/*
 * Word counterpart of the sentence page: lists words students found hard in an oral homework and
 * leads to assigning them. Startup, the filter dialog and reloads take the same route: openPage
 * extras, presenter.init, loadFilterData, changeFilterBean, autoRefresh and onRefresh. Confirming
 * does no local filtering. It hands the rows to presenter.checkWord, and the answer arrives in
 * checkWordResult with the push param, the rows to assign and a list of words in errorData. Any
 * words in that list are shown in a confirmation dialog before the assign page opens.
 */
package com.xh.module.checkhomework.ui.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.adapter.OralGraspDifficultWordAdapter;
import com.xh.module.checkhomework.bean.OralDifficultFilterBean;
import com.xh.module.checkhomework.contract.OralGraspDifficultWordContract;
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam;
import com.xh.module.checkhomework.presenter.OralGraspDifficultWordPresenter;
import com.xh.module.checkhomework.widget.homework.WordSectorDialog;
import com.xh.module_base.base.XHDialogActionAdapter;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.AppUtils;
import com.xh.tingsd.commoncore.util.JoinStringUtils;
import com.xh.view.TipDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class OralGraspDifficultWordActivity extends BaseOralGraspDifficultActivity<OralGraspDifficultWordContract.View, OralGraspDifficultWordPresenter> implements OralGraspDifficultWordContract.View {
    private OralGraspDifficultWordAdapter adapter;

    public static void openPage(Context context, HomeWork homeWork, ArrayList<TaskClassSizeOutputDTO> classSizeOutputDTOList) {
        Intent intent = AppUtils.createNavigateIntent(context, OralGraspDifficultWordActivity.class);
        intent.putExtra("home_work", homeWork);
        intent.putParcelableArrayListExtra("class_info", classSizeOutputDTOList);
        context.startActivity(intent);
    }

    @Override
    public OralGraspDifficultWordPresenter initPresenter() {
        return new OralGraspDifficultWordPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("抓难词");
        setFilterContent("单词");
        // A non-empty message closes the page with a toast; only an empty or null one lets the
        // filter data load.
        String msg = presenter.init(getIntent());
        if (!TextUtils.isEmpty(msg)) {
            MessageHelper.showToast(msg);
            finish();
        } else {
            presenter.loadFilterData();
        }
        // This runs after the presenter check, so the label is set even when the page is finishing
        // on an error.
        confirmV.setText("难词布置");
    }

    @Override
    protected void initRCV(RecyclerView recyclerView) {
        super.initRCV(recyclerView);
        // Unlike the sentence page, no row callback is set on this adapter.
        adapter = new OralGraspDifficultWordAdapter(this);
        adapter.addStateChangeListener(getStateChangeListener());
        adapter.addFooterView(getConfirmWorkSpaceView());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Every refresh reloads the full list through the presenter, and onLoadDataEnd stops the
        // spinner.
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
        // The header is updated before autoRefresh, so the reload follows the filter change.
        updateViewFromFilterBean(oralDifficultFilterBean);
        autoRefresh();
    }

    @Override
    public void loadDataSuccess(List<DifficultWordOutputDTO> data) {
        if (adapter != null) {
            adapter.setNewData(data);
        }
    }

    @Override
    public void checkWordResult(TaskDifficultPushParam param, List<DifficultWordOutputDTO> allData, List<String> errorData) {
        // errorData is joined with "、" into the string resource template, so ["apple","pear"]
        // shows "apple、pear". Only "继续布置" goes on to the assign page; an empty list goes there at
        // once.
        if (!errorData.isEmpty()) {
            String string = JoinStringUtils.appendFromString(errorData, "、");
            TipDialogHelper.showNoTitleDialog(this, String.format(getString(R.string.check_homework_oral_difficult_word_filter), string), "取消", "继续布置", new XHDialogActionAdapter() {
                @Override
                public void onPositiveAction(Dialog dialog) {
                    super.onPositiveAction(dialog);
                    openAssignPage(param, allData);
                }
            });
        } else {
            openAssignPage(param, allData);
        }
    }

    @Override
    protected void onFilter() {
        OralDifficultFilterBean bean = presenter.getOralDifficultFilterBean();
        WordSectorDialog filterDialog = WordSectorDialog.newInstance();
        // word() puts the shared dialog in word mode; the lambda ignores its argument and passes
        // back the bean the dialog was seeded with.
        filterDialog.word();
        filterDialog.setOralDifficultFilterBean(bean);
        filterDialog.setCallback(oralDifficultFilterBean -> presenter.changeFilterBean(bean));
        filterDialog.show(getSupportFragmentManager());
    }

    public List<DifficultWordOutputDTO> getData() {
        // Returns a new empty list before the adapter exists, so onConfirm can test isEmpty
        // directly.
        return adapter != null ? adapter.getData() : new ArrayList<>();
    }

    @Override
    protected void onConfirm(View view) {
        super.onConfirm(view);
        List<DifficultWordOutputDTO> data = getData();
        if (data.isEmpty()) {
            MessageHelper.showToast("数据为空，请重新筛选");
            return;
        }
        // The rows go to the presenter, which answers through checkWordResult.
        presenter.checkWord(data);
    }

    private void openAssignPage(TaskDifficultPushParam param, List<DifficultWordOutputDTO> allData) {
        // Guards get(0) below against an empty list coming back from the check.
        if(allData.isEmpty()){
            MessageHelper.showToast("布置数据为空，请重新选择");
            return;
        }
        DifficultWordOutputDTO dto = allData.get(0);
        // A null first row leaves the param's catalog id unchanged, and the assign page still
        // opens.
        if(dto != null){
            param.setCatalogId(dto.getCatalogId());
        }
        DifficultWordAssignActivity.openAssignPage(this, param, allData);
    }

}
