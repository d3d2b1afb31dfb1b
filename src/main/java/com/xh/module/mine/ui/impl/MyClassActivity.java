/*
 * Lists a teacher's classes in three RecyclerViews: owned classes, supplementary (peiyou) classes
 * and self-built groups. initView attaches each adapter to an empty list and asks the presenter
 * for data. The presenter answers through loadClass, loadPeiYouClass and showCustomGroup, each of
 * which swaps in new adapter data. Only the group list is built with setCanLeft(true); its delete
 * and edit actions go through DeleteGroupItemListener. Confirmed deletions return through
 * deleteSuccess. A shared static flag in MineConst makes onResume reload the groups.
 */
package com.xh.module.mine.ui.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.module.mine.R;
import com.xh.module.mine.adapter.MineClassLeftDeleteAdapter;
import com.xh.module.mine.adapter.MineGroupLeftDeleteAdapter;
import com.xh.module.mine.common.MineConst;
import com.xh.module.mine.common.utils.DialogUtil;
import com.xh.module.mine.presenter.impl.MyClassPresenter;
import com.xh.module.mine.ui.IMyClassView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.ViewUitls;
import com.xh.module_base.widget.SimpleXHDialogListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级
 *
 */
public class MyClassActivity extends BaseActivity<IMyClassView, MyClassPresenter> implements IMyClassView {

    private List<SelfBuiltClassGroup> selfBuiltClassGroups = new ArrayList<>();

    private List<ClassInfo> classInfoList = new ArrayList<>();

    private List<ClassInfo> peiyouList = new ArrayList<>();


