/*
 * Dialog for reporting a problem with one question. onCreate builds the view and requests the
 * error types, and each returned type becomes a radio button whose view id is the type's id.
 * Submitting reads the checked id and the trimmed description into a ReportParam and posts it for
 * questionId; success closes the dialog. Both requests go into one CompositeDisposable, which
 * onStop clears.
 */
package com.xh.module_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.xh.module_base.R;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 题目报错：从服务端取错误类型(GET /api/v1/errorType)供选择，可填写说明，
 * 提交到 POST /api/v1/question/{questionId}/error
 */
public class ReportErrorDialog extends Dialog {

    private static final String API_ERROR_TYPE = "/api/v1/errorType";
    private static final String API_REPORT_ERROR = "/api/v1/question/%s/error";

    private final String questionId;
    /**
     * Holds both in-flight requests so onStop can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RadioGroup typeGroup;
    private EditText descEt;

    private ReportErrorDialog(@NonNull Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }

    public static ReportErrorDialog getInstance(Context context, String questionId) {
        return new ReportErrorDialog(context, questionId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_report_error);
        typeGroup = findViewById(R.id.rg_error_type);
        descEt = findViewById(R.id.et_error_desc);
        findViewById(R.id.tv_error_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_error_submit).setOnClickListener(v -> submit());
        // Runs once per dialog instance, because onCreate runs only on the first show.
        loadErrorTypes();
    }

    private void loadErrorTypes() {
        // Results are observed on the main thread since showErrorTypes and the toasts touch views;
        // a failed load leaves the group empty, so submit stops at its check.
        disposables.add(HTTPRequest.sendGet(API_ERROR_TYPE)
                .<List<ErrorType>>sendList(ErrorType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showErrorTypes, e -> CustomToastUtil.showErrorToast("获取错误类型失败")));
    }

    private void showErrorTypes(List<ErrorType> types) {
        // Cleared first so a repeated load does not duplicate the buttons.
        typeGroup.removeAllViews();
        for (ErrorType type : types) {
            RadioButton button = new RadioButton(getContext());
            // Using the server id as the view id lets submit read the type straight from
            // getCheckedRadioButtonId.
            button.setId(type.id);
            button.setText(type.name);
            typeGroup.addView(button);
        }
    }

    private void submit() {
        int typeId = typeGroup.getCheckedRadioButtonId();
        // -1 is RadioGroup's value for nothing checked.
        if (typeId == -1) {
            CustomToastUtil.showErrorToast("请选择错误类型");
            return;
        }
        ReportParam param = new ReportParam();
        param.errorType = typeId;
        // The description is optional and may be sent as an empty string.
        param.content = descEt.getText().toString().trim();
        // On failure the server's message is shown when present, otherwise "报错失败", and the dialog
        // stays open for another try.
        disposables.add(HTTPRequest.sendPost(String.format(API_REPORT_ERROR, questionId))
                .setData(param)
                .<String>send(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    CustomToastUtil.showSuccessToast("报错成功");
                    dismiss();
                }, e -> CustomToastUtil.showErrorToast(TextUtils.isEmpty(e.getMessage()) ? "报错失败" : e.getMessage())));
    }

    @Override
    protected void onStop() {
        // clear, not dispose, keeps the container usable if the dialog is shown again; pending
        // results are dropped so they never toast or dismiss a stopped dialog.
        disposables.clear();
        super.onStop();
    }

    /**
     * Element type of the errorType list; only id and name are read.
     */
    private static class ErrorType {
        private int id;
        private String name;
    }

    /**
     * Body of the report post: the chosen type id and the description.
     */
    private static class ReportParam {
        private int errorType;
        private String content;
    }
}
