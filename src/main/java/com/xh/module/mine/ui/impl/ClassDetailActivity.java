/*
 * Shows the members of either a plain class or a self-built group. presenter.initClassInfo reads
 * the launch intent and answers through the view callbacks below: showClass or showGroup for the
 * list, showEdit for the tip and edit controls, showClassName and showStudentNo for the header.
 * The add button opens CreateGroupActivity with the group and its current members. Renames and
 * confirmed deletes set the static MineConst.REFRESH_MYCLASS flag. Nothing in this class clears
 * that flag, so once it is set every later onResume reloads through presenter.refresh.
 */
package com.xh.module.mine.ui.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.mine.R;
import com.xh.module.mine.adapter.ClassStudentAdapter;
import com.xh.module.mine.adapter.GroupStudentAdapter;
import com.xh.module.mine.common.MineConst;
import com.xh.module.mine.common.utils.DialogUtil;
import com.xh.module.mine.common.widget.EditClazzNameDialog;
import com.xh.module.mine.presenter.impl.ClassDetailPresenter;
import com.xh.module.mine.ui.IClassView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.Utils;
import com.xh.module_base.util.ViewUitls;
import com.xh.module_base.widget.interfaces.DeleteItemListener;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassDetailActivity extends BaseActivity<IClassView, ClassDetailPresenter> implements IClassView {
    private RecyclerView stuInfoRv;
    private TextView editTv;
    private TextView tipsTv;
    private View editNameIv;
    private GroupStudentAdapter groupStudentAdapter;
    private TextView studentSizeTv;
    /**
     * Created on the first rename tap and then reused. Its listener passes the entered text to
     * presenter.editClazzName.
     */
    EditClazzNameDialog editClazzNameDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_class_detail;
    }

    @Override
    public void initView() {
        stuInfoRv = findViewById(R.id.rv);
        ViewUitls.initRv(this, stuInfoRv);
        editTv = findViewById(R.id.title_right_tv);
        studentSizeTv = findViewById(R.id.student_size_tv);
        tipsTv = findViewById(R.id.tips_tv);
        editTv.setText(R.string.add);
        editNameIv = findViewById(R.id.edit_class_name_iv);
        // Runs last so that every view field is already bound when the presenter's callbacks use
        // them.
        presenter.initClassInfo(getIntent());
    }

    @Override
    public void addListener() {
        super.addListener();
        editTv.setOnClickListener(this);
        findViewById(R.id.come_back).setOnClickListener(this);
        editNameIv.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        // The base handling runs first, then dispatch is by view id; ids other than these three do
        // nothing here.
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.come_back) {
            finish();
        } else if (id == R.id.edit_class_name_iv) {
            showEditClazzNameDialog();
        } else if (id == R.id.title_right_tv) {
            selectAddOrMinus();
        }
    }

    public void showEditClazzNameDialog() {
        if (editClazzNameDialog == null) {
            editClazzNameDialog = new EditClazzNameDialog(ClassDetailActivity.this);
            editClazzNameDialog.setStringListener(new EditClazzNameDialog.StringListener() {
                @Override
                public void getStr(String str) {
                    presenter.editClazzName(str);
                }
            });
        }
        // Show and refill only when the dialog is not already visible, so a repeated tap does not
        // overwrite what the user is typing. initContent runs after show.
        if (null != editClazzNameDialog && !editClazzNameDialog.isShowing()) {
            editClazzNameDialog.show();
            //填入内容
            editClazzNameDialog.initContent();
        }
        // Runs on every call, even when the dialog was already showing.
        DialogUtil.fullScreenShowDialog(editClazzNameDialog);
    }


    /**
     * Both branches open CreateGroupActivity with ADD_OR_DELETE_STU 0 and the group. With no
     * members yet, the bundle also carries CLASS_INFO and an empty member list. Otherwise it
     * carries the current member list and no CLASS_INFO.
     */
    private void selectAddOrMinus() {
        if (presenter.getCustomClazzMemberDTOList().size() == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("ADD_OR_DELETE_STU", 0);
            // The cast throws ClassCastException if the presenter's list type is not Serializable.
            bundle.putSerializable("CLASS_INFO", (Serializable) presenter.getClassInfos());
            SelfBuiltClassGroup group = presenter.getSelfBuiltClassGroup();
            bundle.putSerializable("GROUP_INFO", group);
            List<CustomClazzMemberDTO> dtoList = new ArrayList<>();
            bundle.putSerializable("GROUP_INFO_STUDENT", (Serializable) dtoList);
            IntentUtils.skipActivity(CreateGroupActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("ADD_OR_DELETE_STU", 0);
            SelfBuiltClassGroup group = presenter.getSelfBuiltClassGroup();
            bundle.putSerializable("GROUP_INFO", group);
            List<CustomClazzMemberDTO> dtoList = presenter.getCustomClazzMemberDTOList();
            if (!Utils.isListEmpty(dtoList)) {
                bundle.putSerializable("GROUP_INFO_STUDENT", (Serializable) dtoList);
            }
            IntentUtils.skipActivity(CreateGroupActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter can still be null if the base class has not created it yet, hence the null
        // check.
        if (MineConst.REFRESH_MYCLASS) {
            if (null != presenter) {
                presenter.refresh();
            }
        }
    }

    @Override
    public ClassDetailPresenter initPresenter() {
        return new ClassDetailPresenter();
    }

    @Override
    public void showGroup(List<CustomClazzMemberDTO> customClazzMemberDTOS) {
        // A new adapter is built on every call, so each refresh replaces the whole list. Only
        // group lists get a delete listener; showClass lists have none.
        groupStudentAdapter = new GroupStudentAdapter(customClazzMemberDTOS);
        groupStudentAdapter.setDeleteItemListener(new DeleteStudent());
        groupStudentAdapter.setCanLeft(true);
        stuInfoRv.setAdapter(groupStudentAdapter);
    }

    @Override
    public void showClass(List<StudentDto> studentDtoList) {
        ClassStudentAdapter classStudentAdapter = new ClassStudentAdapter(studentDtoList);
        stuInfoRv.setAdapter(classStudentAdapter);
    }

    @Override
    public void showClassName(String className) {
        TextView classNameTv = findViewById(R.id.pager_title_tv);
        classNameTv.setText(className);
    }

    @Override
    public void showEdit(final int type) {
        // Types 0 and 1 both hide the add and rename controls and differ only in the tip text. Any
        // other value, for example 2, shows both controls with the group tip.
        if (type == 0) {
            editTv.setVisibility(View.GONE);
            tipsTv.setText(R.string.class_show_tips);
            editNameIv.setVisibility(View.GONE);
        } else if (type == 1) {
            editTv.setVisibility(View.GONE);
            tipsTv.setText(R.string.class_show_tips2);
            editNameIv.setVisibility(View.GONE);
        } else {
            editNameIv.setVisibility(View.VISIBLE);
            tipsTv.setText(R.string.group_show_tips);
            editTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showStudentNo(int allSelfBuiltStudentNO) {
        // For example, 12 becomes "12人".
        studentSizeTv.setText(allSelfBuiltStudentNO + "人");
    }

    @Override
    public void deleteSuccess(CustomClazzMemberDTO customClazzMemberDTO) {
        // Refreshes only if a group list has been shown, which is the only case with a delete
        // path. The flag also makes later onResume calls reload.
        if (groupStudentAdapter != null) {
            presenter.refresh();
            MineConst.REFRESH_MYCLASS = true;
        }
    }

    @Override
    public void editClazzName(String str) {
        TextView classNameTv = findViewById(R.id.pager_title_tv);
        // The title is updated locally without reloading, and the flag triggers a reload on the
        // next onResume.
        classNameTv.setText(str);
        MineConst.REFRESH_MYCLASS = true;
    }

    /**
     * An inner class, so it can reach presenter and the outer activity. The position argument is
     * not used.
     */
    class DeleteStudent implements DeleteItemListener<CustomClazzMemberDTO> {
        @Override
        public void delete(final CustomClazzMemberDTO customClazzMemberDTO, int position) {
            SelfBuiltClassGroup selfBuiltClassGroup = presenter.getSelfBuiltClassGroup();
            String text = "您确认要将学生" + customClazzMemberDTO.getUserName()
                    + "从" + selfBuiltClassGroup.getName() + "里面删除吗？";
            TipDialogHelper.showNoTitleDialog(ClassDetailActivity.this, text, "取消", "确定", new XHAlertDialog.DialogActionListener() {
                @Override
                public void onNegativeAction(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onPositiveAction(Dialog dialog) {
                    // Deletion runs only on the positive button. The result comes back through
                    // deleteSuccess.
                    presenter.deleteStudentFromGroup(customClazzMemberDTO);
                    dialog.dismiss();
                }

                @Override
                public void onReportAction(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

}
