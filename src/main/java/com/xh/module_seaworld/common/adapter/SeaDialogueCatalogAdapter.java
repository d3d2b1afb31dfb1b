/*
 * Binds dialogue rows that show a question stem, its standard answer and a collapsible explanation
 * panel. openedInfoCache holds the question ids whose panel is open, and the toggle and close
 * listeners set in convert update it. Row views are reused, so convert works out panel visibility
 * from that list on every bind instead of relying on the view's last state. release empties the
 * list at teardown.
 */
package com.xh.module_seaworld.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.AnswerDetail;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.util.HtmlUtil;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:<对话目录列表适配器><br>
 */
public class SeaDialogueCatalogAdapter extends BaseQuickAdapter<XHDialogueEntity, BaseViewHolder> {
    private static final String TAG = "SeaDialogueCatalogAdapt";

    private boolean showWordSwitch = true;
    /**
     * Each id appears at most once because the toggle adds an id only when it is absent. Rows that
     * share a question id therefore open and close together once they are rebound.
     */
    private List<String> openedInfoCache = new ArrayList<>();

    public SeaDialogueCatalogAdapter(int layoutResId, List<XHDialogueEntity> gradeStepVos) {
        super(layoutResId, gradeStepVos);

    }

    @Override
    protected void convert(BaseViewHolder helper, XHDialogueEntity xhDialogueEntity) {
        // Final so both listeners can capture it; each listener acts on the id that was bound when
        // it was set, and every rebind replaces both listeners.
        final String questionId = xhDialogueEntity.getQuestion().getId();

        TextView tvQuestion = helper.getView(R.id.sw_tv_sententce_question);
        tvQuestion.setText(HtmlUtil.fromHtml(xhDialogueEntity.getQuestion().getStemContent()));

        helper.setText(R.id.sw_tv_sententce_answer, getItemAnswerContent(xhDialogueEntity));

        TextView tvExplain = helper.getView(R.id.sw_tv_explain);
        tvExplain.setText(HtmlUtil.fromHtml(TextUtils.isEmpty(xhDialogueEntity.getExplain()) ?
                "Sorry,题库把解释弄丢了" : xhDialogueEntity.getExplain(), false));

        final View explainContainer = helper.getView(R.id.sw_rl_explain_container);
        explainContainer.setVisibility(openedInfoCache.contains(questionId) ? View.VISIBLE : View
                .GONE);
        //生词模块
        helper.setVisible(R.id.sw_tv_explain_switch, !TextUtils.isEmpty(xhDialogueEntity.getExplain()));

        helper.getView(R.id.sw_tv_explain_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: an absent id means the panel is collapsed, so it shows the panel and
                // records the id; a present id means it hides the panel and removes the id.
                if (!openedInfoCache.contains(questionId)) {
                    //没有展开,展开
                    XHLog.d(TAG, "未展开,展开生词" + questionId);
                    explainContainer.setVisibility(View.VISIBLE);
                    openedInfoCache.add(questionId);
                } else {
                    XHLog.d(TAG, "已展开生词,不做处理");
                    //已展开,收回变为未展开
                    explainContainer.setVisibility(View.GONE);
                    openedInfoCache.remove(questionId);
                    XHLog.d(TAG, "收起生词" + questionId);
                }
            }
        });
        helper.getView(R.id.sw_tv_explain_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only ever collapses; an unrecorded id means the panel is already hidden,
                // so it just logs.
                if (!openedInfoCache.contains(questionId)) {
                    XHLog.d(TAG, "生词未展开,你是怎么点到这里的" + questionId);
                } else {
                    explainContainer.setVisibility(View.GONE);
                    openedInfoCache.remove(questionId);
                    XHLog.d(TAG, "收起生词" + questionId);
                }
            }
        });
    }

    /**
     * Reads only the first Answer. Content type 3 takes one AnswerDetail, and type 5 joins every
     * detail with "&", so "yes", "no" and "maybe" give "yes&no&maybe". Any other type, an empty
     * list, a null single detail or an empty joined result keeps the English placeholder.
     */
    private String getItemAnswerContent(XHDialogueEntity xhDialogueEntity) {
        String answerStr = "sorry,no answer,You may not be able to continue";
        List<Answer> answerList = xhDialogueEntity.getAnswerList();
        if (SeaWorldUtils.isListEmpty(answerList)) {
            return answerStr;
        }
        Answer answer = answerList.get(0);
        if (answer.getContentType() == 3) {

            AnswerDetail answerDetail = SeaWorldUtils.getAnswerDetail(answer);
            if (answerDetail != null) {
                answerStr = answerDetail.getAnswerContent();
            }
        } else if (answer.getContentType() == 5) {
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

    /**
     * Empties the expanded-id list and drops it; convert and both listeners read that field, so
     * this belongs at teardown once no more rows will be bound.
     */
    public void release() {
        //清除缓存生词缓存列表
        if (openedInfoCache != null) {
            openedInfoCache.clear();
            openedInfoCache = null;
        }

    }
}
