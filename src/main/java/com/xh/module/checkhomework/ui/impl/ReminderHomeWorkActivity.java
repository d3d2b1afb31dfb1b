/*
 * Lets a teacher send a reminder message to students about a homework. initView passes the intent
 * to the presenter, and the results come back through initRemindData, which prefills the editable
 * message, and showStudentName, which lists the recipients. The presenter binds a service in
 * initView and again on each onResume, and unbinds it in onDestroy. The confirm button sends the
 * edited text through submitMessage2Response, and showTipDialog offers to open another app by its
 * package name.
 */
package com.xh.module.checkhomework.ui.impl;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.presenter.impl.ReminderHomeWorkPresenter;
import com.xh.module.checkhomework.ui.IReminderHomeWorkView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.EditUtil;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_base.util.ViewUitls;
import com.xh.module_base.widget.SimpleXHDialogListener;
import com.xh.view.TipDialogHelper;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class ReminderHomeWorkActivity extends BaseActivity<IReminderHomeWorkView, ReminderHomeWorkPresenter> implements IReminderHomeWorkView {

    private EditText contentEt;
    private TextView studentNameTv;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reminder_home_work;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.pager_title_tv)).setText("催交作业");
        contentEt = findViewById(R.id.content_et);
        studentNameTv = findViewById(R.id.student_name_tv);

        // The intent is handed over before the service is bound.
        presenter.getRemindStudentInfo(getIntent());
        EditUtil.purify(contentEt, 30);
        presenter.bindService(this);
    }

    @Override
    public ReminderHomeWorkPresenter initPresenter() {
        return new ReminderHomeWorkPresenter();
    }

    @Override
    public void initRemindData(HomeWork homeWork) {
        String userName = UserInfoUtil.getName();
        StringBuilder volme = new StringBuilder();
        // Each volume's content gets a leading comma, and the first comma is then cut: volumes A
        // and B give ",A,B" and then "A,B", while no volumes leave an empty string.
        for (JobVolumeDTO dto : homeWork.getJobVolume()) {
            volme.append("," + dto.getContent());
        }
        String result = volme.toString();
        if (result.length() > 1) {
            result = result.substring(1);
        }
        // A non-empty title is used in place of the volume list; the teacher's name comes from
        // UserInfoUtil.
        if (TextUtils.isEmpty((homeWork.getTitle()))) {
            contentEt.setText(String.format("%s老师让你赶快交%s这份作业", userName, result));
        } else {
            contentEt.setText(String.format("%s老师让你赶快交%s这份作业", userName, homeWork.getTitle()));
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.come_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.come_back) {
            // Back closes the page through AppUtils.killCurrentActivity rather than finish.
            AppUtils.killCurrentActivity();
        } else if (id == R.id.confirm_btn) {
            if (presenter != null) {
                // The text is read from the edit box at tap time, so any edits the teacher made
                // are what gets sent.
                presenter.submitMessage2Response(ViewUitls.getText(contentEt));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Binds again on every resume, in addition to the bind made in initView.
            presenter.bindService(this);
        }
    }


    @Override
    public void showTipDialog() {
        TipDialogHelper.showNoTitleDialog(this, "点击发送没反应?去检查《响应》", "取消", "检查响应",
                new SimpleXHDialogListener() {
                    @Override
                    public void onPositiveAction(Dialog dialog) {
                        super.onPositiveAction(dialog);
                        // Starting the app by package name can throw; that case becomes a toast
                        // asking to install it, plus a log line.
                        try {
                            IntentUtils.startActivityForPackage("com.xh.arespunc");
                        } catch (Exception e) {
                            AppUtils.showToast("请先安装响应");
                            XHLog.e("Exception", e.toString());
                        }
                    }
                });
    }

    @Override
    public void showStudentName(List<StudentDto> list) {
        StringBuilder students = new StringBuilder();
        // The header counts every entry, and names are joined with commas: A, B and C give
        // "共3人:A,B,C", and an empty list gives "共0人:".
        String title = "共" + list.size() + "人:";
        for (int i = 0; i < list.size(); i++) {
            StudentDto dto = list.get(i);
            if (i == 0) {
                students.append(dto.getUserName());
            } else {
                students.append("," + dto.getUserName());
            }
        }
        studentNameTv.setText(title + students.toString());
    }

    @Override
    public void killMySelf() {
        finish();
    }

    @Override
    public void showRemindToast() {
        // Progress is hidden only while the page is not finishing.
        if (!isFinishing()) {
            hideProgress();
        }
    }
    @Override
    protected void onDestroy() {
        // Unbinding runs before super.onDestroy, while the presenter is still set.
        if (presenter != null) {
            presenter.unbindService(this);
        }
        super.onDestroy();
    }
}
