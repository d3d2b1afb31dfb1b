/*
 * A compound view for a group of choice questions. It adds one ItemSelect row per question, or one
 * per sub-question, into an inner layout, and shows the title, the total points, an optional stem
 * image, and redo and error-report buttons. setParams walks the list once: the first question with
 * a nonzero max score sets maxScore and may start a background task that decodes an image from the
 * stored content. setShowReportBtn, and the PlayAudio passed through setParamsNew, must both be
 * set before setParams runs, because both are read during it.
 */
package com.xh.library.questtionview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.daoservices.question.QuestionService;
import com.xh.module_base.interfaces.IPlay;
import com.xh.module_base.interfaces.IRedo;
import com.xh.module_base.interfaces.PlayAudio;
import com.xh.module_base.util.HtmlUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.Utils;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.tingsd.commoncore.call.Action;
import com.xh.tingsd.commonui.widget.report.QuestionReportView;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;

import java.util.List;

public class ViewSelect extends LinearLayout {
    private TextView title;
    private TextView scoretv;
    private Context context;
    private LinearLayout layout_2;
    private QuestionService qservise;
    private ImageView image;
    private PlayAudio playAudio;

    /**
     * 是否显示出错按钮
     */
    private boolean showReportBtn = false;
    private boolean showAnswer;

    public void setShowReportBtn(boolean showReportBtn) {
        this.showReportBtn = showReportBtn;
    }

    public ViewSelect(Context context) {
        super(context);
        init(context);
    }

    public ViewSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private TextView redo;
    private QuestionReportView reportError;
    /**
     * Running total of the scores of every row added by addView; nothing in this class resets it.
     */
    private int score;
    public int getScore() {
        return score;
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_select, this);
        layout_2 = (LinearLayout) view.findViewById(R.id.layout);
        title = (TextView) view.findViewById(R.id.title);
        scoretv = (TextView) view.findViewById(R.id.score);
        redo = (TextView) view.findViewById(R.id.redo);
        image=(ImageView)view.findViewById(R.id.image);
        reportError = (QuestionReportView) view.findViewById(R.id.reportError);
    }

    /**
     * Each child is cast to ItemSelect, which holds as long as addView is the only code adding
     * children to layout_2.
     */
    public void hideScore() {
        if (scoretv != null) {
            scoretv.setVisibility(GONE);
            int count = layout_2.getChildCount();
            for (int i = 0; i < count; i++) {
                ItemSelect iselect = (ItemSelect) layout_2.getChildAt(i);
                iselect.hideScore();
            }
        }
    }

    /**
     * A null list returns before any view changes. A non-null empty list reaches
     * questionList.get(0) below and throws.
     */
    public void setParams(final List<Questions> questionList, String path, IPlay ip, final int... position) {
        if (questionList == null) {
            return;
                            }
        if (ip instanceof IRedo) {
            redo.setVisibility(VISIBLE);
                                } else {
            redo.setVisibility(GONE);
                            }
        // Same redo wiring as the single-question view: it uses position[0] and logs any exception
        // instead of rethrowing it.
        redo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                if (OnClickHelper.isFastDoubleClick(500))
                    return;
                if (ip instanceof IRedo) {
                    try {
                        ((IRedo) ip).redo(position[0]);
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                }
                }
            });
        title.setText(questionList.get(0).getName());
            // maxScore stays 0 until a question supplies a nonzero value, so each question up to
            // and including that one gets the image check. Here the database content is fetched
            // only when the stem text is non-empty.
            float maxScore = 0;
        int sum = 0;
        for (Questions q : questionList) {
            if (0==maxScore) {
            maxScore = q.getMaxScore();
                    String text = q.getQuestion().getStemContent();
                    if (!TextUtils.isEmpty(text)) {
                        qservise = SubjectDBUtil.getQuestionService(q.getBookId());
                        String content = qservise.getContent(q.getQuestion().getId());
                        if (content.contains("<img")) {
                            image.setVisibility(VISIBLE);
                            Tasks tasks = new Tasks();
                            // The task receives the question id and the full content; the id
                            // serves as the key for the image cache.
                            tasks.execute(q.getQuestion().getId(), content);
            }
                    }
                }
            List<Questions> list = q.getSons();
            if (list == null || list.size() == 0) {
                layout_2.addView(addView(q, path, q.getMaxScore(), 1, ip));
                // A question without sons counts as one row.
                // For example, 3 sons followed by a single question gives sum 4.
                sum += 1;
            } else {
                // Every son adds one row to sum. Only the first son inherits the parent's local
                // listening URL, and only when that URL is non-empty. Son rows are numbered from 1
                // and use the parent's max score.
                int number = list.size();
                sum += number;
                String localString = q.getQuestion().getLocalListeningUrl();
                for (int i = 0; i < number; i++) {
                    Questions q1 = list.get(i);
                    if (0 == i && !XHStringUtil.isEmpty(localString)) {
                        q1.getQuestion().setLocalListeningUrl(localString);
                                    }
                    layout_2.addView(addView(q1, path, q.getMaxScore(), i + 1, ip));
                }
            }
        }

        // The total is the row count times the shared max score, e.g. 4 rows at 2.5 give
        // "(共10.0分)"; the double cast always prints a decimal part.
        scoretv.setText("(共" + (double) (sum * maxScore) + "分)");

        //查看是否显示出错反馈
        reportError.setVisibility(showReportBtn ? VISIBLE : GONE);
        reportError.setCallBack(new Action<String>() {
            @Override
            public void apply(String s) {
                if (!Utils.isListEmpty(questionList)) {
                    ReportErrorDialog.getInstance(getContext(), questionList.get(0).getQuestion().getValidQuestionId())
                            .show();
                        }
                    }
        });
            }

    /**
     * Decodes the stem image off the UI thread. It needs exactly two arguments, the question id
     * and the content, and otherwise yields null. The bitmap is set on the UI thread only if it
     * exists and has not been recycled.
     */
    private class Tasks extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            if (strings != null && 2 == strings.length) {
                String str=HtmlUtil.getBit(strings[1]);
                return MemoryCache.getInstance().stringtoBitmap(strings[0],str);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (image != null && bitmap != null && !bitmap.isRecycled()) {
                image.setImageBitmap(bitmap);
            }
        }
    }

    private String getStr(double d) {
        return (d + "").replace(".0", "");
    }

    /**
     * Each row gets the PlayAudio stored by setParamsNew, which is null if plain setParams was
     * called. The row's score is added to this view's running score.
     */
    private View addView(Questions q, String path, float maxScore, int i, IPlay ip) {
        ItemSelect iselect = new ItemSelect(context);
        iselect.setParams(q, path, maxScore, i, ip, playAudio);
        score += iselect.getScore();
        return iselect;
    }

    /**
     * playAudio is stored first, because addView reads it while setParams builds the rows.
     */
    public void setParamsNew(List<Questions> qlist, String path, IPlay ip, PlayAudio playAudio, int... position) {
        this.playAudio=playAudio;
        setParams(qlist, path, ip, position);
    }
}