    private RecyclerView mineClassRv;//我名下的班级
    private RecyclerView customClassRv;//自建组
    private RecyclerView peiyouRv;//辅助带班的班级
    private MineClassLeftDeleteAdapter mineClassLeftDeleteAdapter;
    private MineClassLeftDeleteAdapter peiyouAdapter;//培优班
    private MineGroupLeftDeleteAdapter mineGroupLeftDeleteAdapter;
    private TextView createGroupBtn;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_class;
    }

    @Override
    public MyClassPresenter initPresenter() {
        return new MyClassPresenter();
    }

    @Override
    public void initView() {
        TextView textView = findViewById(R.id.pager_title_tv);
        textView.setText(R.string.my_class);
        createGroupBtn = findViewById(R.id.create_group_btn);

        customClassRv = findViewById(R.id.custom_class_rv);
        mineClassRv = findViewById(R.id.admin_class_rv);
        peiyouRv = findViewById(R.id.class_peiyou_list);

        ViewUitls.initRv(this, customClassRv);
        ViewUitls.initRv(this, mineClassRv);
        ViewUitls.initRv(this, peiyouRv);

        // Every adapter starts on an empty list, and rows appear only once the matching presenter
        // callback calls setNewData.
        mineGroupLeftDeleteAdapter = new MineGroupLeftDeleteAdapter(selfBuiltClassGroups);
        customClassRv.setAdapter(mineGroupLeftDeleteAdapter);
        mineGroupLeftDeleteAdapter.setCanLeft(true);
        mineGroupLeftDeleteAdapter.setCollect(false);

        mineClassLeftDeleteAdapter = new MineClassLeftDeleteAdapter(classInfoList);
        mineClassRv.setAdapter(mineClassLeftDeleteAdapter);
        mineClassLeftDeleteAdapter.setCanLeft(false);
        mineClassLeftDeleteAdapter.setCollect(false);

        peiyouAdapter = new MineClassLeftDeleteAdapter(peiyouList);
        peiyouRv.setAdapter(peiyouAdapter);
        peiyouAdapter.setCanLeft(false);
        peiyouAdapter.setCollect(false);

        mineGroupLeftDeleteAdapter.setDeleteItemListener(new DeleteGroupItemListener());
        mineGroupLeftDeleteAdapter.openLoadAnimation(new SlideInBottomAnimation());

        // The three requests are independent, and their results arrive through loadClass,
        // loadPeiYouClass and showCustomGroup.
        presenter.getClassInfo(0);
        presenter.getClassInfo(1);
        presenter.getCustomGroup();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void addListener() {
        findViewById(R.id.come_back).setOnClickListener(this);
        createGroupBtn.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.come_back) {
            finish();
        } else if (id == R.id.create_group_btn) {
            Bundle bundle = new Bundle();
            // The create screen receives a mode value and the presenter's class list. The cast
            // requires getClassInfos() to return a Serializable list implementation, or it throws
            // ClassCastException.
            bundle.putInt("ADD_OR_DELETE_STU", 3);
            bundle.putSerializable("CLASS_INFO", (Serializable) presenter.getClassInfos());
            IntentUtils.skipActivity(CreateGroupActivity.class, bundle);
        }
    }

    @Override
    public void showCustomGroup(List<SelfBuiltClassGroup> listGroup) {
        // The null checks cover callbacks that might arrive before initView has created the
        // adapters.
        if (mineGroupLeftDeleteAdapter != null) {
            mineGroupLeftDeleteAdapter.setNewData(listGroup);
        }
    }

    /**
     * 加载班级
     *
     * @param listClass
     */
    @Override
    public void loadClass(List<ClassInfo> listClass) {
        if (mineClassLeftDeleteAdapter != null) {
            mineClassLeftDeleteAdapter.setNewData(listClass);
        }
        if (mineGroupLeftDeleteAdapter != null) {
            // The group adapter is also given the loaded classes, alongside the class list itself.
            mineGroupLeftDeleteAdapter.setClassInfos(listClass);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the custom groups are reloaded. The flag is cleared even when presenter is null, so
        // later resumes skip the reload until it is set again.
        if (MineConst.REFRESH_MYCLASS) {
            if (presenter != null) {
                presenter.getCustomGroup();
            }
            MineConst.REFRESH_MYCLASS = false;
        }
    }

    @Override
    public void deleteSuccess(SelfBuiltClassGroup mGroupInfo, int mPosition) {
        if (mineGroupLeftDeleteAdapter != null) {
            // The bounds check skips the removal if the list has shrunk since the delete began.
            // The progress indicator is still hidden in that case.
            if (mPosition < mineGroupLeftDeleteAdapter.getItemCount()) {
                mineGroupLeftDeleteAdapter.remove(mPosition);
            }
        }
        // The progress shown by the delete confirmation is dismissed 500 ms after the removal, on
        // the main-thread handler.
        XHApplication.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 500);
    }

    /**
     * 加载培优班级
     * @param listClass
     */
    @Override
    public void loadPeiYouClass(List<ClassInfo> listClass) {
        if (peiyouAdapter != null){
            peiyouAdapter.setNewData(listClass);
        }
    }

    /**
     * 自建班级删除item事件
     */
    private class DeleteGroupItemListener implements MineGroupLeftDeleteAdapter.DeleteItemListener {

        @Override
        public void delete(final SelfBuiltClassGroup item, final int postion) {
            // Nothing is deleted unless the dialog's positive action fires. The item and position
            // are passed to presenter.delete so deleteSuccess can remove that row.
            DialogUtil.showDeleteClassDialog(MyClassActivity.this, new SimpleXHDialogListener() {
                @Override
                public void onPositiveAction(Dialog dialog) {
                    super.onPositiveAction(dialog);
                    if (presenter != null) {
                        showProgress("正在删除自建组...");
                        presenter.delete(item, postion);
                    }
                }
            });
        }

        @Override
        public void edit(SelfBuiltClassGroup groupInfo) {
            // Editing opens the same CreateGroupActivity as the create button, with the group
            // added under GROUP_INFO and the same CLASS_INFO cast rule.
            Bundle bundle = new Bundle();
            bundle.putSerializable("GROUP_INFO",groupInfo);
            bundle.putSerializable("CLASS_INFO", (Serializable) presenter.getClassInfos());
            IntentUtils.skipActivity(CreateGroupActivity.class,bundle);
        }
    }


}
