/*
 * Renders one speaking question: its title, maximum score, stem text, reference answers with
 * optional audio, and a score panel whose value can be stepped and submitted. setParams does most
 * of the work. It parses the answer content into AnswerDetail items, builds a comparison string
 * from them, and stores a computed score in computedScore. It also wires the play, redo and report
 * controls. The plus, minus and submit buttons then share scoreNum and questionDetails through
 * onClick, and the score setters overwrite scoreNum from outside. setCanModifyScore and
 * setShowReportBtn only take effect if called before setParams, which is the only place that reads
 * them.
 */
package com.xh.library.questtionview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.question.AnswerDetail;
import com.xh.library.questtionview.callback.OnChangeScoreCallback;
import com.xh.library.questtionview.callback.ViewController;
import com.xh.library.voicesdk.bean.VoiceBean;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.interfaces.IPlay;
import com.xh.module_base.interfaces.IRedo;
import com.xh.module_base.interfaces.ModifyScoreListener;
import com.xh.module_base.util.CompatDataUtil;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.HtmlUtil;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_base.util.NumberUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.tingsd.commoncore.call.Action;
import com.xh.tingsd.commonui.widget.report.QuestionReportView;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHNetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViewSpeak extends LinearLayout implements View.OnClickListener, ViewController {

    private Context context;
    private TextView title, total, content, score;
    private LinearLayout answers;
    private ImageView play;
    private RelativeLayout parent;
    private TextView redo;
    /**
     * Result of CompatDataUtil.handle scaled by the question's maximum score and truncated to int;
     * read back through getSc.
     */
    private int computedScore;
    private boolean isCanModifyScore = true;
    private TextView scoreModifyTv;
    /**
     * Stays null until setParams runs, and the plus/minus branches of onClick dereference it, so
     * setParams must come first.
     */
    private Questions questionDetails = null;
    private ModifyScoreListener modifyScoreListener;
    private ImageView addScoreIv, minusScoreIv;
    /**
     * Score being edited: changed in steps of 0.1 by the plus/minus buttons and replaced by
     * setScore; it is the value sent to modifyScoreListener on submit.
     */
    private double scoreNum = 0;
    private QuestionReportView reportError;
    private boolean showReportBtn = false;//是否展示报错按钮
    private LinearLayout scoreLl;
    private ImageView changeScoreIv;
    private ImageView noAnswer;//学生未作答时显示

    public ViewSpeak(Context context) {
        super(context);
        init(context);
    }

    public ViewSpeak(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewSpeak(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All constructors funnel here; the layout is inflated into this view itself, so every
     * findViewById below searches this view's own children.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_speak, this);
        title = (TextView) view.findViewById(R.id.title);
        scoreModifyTv = (TextView) view.findViewById(R.id.score_modify_tv);
        total = (TextView) view.findViewById(R.id.total);
        content = (TextView) view.findViewById(R.id.content);
        play = view.findViewById(R.id.play);
        score = (TextView) view.findViewById(R.id.score);
        answers = (LinearLayout) view.findViewById(R.id.answers);
        parent = (RelativeLayout) view.findViewById(R.id.parent);
        redo = (TextView) view.findViewById(R.id.redo);
        minusScoreIv = (ImageView) view.findViewById(R.id.minus_score_tv);
        minusScoreIv.setOnClickListener(this);
        addScoreIv = (ImageView) view.findViewById(R.id.add_score_tv);
        reportError = (QuestionReportView) view.findViewById(R.id.reportError);
        scoreLl = (LinearLayout) view.findViewById(R.id.score_ll);
        addScoreIv.setOnClickListener(this);
        scoreModifyTv.setOnClickListener(this);
        changeScoreIv = (ImageView) view.findViewById(R.id.change_score_iv);
        noAnswer = view.findViewById(R.id.no_answer);
    }

    public void setCanModifyScore(boolean canModifyScore) {
        isCanModifyScore = canModifyScore;
    }

    /**
     * In editable mode the plus/minus buttons appear but the "Done" label starts hidden;
     * isShowOver reveals it once the stepped value differs from the stored question score. In
     * read-only mode the label shows the points unit in grey.
     */
    private void showModifyScore(boolean isCanModify) {
        if (isCanModify) {
            scoreModifyTv.setText("完成");
            minusScoreIv.setVisibility(VISIBLE);
            addScoreIv.setVisibility(VISIBLE);
            scoreModifyTv.setTextColor(Color.parseColor("#58a0eb"));
            scoreModifyTv.setVisibility(GONE);
        } else {
            scoreModifyTv.setText("分");
            minusScoreIv.setVisibility(GONE);
            addScoreIv.setVisibility(GONE);
            scoreModifyTv.setTextColor(Color.parseColor("#666666"));
            scoreModifyTv.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the null check on total guards this; parent is hidden alongside it.
     */
    public void hideScore() {
        if (total != null) {
            total.setVisibility(View.GONE);
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * Convenience overload with no score listener, which later hides the plus/minus buttons in the
     * full setParams.
     */
    public void setParams(final Questions questiona, final boolean showPause, final String questionid, final IPlay ip, final int... position) {
        setParams(questiona, showPause, questionid, ip, null, position);
    }

    @SuppressLint("StringFormatMatches")
    public void setParams(final Questions question, final boolean inrole, final String questionid, final IPlay ip, ModifyScoreListener modifyScoreListener, final int... position) {
        this.modifyScoreListener = modifyScoreListener;
        questionDetails = question;
        // Redo is offered only when the player also implements IRedo, matching the cast done in
        // the redo click handler.
        if (ip instanceof IRedo) {
            redo.setVisibility(View.VISIBLE);
        } else {
            redo.setVisibility(View.GONE);
        }
        title.setText(question.getName());
        total.setText("（共" + question.getMaxScore() + "分）");
        Questions sub;
        // A question with child questions takes its answer from the first child only; otherwise
        // its own answer is used.
        if (question.getSons() == null || question.getSons().size() == 0) {
            sub = question;
        } else {
            sub = question.getSons().get(0);
        }
        List<AnswerDetail> h = new ArrayList<>();
        // Content type 3 is parsed as a single object and 5 as a list. Any other type tries a list
        // first and, if that throws, falls back to a single object. A parse failure is only
        // logged, so h may stay empty.
        switch (sub.getAnswer().getContentType()) {
            case 3:
                try {
                    h.add(JsonUtil.fromUrlDecodeJson(sub.getAnswer().getContent(), AnswerDetail.class));
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
                break;
            case 5:
                try {
                    h = JsonUtil.listFromUrlDecodeJson(sub.getAnswer().getContent(), new TypeToken<List<AnswerDetail>>() {
                    }.getType());
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
                break;
            default:
                try {
                    h = JsonUtil.listFromUrlDecodeJson(sub.getAnswer().getContent(), new TypeToken<List<AnswerDetail>>() {
                    }.getType());
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                    try {
                        h.add(JsonUtil.fromUrlDecodeJson(sub.getAnswer().getContent(), AnswerDetail.class));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
        }
        String anls = "";
        int type = 3;
        VoiceBean voiceBean = null;
        // Each answer is prefixed with "/", so answers "a" and "b" build "/a/b". Answers whose
        // content yields points also feed a shared VoiceBean.
        for (AnswerDetail detail : h) {
            anls += "/" + HtmlUtil.splitAndFilterString(detail.getAnswerContent());
            //有知识点时组装VoiceBean对象
            List<String> texts = HtmlUtil.getPoints(detail.getAnswerContent());
            if (texts != null && texts.size() != 0) {
                if (voiceBean == null) {
                    voiceBean = new VoiceBean();
                }
                voiceBean.addTexts(texts);
                voiceBean.addLms(HtmlUtil.splitAndFilterString(detail.getAnswerContent()));
            }
        }
        try {
            // Drops the leading "/" ("/a/b" becomes "a/b"). With no answers the string is empty,
            // substring throws, the error is logged and anls stays "".
            anls = anls.substring(1);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        // The type passed to CompatDataUtil starts at 3. It becomes 4 when any point text was
        // found, and anls is then replaced by the VoiceBean JSON. It becomes 2 when there is no
        // separator, e.g. a single answer "a" or an empty list; two answers "a/b" keep 3.
        if (voiceBean != null) {
            anls = JsonUtil.toJson(voiceBean);
            type = 4;
        } else {
            if (!anls.contains("/")) type = 2;//没有分隔符
        }
        computedScore = CompatDataUtil.handle(null, question.getText(), anls, type);
        // Multiplication happens before the int cast, so a handle result of 1 with maxScore 5
        // gives 5; fractional products are truncated.
        computedScore = (int) (computedScore * question.getMaxScore());
        // The playback area appears only when inrole is true. Without a recorded student answer
        // the play icon stays INVISIBLE, keeping its space, and the no-answer marker shows
        // instead.
        if (inrole) {
            parent.setVisibility(View.VISIBLE);
            play.setVisibility(question.isStudentAnswerPath() ? VISIBLE : INVISIBLE);
            noAnswer.setVisibility(question.isStudentAnswerPath() ? GONE : VISIBLE);
            OnClickHelper.setOnClickListener(play, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards the click anyway and shows a "student did not do this question"
                    // toast.
                    if (!question.isStudentAnswerPath()) {
                        MessageHelper.showToast("学生未做此题");
                        return;
                    }
                    // The selected state doubles as play/stop toggle; playip clears it when
                    // playback ends or fails so the next tap plays again.
                    v.setSelected(!v.isSelected());
                    if (!v.isSelected()) {
                        ip.stop();
                    } else {
                        ip.play(question.getPath(), playip);
                    }
                }
            });
        } else {
            parent.setVisibility(View.GONE);
        }
        // Answers are stripped from the stem before rendering, since they are listed separately
        // below.
        content.setText(Html.fromHtml(HtmlUtil.dropAnswers(question.getQuestion().getStemContent()), new CustomImageGetter(), null));
        if (h != null) {
            try {
                for (AnswerDetail detail : h) {
                    // Each answer becomes a CheckView appended to the answers container; any
                    // failure while building them is logged and stops the remaining ones.
                    answers.addView(getchild(detail, ip));
                }
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }
        redo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickHelper.isFastDoubleClick(500)) return;
                if (ip instanceof IRedo) {
                    try {
                        ((IRedo) ip).redo(position[0]);
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }

                }
            }
        });

        // Buttons are hidden again when there is no listener, because showModifyScore(true) would
        // otherwise show controls that cannot submit.
        showModifyScore(isCanModifyScore);
        if (modifyScoreListener == null) {
            try {
                minusScoreIv.setVisibility(GONE);
                addScoreIv.setVisibility(GONE);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }


        // Reads showReportBtn as it is at this moment; later calls to setShowReportBtn do not
        // update the visibility.
        reportError.setVisibility(showReportBtn ? VISIBLE : GONE);
        reportError.setCallBack(new Action<String>() {
            @Override
            public void apply(String object) {
                ReportErrorDialog.getInstance(getContext(), question.getQuestion().getValidQuestionId()).show();
            }
        });

    }

    /**
     * Reveals the change-score icon and hands this view, as a ViewController, to the callback on a
     * click that is not a rapid repeat.
     */
    public void showChangeScore(OnChangeScoreCallback onChangeScoreCallback) {
        changeScoreIv.setVisibility(View.VISIBLE);
        changeScoreIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OnClickHelper.isFastDoubleClick()) {
                    onChangeScoreCallback.onChangeScoreClick("", 0, 100, 100, ViewSpeak.this);
                }
            }
        });
    }

    /**
     * Shared completion handler for the student-answer play button; over and fail both deselect
     * it, and progress is ignored.
     */
    private IPlay.IPlayOver playip = new IPlay.IPlayOver() {

        @Override
        public void over() {
            play.setSelected(false);
        }

        @Override
        public void fail() {
            play.setSelected(false);
        }

        @Override
        public void percent(float percent) {

        }
    };

    /**
     * The check layout is inflated without a parent, and the CheckView inside it is what gets
     * returned and added. Answers with a null or empty audio URL get no click handler, and
     * remove() is called on the view instead.
     */
    private View getchild(final AnswerDetail answerDetail, final IPlay ip) {

        CheckView p = (CheckView) LayoutInflater.from(context).inflate(R.layout.check, null).findViewById(R.id.check);
        p.setText(HtmlUtil.splitAndFilterString(answerDetail.getAnswerContent()));
        if (answerDetail.getAnswerAudioUrl() != null && !"".equals(answerDetail.getAnswerAudioUrl())) {
            OnClickHelper.setOnClickListener(p, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (!v.isSelected()) {
                        ip.stop();
                    } else {
                        // Each answer view gets its own completion handler, so only that view is
                        // deselected when its clip ends or fails.
                        ip.play(answerDetail.getAnswerAudioUrl(), new IPlay.IPlayOver() {
                            @Override
                            public void over() {
                                p.setSelected(false);
                            }

                            @Override
                            public void fail() {
                                p.setSelected(false);
                            }

                            @Override
                            public void percent(float percent) {
                            }
                        });
                    }
                }
            });
        } else {
            p.remove();
        }
        return p;
    }


    public int getSc() {
        return computedScore;
    }

    /**
     * Shared handler for the minus, plus and submit controls; taps within 500 ms of the previous
     * one are ignored.
     */
    @Override
    public void onClick(View v) {
        if (OnClickHelper.isFastDoubleClick(500)) return;
        int id = v.getId();
        if (id == R.id.minus_score_tv) {
            // Steps down by 0.1 only while the result stays at or above 0. The match against the
            // stored score is done on string forms, so 2.0 against 2.0 compares "2.0" with "2.0".
            if (scoreNum - 0.1 >= 0.0) {
                scoreNum = NumberUtil.changeDouble(scoreNum - 0.1);
                isShowOver(("" + scoreNum).equals("" + questionDetails.getQuestionScore()));
            }
        } else if (id == R.id.add_score_tv) {
            // Steps up only while the result stays within the question's maximum score; here the
            // match uses direct double equality.
            if (scoreNum + 0.1 <= questionDetails.getMaxScore()) {
                scoreNum = NumberUtil.changeDouble(scoreNum + 0.1);
                isShowOver((scoreNum == questionDetails.getQuestionScore()));
            }
        } else if (id == R.id.score_modify_tv) {
            // Submitting needs both a listener and an available network. On success the label
            // hides and the listener receives scoreNum; without a network an error toast asks the
            // user to check it.
            if (modifyScoreListener != null) {
                if (XHNetworkUtil.isNetworkAvailable(XhBaseApplication.getXhBaseApplication())) {
                    scoreModifyTv.setVisibility(View.GONE);
                    modifyScoreListener.modifyScore(scoreNum, questionDetails);
                } else {
                    CustomToastUtil.showErrorToast("请检查网络");
                }
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    private void isShowOver(boolean isOver) {
        score.setText(String.format(Locale.getDefault(), "%s", scoreNum));
        scoreModifyTv.setVisibility(isOver ? View.GONE : View.VISIBLE);
    }

    /**
     * Every invalidate also hides the submit label, so a redraw clears any pending "Done" prompt.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        scoreModifyTv.setVisibility(View.GONE);
    }

    /**
     * Replaces the edited value from outside and updates the display, without touching the submit
     * label.
     */
    public void setScore(Float score) {
        scoreNum = NumberUtil.changeDouble((double) score);
        this.score.setText(String.format(Locale.getDefault(), "%s", scoreNum));
    }

    public void setShowReportBtn(boolean showReportBtn) {
        this.showReportBtn = showReportBtn;
    }

    /**
     * ViewController entry point; it routes to setScore.
     */
    @Override
    public void changeScore(float score) {
        setScore(score);
    }
}
