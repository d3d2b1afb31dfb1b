/*
 * Lets the teacher pick the target classes for homework and, in oral teaching mode, a minimum
 * score per class. A caller starts it with openPageForResult, passing the classes already chosen
 * and the oral and exam flags. initView reads these, sets the title, builds the expandable adapter
 * in single- or multi-select mode and asks the presenter for the class list, which arrives in
 * loadMenuSuccess. On submit the selection is either returned at once or handed to
 * presenter.saveFraction. The caller reads the result back with getResult.
 */
package com.xh.module.assignhomework.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.xh.library.data.bean.BaseClass;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.adapter.ClassInfoExpandableAdapter;
import com.xh.module.assignhomework.adapter.ClassInfoRecycleViewAdapter;
import com.xh.module.assignhomework.bean.ClassMenuItem;
import com.xh.module.assignhomework.presenter.impl.LayoutObjectSetPresenter;
import com.xh.module.assignhomework.ui.ILayoutObjectSetView;
import com.xh.module_base.base.BaseTitleActivity;
import com.xh.module_base.helper.ParameterInputDialogHelper;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class LayoutObjectSetActivity extends BaseTitleActivity<ILayoutObjectSetView, LayoutObjectSetPresenter> implements ILayoutObjectSetView, ClassInfoExpandableAdapter.CallBack {
    /**
     * Starts empty, then is replaced in initView by the list passed by the caller, which may be
     * null; safeList covers that case when the list reaches the adapter.
     */
    private List<BaseClass> checks = new ArrayList<>();
    private ExpandableListView expandableListView;
    private ClassInfoExpandableAdapter adapter;
    private TextView submitBackBtn;
    private boolean isOral;//判断是听说还是一般模式
    public static final String MODE_EXAM = "isExam";
    private boolean isExam;//判断是自由考试还是授课

    /**
     * Shortcut for the teaching case, with the exam flag set to false.
     */
    public static void openPageForResult(Activity activity,ArrayList<BaseClass> result,boolean isOral){
        openPageForResult(activity, result,isOral,false);
    }

    public static void openPageForResult(Activity activity,ArrayList<BaseClass> result,boolean isOral,boolean isExam){

        Intent i = new Intent(activity, LayoutObjectSetActivity.class);
        i.putExtra("list",result);
        i.putExtra("isOral",isOral);
        i.putExtra(LayoutObjectSetActivity.MODE_EXAM, isExam);
        // The caller's onActivityResult must match request code 4099 to pick up this page's
        // result.
        activity.startActivityForResult(i,4099);
    }
    /**
     * @desc 获取Intent中的result
     * @param data intent
     * @return ArrayList<BaseClass> result
     */
    public static ArrayList<BaseClass> getResult(Intent data){
        // Never returns null: a null intent or a missing extra gives an empty list.
        ArrayList<BaseClass> result = null;
        if(data != null){
            result = (ArrayList<BaseClass>) data.getSerializableExtra("START_ACTIVITY_FOR_SUBMIT_CLASS_BUNDLE");
        }
        if(result == null)result = new ArrayList<>();
        return result ;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_layout_object_set;
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        super.initView();
        TextView schoolName = findViewById(R.id.school_name_tv);
        schoolName.setText(UserInfoUtil.getSchoolName());
        checks = (List<BaseClass>) getIntent().getSerializableExtra("list");
        isOral = getIntent().getBooleanExtra("isOral",false);
        isExam = getIntent().getBooleanExtra(LayoutObjectSetActivity.MODE_EXAM, false);
        submitBackBtn = (TextView) findViewById(R.id.submit_homework);
        expandableListView = (ExpandableListView) findViewById(R.id.expandable_list_view);
        // Example: oral mode in teaching (isOral true, isExam false) gives "对象及分数"; any exam or
        // non-oral case gives "对象".
        String titleStr = (!isExam && isOral)?"对象及分数":"对象";
        changeTitle(titleStr);
        initExpandView();
        // The adapter is set up first, so loadMenuSuccess has somewhere to add the loaded groups.
        presenter.loadTecClassInfo(isOral);
    }

    /**
     * 初始化控件
     */
    private void initExpandView() {
        // Exam mode or non-oral mode means single choice, and the adapter takes the opposite flag
        // as multi-select. Example: oral and not exam gives multi-select true.
        boolean isSingleCheck = isExam || !isOral;//是否为单选，
        adapter = new ClassInfoExpandableAdapter(expandableListView,this,!isSingleCheck,isOral);
        adapter .setCallBack(this);
        adapter.setSelectList(ListUtils.safeList(checks));//设置默认值
        expandableListView.setAdapter(adapter);
        // Returning true consumes the click, so tapping a group header does not expand or collapse
        // it.
        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        // Keeps at most one group open: expanding group 1 of 3 collapses groups 0 and 2.
        expandableListView.setOnGroupExpandListener(groupPosition ->{
            int groupCount = expandableListView.getExpandableListAdapter().getGroupCount();
            for(int i=0;i<groupCount;i++){
                if(i!=groupPosition)expandableListView.collapseGroup(i);
            }
        } );
    }

    /**
     * 初始化点击事件
     */
    @Override
    public void addListener() {
        super.addListener();
        // The base class routes the click to onViewClick.
        submitBackBtn.setOnClickListener(this);
    }

    /**
     * 点击事件回调
     * @param v 点击事件的view
     * @param vId 点击事件view的ID
     */
    @Override
    public void onViewClick(View v, int vId) {
        if (v.getId() == R.id.submit_homework){
            ArrayList<BaseClass> checkList = adapter.getSelectResultList();
            // Uses the same condition as the single-choice setting. Those modes return the
            // selection at once; only oral teaching mode goes through the presenter with the
            // scores.
            if(isExam || !isOral)saveSuccess(checkList);
            else presenter.saveFraction(checkList,isOral);
        }
    }

    @Override
    public LayoutObjectSetPresenter initPresenter() {
        return new LayoutObjectSetPresenter();
    }


    @Override
    public void loadMenuSuccess(List<ClassMenuItem> data) {
        adapter.addData(data);
    }

    @Override
    public void saveSuccess(ArrayList<BaseClass> checkList) {
        // Returns result code 0, with the list stored under the same key that getResult reads,
        // then closes the page.
        setResult(0,IntentUtils.getIntentWithBundle("START_ACTIVITY_FOR_SUBMIT_CLASS_BUNDLE",checkList));
        finish();
    }

    @Override
    public void onChangeScore(ClassMenuItem classMenuItem) {
        // The chosen minimum score is written onto the item's class, and the whole list is redrawn
        // so the row shows it.
        ParameterInputDialogHelper.showOralHomeWorkMinScore(fraction -> {
            classMenuItem.getBaseClass().setFraction(fraction);
            adapter.notifyDataSetChanged();
        }, getSupportFragmentManager());
    }

    /**
     * 弹出选择分数框, 选定后回调
     */
    public void showChooseScoreDialog(int fraction, ClassInfoRecycleViewAdapter.ChooseFraction chooseFraction) {
        // The value picked in the dialog is passed straight to chooseFraction.onChoose.
        ParameterInputDialogHelper.showOralHomeWorkMinScore(chooseFraction::onChoose, getSupportFragmentManager());
    }

    @Override
    public void onSelectChange(List<ClassMenuItem> checkList) {
        // Submit is disabled while no class is selected.
        submitBackBtn.setEnabled(!checkList.isEmpty());
    }

}
