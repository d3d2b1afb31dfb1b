/*
 * Shows one scene-dialogue question group: a title with the total score, an optional group audio
 * button, the stem, and a list of sub-questions with their own audio, the student's recording, a
 * score and the reference answers. setParams stores the group, the player and the score-row flag,
 * and wires the redo and report buttons. The visible content is filled in only when the window
 * becomes visible, which builds an Adapter over the sub-questions. Every play button shares the
 * single IPlay instance, and parsed scores are cached per position in map. setShowReportBtn must
 * be called before setParams, and setParams before the view is shown.
 */
package com.xh.library.questtionview;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.AnswerDetail;
import com.xh.library.questtionview.callback.OnChangeScoreCallback;
import com.xh.library.questtionview.callback.ViewController;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.interfaces.IPlay;
import com.xh.module_base.interfaces.IRedo;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.CompatDataUtil;
import com.xh.module_base.util.DrawableUtils;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.HtmlUtil;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_base.util.NoAlphaItemAnimator;
import com.xh.module_base.util.NumberUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.tingsd.commoncore.call.Action;
import com.xh.tingsd.commonui.widget.report.QuestionReportView;
import com.xh.xhcore.common.util.XHLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 情景对话中的某一个大题：包括了标题，播放按钮，描述，以及每一小题（包括播放按钮，题干，得分，答案及播放按钮）。
 */
public class ViewSence extends LinearLayout {
    // 上下文
    private Context context;
    // 小题
    private Adapter adapter;

    private TextView title;
    private TextView total;
    private TextView content;
    private TextView redo;
    private RecyclerView list;
    private QuestionReportView reportError;
    /**
     * When set, a change-score icon appears on sub-questions that have a student recording.
     */
    private OnChangeScoreCallback onChangeScoreCallback;

    private int last = -1;
    // 得分情况
    private Map<Integer, Integer> map = new HashMap<>();
    // 是否显示
    private boolean show = true;
    private boolean add = false;
    /**
     * Set by setParams; read for the title, the book folder and the max score that scales every
     * sub-question's score.
     */
    private Questions q;
    // 播放接口实例
    private IPlay ip;
    /**
     * Stored by the four-argument setParams but not read anywhere in this class.
     */
    private int viewType;

    @Deprecated
    private int type = -1;

    public ViewSence(Context context) {
        super(context);
        init(context);
    }

    public ViewSence(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public ViewSence(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_sence, this);
        title = (TextView) view.findViewById(R.id.title);
        total = (TextView) view.findViewById(R.id.total);
        content = (TextView) view.findViewById(R.id.content);
        redo = (TextView) view.findViewById(R.id.redo);
        list = (RecyclerView) view.findViewById(R.id.list);
        reportError = (QuestionReportView) view.findViewById(R.id.reportError);
        initWorkRecycle();
    }

