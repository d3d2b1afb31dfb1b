/*
 * Binds report rows that show each question stem, the learner's score and the standard answer
 * text, and exposes the my-answer audio view as a child click target. getItemAnswerContent reads
 * only the first answer. Type 3 yields one detail, type 5 joins all details with "&", and any
 * other type keeps the English placeholder.
 */
package com.xh.module_seaworld.common.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.AnswerDetail;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.util.HtmlUtil;
import com.xh.module_seaworld.common.util.SeaWorldUtils;

import java.util.List;
import java.util.Locale;

/**
 * Description:<报告详情列表适配器><br>
 */
public class SeaReportDetailAdapter extends BaseQuickAdapter<XHDialogueEntity, BaseViewHolder> {
    public SeaReportDetailAdapter(int layoutResId, List<XHDialogueEntity> gradeStepVos) {
        super(layoutResId, gradeStepVos);

    }

    @Override
    protected void convert(BaseViewHolder helper, XHDialogueEntity xhDialogueEntity) {
        TextView tvQuestion = helper.getView(R.id.sw_tv_sententce_question);
        tvQuestion.setText(HtmlUtil.fromHtml(xhDialogueEntity.getQuestion().getStemContent()));

        // Registers the audio view so that taps reach whatever child click listener the caller
        // sets on this adapter, rather than being handled here.
        helper.addOnClickListener(R.id.sw_tv_my_answer_audio);

        // Rounds the score to one decimal: 87.36 becomes round(873.6) = 874, then 87.4, shown as
        // 我的得分:87.4分. A whole score of 90 shows as 90.0.
        helper.setText(R.id.sw_tv_my_answer_score, String.format(Locale.getDefault(), "我的得分:%s分", Math.round
                (xhDialogueEntity.getMyScore() * 10) / 10f));
        helper.setText(R.id.sw_tv_standard_answer, getItemAnswerContent(xhDialogueEntity));

    }

    private String getItemAnswerContent(XHDialogueEntity xhDialogueEntity) {
        String answerStr = "sorry,no answer,You may not be able to continue";
        List<Answer> answerList = xhDialogueEntity.getAnswerList();
        if (SeaWorldUtils.isListEmpty(answerList)) return answerStr;
        Answer answer = answerList.get(0);
        if (answer.getContentType() == 3) {
            AnswerDetail answerDetail = SeaWorldUtils.getAnswerDetail(answer);
            if (answerDetail != null) {
                answerStr = answerDetail.getAnswerContent();
            }
        } else if (answer.getContentType() == 5) {
            // With type 5, details "a" and "b" give "a&b", and a single detail gives just its text
            // with no separator.
            List<AnswerDetail> answerDetails = SeaWorldUtils.getAnswerDetails(answer);
            //拼接型答案,回答之间用&拼接
            StringBuilder sb = new StringBuilder();
            int size = answerDetails.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    sb.append(answerDetails.get(i).getAnswerContent());
                } else {
                    sb.append(answerDetails.get(i).getAnswerContent()).append("&");
                }
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                answerStr = sb.toString();
            }
        }
        return answerStr;
    }
}
