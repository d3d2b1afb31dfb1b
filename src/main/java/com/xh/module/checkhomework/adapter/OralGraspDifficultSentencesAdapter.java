/*
 * Binds each difficult-sentence result to a row showing the sentence number, how many students
 * fell short of the standard, the average score, the question stem as plain text, and an optional
 * explanation rendered from HTML. A tap on the detail view goes, debounced, to
 * CallBack.onAverageScore. A long press on a row whose question is missing goes to
 * CallBack.onNotFindQuestion. When the list has no data, an empty view with a hint to change the
 * filters is shown.
 */
package com.xh.module.checkhomework.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.entity.question.Question;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module_base.base.BaseStateAdapter;
import com.xh.module_base.util.DrawableUtils;
import com.xh.module_base.util.HtmlUtil;
import com.xh.module_base.util.JsoupUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.StringUtil;

public class OralGraspDifficultSentencesAdapter extends BaseStateAdapter<DifficultSentenceOutputDTO, BaseViewHolder> {
    private CallBack callback;

    public OralGraspDifficultSentencesAdapter(Context context) {
        super(context, R.layout.check_homework_item_grasp_difficult_sentences);
        setEnableNoMore(false);
        initEmptyView(context);
    }

    private void initEmptyView(Context context) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_check_home_work, null);
        ((TextView) emptyView.findViewById(R.id.tv_tip)).setText("没有抓到难句，请更改筛选条件试试");
        setEmptyView(emptyView);
    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder holder, DifficultSentenceOutputDTO item) {
        // With index 3, noStandardNum 5 and averageScore 80, the three fields read "第3句", "5人" and
        // "(均分·80)".
        holder.setText(R.id.tv_number, StringUtil.format("第%d句", item.getIndex()));
        holder.setText(R.id.tv_people_count, StringUtil.format("%d人", item.getNoStandardNum()));
        holder.setText(R.id.tv_average_score, StringUtil.format("(均分·%d)", item.getAverageScore()));
        Question question = item.getQuestion();
        TextView tvQuestions = holder.getView(R.id.tv_questions_translate);
        if (question != null) {
            // The stem content is passed through JsoupUtil.text, so it appears as plain text
            // without markup.
            holder.setText(R.id.tv_questions, JsoupUtil.text(question.getStemContent()));
            String explainContent = question.getExplainContent();
            // An empty or null explanation clears the view and removes it from layout, so no stale
            // text shows in a recycled row.
            if (TextUtils.isEmpty(explainContent)) {
                tvQuestions.setText("");
                tvQuestions.setVisibility(View.GONE);
            } else {
                // If the explanation cannot be filtered and parsed as HTML with the image getter,
                // any exception falls back to showing the raw string.
                try {
                    tvQuestions.setText(Html.fromHtml(HtmlUtil.splitAndFilterString(explainContent), DrawableUtils.getImageGetter(), null));
                } catch (Exception e) {
                    tvQuestions.setText(explainContent);
                }
                tvQuestions.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a question, the row shows a failure message in place of the stem and hides
            // the explanation.
            holder.setText(R.id.tv_questions, "题目获取失败，请联系星河老师");
            tvQuestions.setVisibility(View.GONE);
        }
        // Set on every bind, so the listener always refers to the item currently shown in this
        // row.
        holder.getView(R.id.v_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAverageScore(item);
            }
        });
        // 题目未加载出来时，长按回调
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Acts only when the question is missing. Returning false leaves the long press
                // unconsumed.
                if (question == null) {
                    onNotFindQuestion(item);
                }
                return false;
            }
        });
    }

    private void onNotFindQuestion(DifficultSentenceOutputDTO item) {
        if (callback != null) {
            callback.onNotFindQuestion(item);
        }
    }

    /**
     * Taps that come in too fast are dropped before the callback is reached. Nothing happens when
     * no callback is set.
     */
    private void onAverageScore(DifficultSentenceOutputDTO item) {
        if (OnClickHelper.isFastDoubleClick()) {
            return;
        }
        if (callback != null) {
            callback.onAverageScore(item);
        }
    }

    /**
     * Implemented by the host to react to a missing question or to a request for a sentence's
     * score details.
     */
    public interface CallBack {
        void onNotFindQuestion(DifficultSentenceOutputDTO item);

        void onAverageScore(DifficultSentenceOutputDTO item);
    }
}
