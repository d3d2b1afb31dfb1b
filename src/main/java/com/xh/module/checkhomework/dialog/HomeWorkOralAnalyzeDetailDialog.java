/*
 * Shows a bottom sheet for one analysed question: its number, its average score, an optional
 * question audio, and a list of detail items drawn by OralDifficultSentenceDetailAdapter. The
 * OralAnalysisOutputDTO travels through the bundle via setItem and is read back in initData. The
 * item list is a plain field set by setData and handed to the adapter in initView. The adapter's
 * playback follows the dialog's resume, pause and destroy.
 */
package com.xh.module.checkhomework.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.adapter.OralDifficultSentenceDetailAdapter;
import com.xh.module.checkhomework.bean.OralAnalysisContentBean;
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO;
import com.xh.module.checkhomework.net.dto.OralAnalysisOutputDTO;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.StringUtil;
import com.xh.tingsd.commoncore.base.BaseDialog;

import java.util.List;

public class HomeWorkOralAnalyzeDetailDialog extends BaseDialog {
    private TextView tvQuestionNumber;
    private TextView tvAverageScore;
    private View v_question_audio;
    private ImageView iv_question_audio;
    private OralDifficultSentenceDetailAdapter adapter;
    private OralAnalysisOutputDTO oralAnalysisOutputDTO;

    /**
     * Kept in a field rather than the bundle, unlike the DTO; it reaches the adapter only when
     * initView runs.
     */
    private List<DifficultSentenceDetailItemDTO> data;

    public HomeWorkOralAnalyzeDetailDialog setItem(OralAnalysisOutputDTO contentBean) {
        // Stored under the key "data" and cast back in initData, so the DTO must be Serializable.
        getBundle().putSerializable("data", contentBean);
        return this;
    }

    public HomeWorkOralAnalyzeDetailDialog setData(List<DifficultSentenceDetailItemDTO> data) {
        this.data = data;
        return this;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        oralAnalysisOutputDTO = (OralAnalysisOutputDTO) bundle.getSerializable("data");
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
        return R.layout.check_homework_dialog_oral_analyze_detail;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView(View view) {
        tvQuestionNumber = view.findViewById(R.id.tv_question_number);
        tvAverageScore = view.findViewById(R.id.tv_average_score);
        v_question_audio = view.findViewById(R.id.v_question_audio);
        iv_question_audio = view.findViewById(R.id.iv_question_audio);
        RecyclerView rcv = view.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new OralDifficultSentenceDetailAdapter();
        // The adapter's media player gets the application context rather than the view's, and it
        // is set up before playHandel uses it below.
        adapter.iniMediaPlayerHelper(view.getContext().getApplicationContext());
        addAntiShakeOnClickListener(R.id.iv_close);
        // Without the DTO, the dialog shows a toast and dismisses itself, and no adapter is
        // attached to the list.
        if (oralAnalysisOutputDTO == null) {
            MessageHelper.showToast("缺少必要参数");
            dismiss();
        } else {
            // An index of 3 shows as "3.".
            tvQuestionNumber.setText(StringUtil.format("%d.", oralAnalysisOutputDTO.getIndex()));
            // Appending "" turns the average score into a string for the %s slot, whatever its
            // numeric type.
            tvAverageScore.setText(StringUtil.format("均分%s", oralAnalysisOutputDTO.getAverageScore() + ""));
            OralAnalysisContentBean contentBean = oralAnalysisOutputDTO.getContentBean();

            adapter.setContentBean(contentBean);
            adapter.setNewData(data);
            rcv.setAdapter(adapter);
            // A missing content bean is treated like empty audio, so the audio row is not made
            // visible.
            initPlay(contentBean != null ? contentBean.getAudio() : "", adapter);
        }
    }

    private void initPlay(String audio, OralDifficultSentenceDetailAdapter adapter) {
        if (!TextUtils.isEmpty(audio)) {
            v_question_audio.setVisibility(View.VISIBLE);
            // Playback of the question audio is handed to the adapter together with the icon view
            // and a fixed tag.
            adapter.playHandel(iv_question_audio, audio, "dialog:question");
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
        // adapter is null until initView runs, which is why each of the three lifecycle methods
        // checks it.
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