    private void initWorkRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        list.setItemAnimator(new NoAlphaItemAnimator());
        list.setLayoutManager(linearLayoutManager);
        list.setNestedScrollingEnabled(false);
    }

    /**
     * Rebinds existing rows so each change-score icon is shown or hidden to match the new
     * callback.
     */
    public void setOnChangeScoreCallback(OnChangeScoreCallback onChangeScoreCallback) {
        this.onChangeScoreCallback = onChangeScoreCallback;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean isShowChangeScore(){
        return onChangeScoreCallback != null;
    }

    /**
     * Ignores rapid repeat taps, then passes the sub-question's id, current, max and low scores to
     * the callback together with a controller that writes the new score back into the row.
     */
    private void onChangeScoreChange(Questions item,ViewController controller){
        if (!OnClickHelper.isFastDoubleClick()){
            if (onChangeScoreCallback != null) {
                onChangeScoreCallback.onChangeScoreClick(item.getQuestion().getId(), item.getQuestionScore(), item.getMaxScore(), item.getLowScore(), controller);
            }
        }
    }

    /**
     * 获取小题的答案对应的checkbox材料
     *
     * @param an 答案
     */
    private CheckView getView(final AnswerDetail an) {
        // Inflated with no parent so the CheckView can be added to the row's answers container
        // later.
        View layout = LayoutInflater.from(context).inflate(R.layout.check, null);
        final CheckView checkView = (CheckView) layout.findViewById(R.id.check);

        checkView.setText(HtmlUtil.splitAndFilterString(an.getAnswerContent()).trim() + "  ");

        // Answers without an audio URL get no click listener. With one, the selected state works
        // as a play/stop toggle on the shared player, and finishing or failing playback clears it.
        if (an.getAnswerAudioUrl() == null || "".equals(an.getAnswerAudioUrl())) {
            checkView.remove();
        } else {
            OnClickHelper.setOnClickListener(checkView, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (!v.isSelected()) {
                        ip.stop();
                    } else {
                        ip.play(an.getAnswerAudioUrl(), new IPlay.IPlayOver() {
                            @Override
                            public void over() {
                                checkView.setSelected(false);
                            }

                            @Override
                            public void percent(float v) {
                            }

                            @Override
                            public void fail() {
                                checkView.setSelected(false);
                            }
                        });
                    }
                }
            });

        }
        return checkView;
    }

    /**
     * 隐藏分数
     */
    public void hideScore() {
        // Scores are hidden only if the total view exists; show controls each row's student-answer
        // block, so the rows are rebound.
        if (total != null) {
            total.setVisibility(GONE);
            show = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /* 设置填充数据
    *
    * @param q 对应的大题
    * @param show 是否显示
    * @param ip 播放接口
    * @param position 对应习题的位置
    */
    public void setParams(int viewType, @Deprecated int type, final Questions q, final String path, final IPlay ip, final int... position) {
        // Delegates with show fixed to true, so the score rows stay visible unless hideScore is
        // called later.
        this.viewType = viewType;
        this.type = type;
        setParams(q, true, path, ip, position);
    }
    public void setParams(final Questions q, boolean show, final String path, final IPlay ip, final int... position ) {

        // The redo button is visible only when the player also implements IRedo.
        if (ip instanceof IRedo) {
            redo.setVisibility(VISIBLE);
        } else {
            redo.setVisibility(GONE);
        }

        redo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (OnClickHelper.isFastDoubleClick(500L)) {
                    return;
                }
                // Redoes the first index passed in position; if no index was passed, the array
                // access throws and the exception is only logged.
                if (ip instanceof IRedo) {
                    try {
                        ((IRedo) ip).redo(position[0]);
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                }
            }
        });
        // Reads showReportBtn at this moment, so a later setShowReportBtn call has no effect until
        // setParams runs again.
        reportError.setVisibility(showReportBtn?VISIBLE:GONE);
        reportError.setCallBack(new Action<String>() {
            @Override
            public void apply(String s) {
                ReportErrorDialog
                        .getInstance(getContext(), q.getQuestion().getValidQuestionId())
                        .show();
            }
        });
        // The redo listener captures the ip parameter directly, while the play buttons read this
        // field when they are tapped.
        this.ip = ip;
        this.show = show;
        this.q = q;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Population happens here rather than in setParams, so setParams only stores data and
        // binding waits until the window is visible; without q there is nothing to show.
        if (!add && visibility == VISIBLE) {
            if (q == null) {
                return;
            }
            title.setText(q.getName());
            // Total equals max score per sub-question times the number of sub-questions, e.g. max
            // 5 with 4 sub-questions shows 20; no sub-questions gives 0.
            total.setText("（共" + (q.getMaxScore() * (q.getSons() == null ? 0 : q.getSons().size())) + "分）");

            if (!TextUtils.isEmpty(q.getQuestion().getLocalListeningUrl())) {
                findViewById(R.id.play_big_sound).setVisibility(VISIBLE);
                OnClickHelper.setOnClickListener(findViewById(R.id.play), new OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // The listening URL is appended straight after the book folder with no
                        // separator added.
                        String path1 = FileUtils.getBookPath() + "/" + q.getBookId();
                        Uri uri = Uri.fromFile(new File(path1 + q.getQuestion().getLocalListeningUrl()));
                        // The button's selected state is the play/stop toggle; end-of-playback and
                        // failure callbacks reset it.
                        v.setSelected(!v.isSelected());
                        if (!v.isSelected()) {
                            ip.stop();
                        } else {
                            ip.play(uri.getPath(), new IPlay.IPlayOver() {
                                @Override
                                public void over() {
                                    if (v != null)
                                        v.setSelected(false);
                                }

                                @Override
                                public void percent(float v) {
                                }

                                @Override
                                public void fail() {
                                    if (v != null)
                                        v.setSelected(false);
                                }
                            });

                        }
                    }
                });
            } else {
                findViewById(R.id.play_big_sound).setVisibility(GONE);
            }
            // The stem is rendered as HTML with the answers dropped, and its images are loaded
            // through the shared image getter.
            content.setText(Html.fromHtml(HtmlUtil.dropAnswers(q.getQuestion().getStemContent()), DrawableUtils.getImageGetter(), null));
            final List<Questions> sons = q.getSons();
            // Without sub-questions no adapter is attached and the list stays empty.
            if (sons == null) {
                return;
            }

            adapter = new Adapter(sons);
            this.list.setAdapter(adapter);
        }
    }

    /**
     * Parses the reference answers the same way convert does, joins them, and scores the student's
     * text against them. Missing or unparsable answers show a toast and yield 0 without caching.
     */
    private int getScore(int position, Questions item) {
        int total = 0;
        Answer answer = item.getAnswer();
        if (answer == null) {
            try {
                AppUtils.showToast("题目出错，请退出重试");

            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            return 0;
        }
        List<AnswerDetail> list = new ArrayList<>();
        int contentType = answer.getContentType();
        // 3：单个答案；5：答案列表；其他先按列表解析，失败再按单个答案解析
        switch (contentType) {
            case 3:
                try {
                    list.add(JsonUtil.fromUrlDecodeJson(answer.getContent(), AnswerDetail.class));
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
                break;
            case 5:
                try {
                    list = JsonUtil.listFromUrlDecodeJson(answer.getContent(), new TypeToken<List<AnswerDetail>>() {
                    }.getType());
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
                break;
            default:
                try {
                    list = JsonUtil.listFromUrlDecodeJson(answer.getContent(), new TypeToken<List<AnswerDetail>>() {
                    }.getType());
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                    try {
                        list.add(JsonUtil.fromUrlDecodeJson(answer.getContent(), AnswerDetail.class));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                break;
        }
        // The parser can return null as well as an empty list, so both cases are checked.
        if (list == null || list.size() == 0) {
            try {
                AppUtils.showToast("题目出错，请退出重试");
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            return 0;
        }
        // Joins answer contents with slashes, e.g. "yes" and "yeah" give "/yes/yeah", and
        // substring(1) then yields "yes/yeah".
        String way = "";
        for (AnswerDetail s : list) {
            way += "/" + s.getAnswerContent();
        }
        try {
            way = way.substring(1);
            total = CompatDataUtil.handle(null, item.getText(), way, 3);

            // Scales by the group's max score, not the sub-question's, and the result is cached by
            // adapter position; a failure here leaves total at 0 and nothing cached.
            total = (int) (total * (q.getMaxScore()));
            map.put(position, total);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }

        return total;
    }

    private boolean showReportBtn;

    public void setShowReportBtn(boolean showReportBtn) {
        this.showReportBtn = showReportBtn;
    }

    /**
     * Binds each sub-question row. Playback flags are kept on the Questions items so recycled rows
     * restore button state on rebind.
     */
    private class Adapter extends BaseQuickAdapter<Questions, BaseViewHolder> {
        public Adapter(List<Questions> sons) {
            super(R.layout.item_sence, sons);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Questions item) {

            // The adapter position keys both the displayed question number and the score cache in
            // map.
            final int position = helper.getAdapterPosition();
            RelativeLayout me = helper.getView(R.id.myanswer);
            if (show) {
                me.setVisibility(VISIBLE);
            } else {
                me.setVisibility(GONE);
            }

            TextView question_num = helper.getView(R.id.question_num);
            question_num.setText("问题" + (position + 1));
            final ImageView playQuestion = helper.getView(R.id.play_question);

            playQuestion.setSelected(item.isQuestionPlay());

            String path = FileUtils.getBookPath() + "/" + q.getBookId();

            // The change-score icon needs both a callback and a student recording.
            helper.setGone(R.id.change_score_iv, isShowChangeScore() && item.isStudentAnswerPath());

            helper.getView(R.id.change_score_iv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The controller stores the new score on the item, so later binds skip
                    // recomputation because the score is no longer -1.
                    onChangeScoreChange(item, new ViewController() {
                        @Override
                        public void changeScore(float v) {
                            item.setQuestionScore(v);
                            helper.setText(R.id.score,String.valueOf(v));
                        }
                    });
                }
            });

            if (!TextUtils.isEmpty(item.getQuestion().getLocalListeningUrl())) {
                playQuestion.setVisibility(VISIBLE);
                OnClickHelper.setOnClickListener(playQuestion, new OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        Uri uri = Uri.fromFile(new File(path + item.getQuestion().getLocalListeningUrl()));
                        // Toggles this row's button and records the state on the item; end or
                        // failure clears the flag and rebinds every row so the button redraws
                        // unselected.
                        v.setSelected(!v.isSelected());
                        if (!v.isSelected()) {
                            ip.stop();
                            item.setQuestionPlay(false);
                        } else {
                            item.setQuestionPlay(true);
                            ip.play(uri.getPath(), new IPlay.IPlayOver() {
                                @Override
                                public void over() {
                                    item.setQuestionPlay(false);
                                    list.getAdapter().notifyDataSetChanged();
                                }

                                @Override
                                public void percent(float v) {
                                }

                                @Override
                                public void fail() {
                                    item.setQuestionPlay(false);
                                    list.getAdapter().notifyDataSetChanged();

                                }
                            });

                        }
                    }
                });
            } else {
                playQuestion.setVisibility(GONE);
            }

            ((TextView) helper.getView(R.id.text)).setText(Html.fromHtml(HtmlUtil.dropAnswers(item.getQuestion().getStemContent()), DrawableUtils.getImageGetter(), null));

            ((TextView) helper.getView(R.id.position)).setText((position + 1) + ".");


            ImageView play_answer = helper.getView(R.id.play_answer);

            TextView score = helper.getView(R.id.score);
            // -1 marks a score not yet computed. A cached value from map is used first, otherwise
            // getScore runs. The stored value is divided by 100 to one decimal place, e.g. a
            // cached 85 becomes about 0.9 or 0.8 depending on NumberUtil's rounding.
            float tempScore = item.getQuestionScore();

            if (-1 == tempScore) {
                if (map.containsKey(position)) {
                    tempScore = NumberUtil.div((double) map.get(position), 100.0, 1);
                } else {
                    tempScore = NumberUtil.div((double) getScore(position, item), 100.0, 1);
                }
            }
            // Writing the score back means later binds reuse it instead of parsing the answer
            // again.
            item.setQuestionScore(tempScore);
            score.setText(String.valueOf(tempScore));

            if (item.isAnswerPlay()) {
                play_answer.setEnabled(true);
                play_answer.setImageResource(R.drawable.play);
                play_answer.setSelected(true);
            } else {
                play_answer.setEnabled(true);
                play_answer.setImageResource(R.drawable.play);
            }
            // Selection follows the item's answer-play flag, so a recycled row reflects the
            // current playback.
            play_answer.setSelected(item.isAnswerPlay());
            // INVISIBLE keeps the button's space in the layout while the no-answer label is shown
            // instead.
            play_answer.setVisibility(item.isStudentAnswerPath() ? VISIBLE : INVISIBLE);
            helper.setGone(R.id.no_answer, !item.isStudentAnswerPath());


            OnClickHelper.setOnClickListener(play_answer, new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Even when hidden, the button still shows a message if the student has no
                    // recording.
                    if (!item.isStudentAnswerPath()) {
                        MessageHelper.showToast("学生未做此题");
                    } else {
                        if (v.isSelected()) {
                            ip.stop();
                            item.setAnswerPlay(false);
                            v.setSelected(false);
                        } else {
                            item.setAnswerPlay(true);
                            v.setSelected(true);
                            // Plays the student's recording from the item's path; end or failure
                            // clears the flag and rebinds all rows.
                            ip.play(item.getPath(), new IPlay.IPlayOver() {
                                @Override
                                public void over() {
                                    item.setAnswerPlay(false);
                                    list.getAdapter().notifyDataSetChanged();
                                }

                                @Override
                                public void percent(float v) {
                                }

                                @Override
                                public void fail() {
                                    item.setAnswerPlay(false);
                                    list.getAdapter().notifyDataSetChanged();
                                }
                            });

                        }
                    }
                }
            });

            LinearLayout answers = helper.getView(R.id.answers);
            int count = answers.getChildCount();
            // Rows are recycled, so answer views added by an earlier bind are removed; the first
            // child is kept.
            if (count > 1) {
                for (int i = count - 1; i > 0; i--) {
                    answers.removeViewAt(i);
                }
            }
            Answer answer = item.getAnswer();
            if (answer == null) {
                return;
            }
            List<AnswerDetail> list = new ArrayList<>();
            int contentType = answer.getContentType();

            // Uses the same content-type rules as getScore: 3 is a single answer, 5 is a list, and
            // any other type tries the list form first, then the single form.
            switch (contentType) {
                case 3:
                    try {
                        list.add(JsonUtil.fromUrlDecodeJson(answer.getContent(), AnswerDetail.class));
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                    break;
                case 5:
                    try {
                        list = JsonUtil.listFromUrlDecodeJson(answer.getContent(), new TypeToken<List<AnswerDetail>>() {
                        }.getType());
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                    break;
                default:
                    try {
                        list = JsonUtil.listFromUrlDecodeJson(answer.getContent(), new TypeToken<List<AnswerDetail>>() {
                        }.getType());
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                        try {
                            list.add(JsonUtil.fromUrlDecodeJson(answer.getContent(), AnswerDetail.class));
                        } catch (Exception e2) {
                            XHLog.e("Exception", e.toString());
                        }
                    }
                    break;
            }
            // The parser may return null, in which case no answer views are added.
            if (list == null) {
                return;
            }
            // Each reference answer becomes a CheckView that can play its own audio through the
            // shared player.
            for (AnswerDetail answerDetail : list) {
                if (!"".equals(answerDetail)) {
                    answers.addView(getView(answerDetail));
                }
            }

        }

    }
}
