/*
 * Shows a bottom sheet for one difficult sentence: its position, how many did not reach a given
 * score, and a list of detail items drawn by OralDifficultSentenceDetailAdapter. The sentence
 * travels through the bundle, while the score and item list are plain fields set by chained
 * setters. Without the sentence or the score, the dialog shows a toast and dismisses itself. The
 * adapter follows the dialog's resume, pause and destroy.
 */
package com.xh.module.checkhomework.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.adapter.OralDifficultSentenceDetailAdapter;
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.StringUtil;
import com.xh.tingsd.commoncore.base.BaseDialog;

import java.util.List;

public class HomeWorkOralDifficultSentenceDetailDialog extends BaseDialog {
    private TextView tvQuestionNumber;
    private TextView tvFilterContent;
    private OralDifficultSentenceDetailAdapter adapter;
    private DifficultSentenceOutputDTO difficultSentence;
    /**
     * Boxed so that null marks a score that was never set, which initView checks.
     */
    private Integer score;

    private List<DifficultSentenceDetailItemDTO> data;

    public HomeWorkOralDifficultSentenceDetailDialog setScore(int score) {
        this.score = score;
        return this;
    }

    public HomeWorkOralDifficultSentenceDetailDialog setDifficultSentence(DifficultSentenceOutputDTO contentBean) {
        // Stored under the key "data" and cast back in initData, so the DTO must be Serializable.
        getBundle().putSerializable("data", contentBean);
        return this;
    }

    public HomeWorkOralDifficultSentenceDetailDialog setData(List<DifficultSentenceDetailItemDTO> data) {
        this.data = data;
        return this;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        difficultSentence = (DifficultSentenceOutputDTO) bundle.getSerializable("data");
    }

    @Override
    protected void initConfiguration(Configuration configuration) {
        super.initConfiguration(configuration);
        configuration.setGravity(Gravity.BOTTOM)
                .fullWidth()
                .animFromBottom();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.check_homework_dialog_oral_difficult_sentence_detail;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView(View view) {
        tvQuestionNumber = view.findViewById(R.id.tv_question_number);
        tvFilterContent = view.findViewById(R.id.tv_filter_content);
        RecyclerView rcv = view.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new OralDifficultSentenceDetailAdapter();
        adapter.iniMediaPlayerHelper(view.getContext().getApplicationContext());
        addAntiShakeOnClickListener(R.id.iv_close);

        // Both values feed the header text. When either is missing, the adapter is created but
        // never attached to the list.
        if (difficultSentence == null || this.score == null) {
            MessageHelper.showToast("缺少必要参数");
            dismiss();
        } else {
            // An index of 2 gives "第2句".
            tvQuestionNumber.setText(StringUtil.format("第%d句", difficultSentence.getIndex()));
            // The count and the score fill the two %d slots in that order; for example, 5 and 60
            // give "共5人未达到60分的". The score is unboxed here, after the null check above.
            tvFilterContent.setText(StringUtil.format("共%d人未达到%d分的", difficultSentence.getNoStandardNum(), score));
            adapter.setContentBean(difficultSentence.getContentBean());
            adapter.setNewData(data);
            rcv.setAdapter(adapter);
        }
    }

    @Override
    protected void onAntiShakeClickAdapter(View view, int viewId) {
        super.onAntiShakeClickAdapter(view, viewId);
        if (viewId == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until initView runs, so each lifecycle hook checks it first.
        if (adapter != null) {
            adapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onDestroy();
        }
    }
}
