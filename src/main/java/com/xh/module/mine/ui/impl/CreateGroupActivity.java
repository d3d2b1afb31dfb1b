/*
 * Builds or edits a self-built group: a name field, a pager with one student-list page per class,
 * and a summary of the chosen students. presenter.showGroup reads the launch intent. The presenter
 * reports back through the view callbacks here, for example setType for the mode and showGroup to
 * lock the name of an existing group. loadClass turns a class list into pager pages. Pages send
 * taps through addMoreStudent, addMinusStudent and addStudent to the presenter, which answers
 * through showStudentName, showGroupNumber or showDeleteNumber. Save chooses the network call by
 * type, and either success callback finishes the activity.
 */
package com.xh.module.mine.ui.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.mine.R;
import com.xh.module.mine.adapter.CreateGroupAdapter;
import com.xh.module.mine.common.utils.EditUtil;
import com.xh.module.mine.presenter.impl.CreateGroupPresenter;
import com.xh.module.mine.ui.ICreateGroupView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.ViewUitls;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.module_base.widget.Sliding2TabLayout;
import com.xh.xhcore.common.util.XHKeyBoardUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateGroupActivity extends BaseActivity<ICreateGroupView, CreateGroupPresenter> implements ICreateGroupView {
    private Sliding2TabLayout s2TL;
    private CustomViewPager cvp;
    private TextView saveTv;
    private TextView schoolNameTv;
    private EditText groupNameEt;
    private TextView groupNumberTv;
    private TextView titleTv;
    /**
     * Despite its name this is a TextView; it shows the names text from showStudentName.
     */
    private TextView groupNumberEt;

    /**
     * Stays 3 until setType changes it. In both the save handler and the page taps, 3 means
     * creating a new group.
     */
    private int type = 3;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initView() {
        titleTv = findViewById(R.id.pager_title_tv);
        schoolNameTv = findViewById(R.id.school_name_tv);
        titleTv.setText(R.string.create_group);
        saveTv = findViewById(R.id.title_right_tv);
        groupNumberTv = findViewById(R.id.group_number_tips_tv);

        saveTv.setText(R.string.save);
        s2TL = findViewById(R.id.sliding_tab_layout);
        cvp = findViewById(R.id.custom_view_pager);
        groupNumberEt = findViewById(R.id.group_number_tips_et);

        groupNameEt = findViewById(R.id.group_name_et);
        EditUtil.purify(groupNameEt, 10);

        // Runs after the views are bound, because its callbacks write to groupNameEt, titleTv and
        // the count labels.
        presenter.showGroup(getIntent());

        String schoolName = XHSPUtil.getString("school_name");
        schoolNameTv.setText(schoolName);
    }

    @Override
    public void addListener() {
        super.addListener();
        findViewById(R.id.come_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the previous one are dropped.
                if (OnClickHelper.isFastDoubleClick(500)) return;
                if (isCanCreate()) {
                    // Type 0 adds members, type 1 removes members, and any other value creates a
                    // new group.
                    if (type == 0) {
                        presenter.addMoreStudentToNet(ViewUitls.getText(groupNameEt));
                    } else if (type == 1) {
                        presenter.addMinusStudentToNet(ViewUitls.getText(groupNameEt));
                    } else {
                        presenter.createGroup(ViewUitls.getText(groupNameEt));
                    }
                } else {
                    CustomToastUtil.showErrorToast("请补全自建组信息");
                }
            }
        });
    }

    /**
     * Requires both the count label and the group name to be non-empty. The names text in
     * groupNumberEt is not checked.
     */
    private boolean isCanCreate() {
        boolean number = TextUtils.isEmpty(ViewUitls.getText(groupNumberTv));
        boolean name = TextUtils.isEmpty(ViewUitls.getText(groupNameEt));
        return !number && !name;
    }

    @Override
    public CreateGroupPresenter initPresenter() {
        return new CreateGroupPresenter();
    }

    @Override
    public void loadClass(List<ClassInfo> classList) {
        // Swiping is disabled, so pages change only through the tab layout. An offscreen limit
        // equal to the class count keeps every page and its selection state alive.
        cvp.setPagingEnabled(false);
        cvp.setOffscreenPageLimit(classList.size());
        CreateGroupAdapter createGroupAdapter = new CreateGroupAdapter(getSupportFragmentManager(), classList, presenter.getFragment());
        cvp.setAdapter(createGroupAdapter);
        s2TL.setViewPager(cvp);
    }

    @Override
    public void addStudent(StudentDto studentDto) {
        if (presenter != null) {
            presenter.addStudent(studentDto);
        }
    }

    @Override
    public void showStudentName(String students) {
        groupNumberEt.setText(students);
    }

    @Override
    public void showGroupNumber(String number) {
        // For example, "3" becomes "已添加3人:". showDeleteNumber writes the same label with the
        // removal wording.
        groupNumberTv.setText("已添加" + number + "人:");
    }

    @Override
    public void createSuccess() {
        finish();
    }

    @Override
    public void showGroup(SelfBuiltClassGroup group) {
        groupNameEt.setText(group.getName());
        // An existing group's name cannot be edited, and its hint is hidden.
        groupNameEt.setEnabled(false);
        titleTv.setText(R.string.edit);
        findViewById(R.id.group_name_tips).setVisibility(View.GONE);

    }

    @Override
    public void setType(int type) {
        this.type = type;

    }

    @Override
    public void addMoreStudent(StudentDto dto) {
        presenter.addMoreStudent(dto);
    }

    @Override
    public void addMinusStudent(StudentDto dto) {
        presenter.addMinusStudent(dto);
    }

    @Override
    public void addSuccess() {
        finish();
    }

    @Override
    public void showDeleteNumber(String number) {
        groupNumberTv.setText("将删除" + number + "人:");
    }

    public int getType() {
        return type;
    }

    public void refresh(StudentDto studentDto) {
        // Posts the dto on the default EventBus, where the pages' onEvent handlers pick it up.
        EventBus.getDefault().post(studentDto);
    }

    public ArrayList<CustomClazzMemberDTO> getGroupList() {
        // Returns the presenter's list object itself, which the fragments read directly.
        return presenter.getCustomClazzMemberDTOs();
    }

    @Override
    protected void onDestroy() {
        // A failure while closing the keyboard is only logged, so super.onDestroy always runs.
        try {
            XHKeyBoardUtil.closeKeybord(groupNameEt, this);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        super.onDestroy();
    }
}
