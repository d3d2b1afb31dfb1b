/*
 * Shows a group of questions: a title, the parent question's stem, and a RecyclerView with one row
 * per sub-question. Each row shows its stem, a score, play buttons and the decoded reference
 * answers. Callers must call setParams first, because it stores the parent question, the player
 * and the display flag that later methods read. The list is built once, the first time the window
 * becomes visible. All audio goes through the shared IPlay, and each play button tracks its
 * playing state with View.setSelected, which the player's over or fail callback clears.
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
import com.xh.module_base.interfaces.PlayAudio;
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
import com.xh.module_base.widget.SpaceItemDecoration;
import com.xh.tingsd.commoncore.call.Action;
import com.xh.tingsd.commonui.widget.report.QuestionReportView;
import com.xh.xhcore.common.util.XHLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Duihua extends LinearLayout {
    private TextView    title;
    private TextView    total;
    private TextView    content;
    private RecyclerView list;
    private Adapter      adapter;
    private Questions    q;
    private IPlay        ip;
    private RelativeLayout titles;
    /**
     * Maps an adapter position to the integer computed by getScore, before it is divided by 100.0
     * for display; it is filled only when a row's score is still the -1 value that means "not
     * scored".
     */
    private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    /**
     * When false, every row hides its my-answer block. setParams and hideScore set it, and it is
     * read each time a row binds.
     */
    private boolean      show        = true;
    private TextView     redo;
    /**
     * Set on the first visible window event so the adapter is built only once, even if the window
     * is hidden and shown again.
     */
    private boolean      add         = false;
    /**
     * Read only while rows bind, so a change shows up only when rows are bound again.
     */
    private boolean isShowSmall = false;
    private Context context ;
    private OnChangeScoreCallback onChangeScoreCallback;//修改成绩的回调
    PlayAudio playAudio;
    public Duihua(Context context) {
        super(context);
        init(context);
    }

    public Duihua(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Duihua(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context ;
        // Inflating with this view as parent attaches the layout's views directly to this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_sence, this);
        title = (TextView) view.findViewById(R.id.title);
        total = (TextView) view.findViewById(R.id.total);
        content = (TextView) view.findViewById(R.id.content);
        list = (RecyclerView) view.findViewById(R.id.list);
        titles = (RelativeLayout) view.findViewById(R.id.titles);
        redo = (TextView) view.findViewById(R.id.redo);
        reportError = (QuestionReportView) view.findViewById(R.id.reportError);
        initWorkRecycle();
    }

    private void initWorkRecycle() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        list.addItemDecoration(new SpaceItemDecoration(0));
        list.setItemAnimator(new NoAlphaItemAnimator());
        list.setLayoutManager(mLayoutManager);
    }

    /**
     * Rebinds all rows, because the change-score icon of each row is shown only while a callback
     * is set.
     */
    public void setOnChangeScoreCallback(OnChangeScoreCallback onChangeScoreCallback) {
        this.onChangeScoreCallback = onChangeScoreCallback;
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Reads q, so it only works after setParams. The large player is hidden whenever the parent
     * question has no local listening file, whatever the value of in.
     */
    public void setShowBigAudio(boolean in) {
        if (TextUtils.isEmpty(q.getQuestion().getLocalListeningUrl())) {
            findViewById(R.id.play_big_sound).setVisibility(View.GONE);
            return;
        }

        try {
            findViewById(R.id.play_big_sound).setVisibility(in ? View.VISIBLE : View.GONE);
            OnClickHelper.setOnClickListener(findViewById(R.id.play), new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Toggling selection first makes a second tap stop playback instead of
                    // starting it again.
                    v.setSelected(!v.isSelected());
                    if (!v.isSelected()) {
                        ip.stop();
                        return;
                    }
                    // The file path is the book folder, a slash, the book id, and then the stored
                    // relative listening path, which is added without another separator.
                    String sdcard = FileUtils.getBookPath() + "/" + q.getBookId();
                    ip.play(Uri.fromFile(new File(sdcard + q.getQuestion().getLocalListeningUrl())).getPath(), new IPlay.IPlayOver() {
                        @Override
                        public void over() {
                            findViewById(R.id.play).setSelected(false);
                        }

                        @Override
                        public void fail() {
                            findViewById(R.id.play).setSelected(false);
                        }

                        @Override
                        public void percent(float kb) {

                        }
                    });
                }
            });
        }catch (Exception e){
            XHLog.e("Exception",e.toString());
        }
    }

    /**
     * Only stores the flag, with no rebind.
     */
    public void setshowSmallAudio(boolean in){
            isShowSmall=in;
    }

    private boolean isShowChangeScore(){
        return onChangeScoreCallback!=null;
    }

    /**
     * 修改成绩
     */
    private void onChangeScoreChange(Questions questions, ViewController controller){
            // A fast repeated tap is dropped, so a single tap opens at most one score editor.
            if (OnClickHelper.isFastDoubleClick()) return;
                if (onChangeScoreCallback!=null){
                    // Passes the sub-question id, its current, maximum and lowest score, and a
                    // controller. The receiver calls the controller to push the new score back
                    // into the row.
                    onChangeScoreCallback.onChangeScoreClick(questions.getQuestion().getId(),questions.getQuestionScore(),questions.getMaxScore(),questions.getLowScore(),controller);
                }

    }

    private class Adapter extends BaseQuickAdapter<Questions, BaseViewHolder> {
        public Adapter(List<Questions> data) {
            super(R.layout.item_sence, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Questions item) {
            // The position numbers the row and keys the score cache in map.
            final int position = helper.getAdapterPosition();
            RelativeLayout myanswer = helper.getView(R.id.myanswer);
            if (show) {
                myanswer.setVisibility(View.VISIBLE);
            } else {
                myanswer.setVisibility(View.GONE);
            }
            // The change-score icon is visible only when a score callback exists and the student
            // has a recorded answer.
            helper.setGone(R.id.change_score_iv,isShowChangeScore()&&item.isStudentAnswerPath()) ;
            helper.getView(R.id.change_score_iv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChangeScoreChange(item, new ViewController() {
                        @Override
                        public void changeScore(float changeScore) {
                            // Updates both the model and the visible text, so a later rebind keeps
                            // the changed score instead of recomputing it.
                            item.setQuestionScore(changeScore);
                            helper.setText(R.id.score,String.valueOf(changeScore));
                        }
                    });
                }
            });


            final ImageView playSmall = helper.getView(R.id.play_question);
            if (TextUtils.isEmpty(item.getQuestion().getLocalListeningUrl())) {
                playSmall.setVisibility(View.GONE);
            } else {
                // The small per-row player needs both a listening file and the isShowSmall flag.
                playSmall.setVisibility(isShowSmall ? View.VISIBLE : View.GONE);
                OnClickHelper.setOnClickListener(playSmall, new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        v.setSelected(!v.isSelected());
                        if (!v.isSelected()) {
                            ip.stop();
                            return;
                        }
                        String sdcard = FileUtils.getBookPath() + "/" + q.getBookId();
                        ip.play(Uri.fromFile(new File(sdcard + item.getQuestion().getLocalListeningUrl())).getPath(), new IPlay.IPlayOver() {
                            @Override
                            public void over() {
                                playSmall.setSelected(false);
                            }

                            @Override
                            public void fail() {
                                playSmall.setSelected(false);
                            }

                            @Override
                            public void percent(float kb) {

                            }
                        });
                    }
                });
            }

            TextView text = helper.getView(R.id.text);
            // The stem gets a "<P>" and number prefix before dropAnswers runs, and substring(3)
            // then cuts the first three characters, the length of that "<P>" tag. If the stem is
            // at position 0, the text passed in starts "<P>1.".
            text.setText(Html.fromHtml(HtmlUtil.dropAnswers("<P>" + (position + 1) + "." + item.getQuestion().getStemContent()).substring(3), DrawableUtils.getImageGetter(), null));
            TextView pos = helper.getView(R.id.position);
            pos.setText((position + 1) + ".");
            ImageView playAnswer = helper.getView(R.id.play_answer);
            TextView score = helper.getView(R.id.score);
            float aScore = item.getQuestionScore();
            // -1 marks a sub-question with no score yet. A cached value from map is used when
            // present; otherwise getScore computes and caches one. For example, a cached 150 goes
            // to NumberUtil.div with 100.0 and scale 1.
            if (-1 == aScore) {
                if (map.containsKey(position)) {
                    aScore = (float) NumberUtil.div(map.get(position), 100.0, 1);
                } else {
                    aScore = (float) NumberUtil.div(getScore(position, item), 100.0, 1);
                }
            }

            // Writing the score back means later binds of this row skip the -1 branch.
            item.setQuestionScore(aScore);
            score.setText(String.valueOf(aScore));

            // INVISIBLE rather than GONE keeps the button's space, so rows stay aligned whether or
            // not the student answered.
            playAnswer.setVisibility(item.isStudentAnswerPath() ? View.VISIBLE : View.INVISIBLE);
            helper.setGone(R.id.no_answer,!item.isStudentAnswerPath());
            OnClickHelper.setOnClickListener(playAnswer, new OnClickListener() {
                @Override
                public void onClick(final View v) {

                    if(!item.isStudentAnswerPath()){
                        MessageHelper.showToast("学生未做此题");
                        return;
                    }
                    // A start of playback happens only after the selection flips to true; a tap on
                    // a playing button stops the shared player.
                    v.setSelected(!v.isSelected());
                    if (!v.isSelected()) {
                        ip.stop();
                    } else {
                        // Before the new audio starts, the optional PlayAudio gets this button and
                        // is told it is the last view that played.
                        if (playAudio!=null){
                            playAudio.stop(playAnswer);
                            playAudio.getLastPlayView(v);
                        }
                        ip.play(item.getPath(), new IPlay.IPlayOver() {
                            @Override
                            public void over() {
                                if (playAnswer != null) {
                                    playAnswer.setSelected(false);
                                }
                            }

                            @Override
                            public void fail() {
                                if (playAnswer != null) {
                                    playAnswer.setSelected(false);
                                }
                            }

                            @Override
                            public void percent(float kb) {

                            }
                        });
                    }
                }
            });

            // Rows are recycled, so every child after index 0 is removed before the answers are
            // added again. Removing from the end keeps the remaining indexes valid while the loop
            // runs.
            LinearLayout answers = (LinearLayout) helper.getView(R.id.answers);
            int count = answers.getChildCount();
            if (count > 1) {
                for (int i = count - 1; i > 0; --i) {
                    answers.removeViewAt(i);
                }
            }


            Answer answer = item.getAnswer();
            // A sub-question with no answer keeps only the first child, and the binding stops
            // here.
            if (answer == null) return;
            List<AnswerDetail> answerDetails = new ArrayList<>();
            // Content type 3 is decoded as one object and type 5 as a list. Any other type tries a
            // list first and falls back to a single object if that throws. Decode errors are
            // logged, and the list may end up empty.
            switch (answer.getContentType()) {
                case 3:
                    try {
                        AnswerDetail answerDetail = JsonUtil.fromUrlDecodeJson(answer.getContent(), AnswerDetail.class);
                        answerDetails.add(answerDetail);
                    } catch (Exception e) {
                        XHLog.e("Exception",e.toString());
                    }
                    break;
                case 5:
                    try {
                        answerDetails = JsonUtil.listFromUrlDecodeJson(answer.getContent(), new TypeToken<List<AnswerDetail>>() {
                        }.getType());
                    } catch (Exception e) {
                        XHLog.e("Exception",e.toString());
                    }
                    break;
                default:
                    try {
                        answerDetails = JsonUtil.listFromUrlDecodeJson(answer.getContent(), new TypeToken<List<AnswerDetail>>() {
                        }.getType());
                    } catch (Exception e) {
                        XHLog.e("Exception",e.toString());
                        try {
                            AnswerDetail answerDetail = JsonUtil.fromUrlDecodeJson(answer.getContent(), AnswerDetail.class);
                            answerDetails.add(answerDetail);
                        } catch (Exception e1) {
                            XHLog.e("Exception",e.toString());
                        }
                    }
                    break;
            }

            // Each decoded detail is appended after the kept first child, as one CheckView.
            for (AnswerDetail d : answerDetails) {
                if (!"".equals(d)) {
                    answers.addView(getView(d));
                }
            }
        }
    }

    private CheckView getView(final AnswerDetail answer) {
        // The layout is inflated with no parent and only the CheckView inside it is used. The
        // caller then adds that view to a row.
        CheckView c = (CheckView) LayoutInflater.from(context).inflate(R.layout.check, null).findViewById(R.id.check);
        // Two trailing spaces follow the trimmed, filtered answer text.
        c.setText(HtmlUtil.splitAndFilterString(answer.getAnswerContent()).trim() + "  ");
        // Only details with a non-empty audio URL get a click listener that plays them; the others
        // go through c.remove().
        if (answer.getAnswerAudioUrl() != null && !"".equals(answer.getAnswerAudioUrl())) {
            OnClickHelper.setOnClickListener(c, new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.setSelected(!v.isSelected());
                    if (!v.isSelected()) {
                        ip.stop();
                        return;
                    }
                    if (playAudio!=null){
                        playAudio.stop(c);
                        playAudio.getLastPlayView(c);
                    }
                    ip.play(answer.getAnswerAudioUrl(), new IPlay.IPlayOver() {
                        @Override
                        public void over() {
                            // v is the CheckView itself, so finishing or failing playback clears
                            // its selected state.
                            v.setSelected(false);
                        }

                        @Override
                        public void fail() {
                            v.setSelected(false);
                        }

                        @Override
                        public void percent(float kb) {

                        }
                    });
                }
            });
        } else {
            c.remove();
        }
        return c;
    }

    /**
     * Does nothing if the total view is missing. Otherwise it hides the total and, through show,
     * every row's my-answer block.
     */
    public void hideScore() {
        if (total != null) {
            total.setVisibility(GONE);
            show = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both short overloads pass true for show. The second one also stores the PlayAudio that row
     * buttons notify before they play.
     */
    public void setParams(Questions q, String number, IPlay ip, final int position, final int... positions) {
        setParams(q, true, number, ip, position, positions);
    }

    public void setParams(Questions q, String number, IPlay ip, final int position, PlayAudio playAudio,  final int... positions) {
        this.playAudio = playAudio;
        setParams(q, true, number, ip, position, positions);
    }

    /**
     * Must run before the view first becomes visible, since onWindowVisibilityChanged reads q. It
     * also reads showReportBtn, so setShowReportBtn must be called earlier for the report button
     * to appear.
     */
    public void setParams(Questions q, boolean show, String number, IPlay ip, final int position, final int... positions) {
        // The redo button is shown only when the player also implements IRedo.
        if (ip instanceof IRedo) {
            redo.setVisibility(VISIBLE);
        } else {
            redo.setVisibility(GONE);
        }
        redo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the last one are ignored.
                if (OnClickHelper.isFastDoubleClick(500)) return;
                // Redo uses the first extra position. If no positions were passed, indexing
                // throws, and the catch below logs it instead of crashing.
                if (ip instanceof IRedo) {
                    try {
                        ((IRedo) ip).redo(positions[0]);
                    } catch (Exception e) {
                        XHLog.e("Exception",e.toString());
                    }
                }
            }
        });
        reportError.setVisibility(showReportBtn?VISIBLE:GONE);


        reportError.setCallBack(new Action<String>() {
            @Override
            public void apply(String s) {
                // The dialog is built from the question passed to this call, not the field, and
                // uses its valid question id.
                ReportErrorDialog.getInstance(getContext(),q.getQuestion().getValidQuestionId()).show();
            }
        });

        this.q = q;
        this.ip = ip;
        this.show = show;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // visibility 0 is View.VISIBLE, so hidden or gone events, and every event after the first
        // build, return at once.
        if (add||visibility!=0){
            return;
        }
        add = true;
        // The title is set even when there are no sub-questions; in that case the stem, header and
        // list are skipped.
        title.setText(q.getName());
        List<Questions> sons = q.getSons();
        if(sons==null)return;
        content.setText(Html.fromHtml(HtmlUtil.dropAnswers(q.getQuestion().getStemContent()), DrawableUtils.getImageGetter(), null));
        titles.setVisibility(View.VISIBLE);
        // The adapter wraps the sons list from the model, and rows write their scores into those
        // same objects.
        adapter = new Adapter(sons);
        list.setAdapter(adapter);
    }

    /**
     * Shows the total score in a full-width parenthesised label and reveals the header row.
     */
    public void setScore(float score) {
        total.setText("（共" + score + "分）");
        titles.setVisibility(View.VISIBLE);
    }

    /**
     * Returns 0 without caching when the answer is missing or decodes to nothing. In both cases it
     * shows an error toast and logs any failure to show it.
     */
    private int getScore(int position, Questions q) {
        Answer answer = q.getAnswer();
        if (answer == null) {
            try {
                AppUtils.showToast("题目出错，请退出重试");
            }catch (Exception e){
                XHLog.e("Exception",e.toString());
            }
            return 0;
        }


        List<AnswerDetail> answerDetails = new ArrayList<>();
        // Same decoding rules by content type as in convert, so scoring and display read the
        // answer list the same way.
        switch (answer.getContentType()) {
            case 3:
                try {
                    AnswerDetail answerDetail = JsonUtil.fromUrlDecodeJson(answer.getContent(), AnswerDetail.class);
                    answerDetails.add(answerDetail);
                } catch (Exception e) {
                    XHLog.e("Exception",e.toString());
                }
                break;
            case 5:
                try {
                    answerDetails = JsonUtil.listFromUrlDecodeJson(answer.getContent(), new TypeToken<List<AnswerDetail>>() {
                    }.getType());
                } catch (Exception e) {
                    XHLog.e("Exception",e.toString());
                }
                break;
            default:
                try {
                    answerDetails = JsonUtil.listFromUrlDecodeJson(answer.getContent(), new TypeToken<List<AnswerDetail>>() {
                    }.getType());
                } catch (Exception e) {
                    XHLog.e("Exception",e.toString());
                    try {
                        AnswerDetail answerDetail = JsonUtil.fromUrlDecodeJson(answer.getContent(), AnswerDetail.class);
                        answerDetails.add(answerDetail);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
        }

        if (answerDetails == null || answerDetails.size() == 0) {
            try {
                AppUtils.showToast("题目出错，请退出重试");
            }catch (Exception e){
                XHLog.e("Exception",e.toString());
            }
            return 0;
        }


        String joined = "";

        // Each answer's filtered text is appended with a leading slash. For answers "a" and "b"
        // the string becomes "/a/b", and substring(1) below turns it into "a/b".
        for (AnswerDetail d : answerDetails) {
            joined += "/" + HtmlUtil.splitAndFilterString(d.getAnswerContent());
        }
        try {
            joined = joined.substring(1);
        }catch (Exception e){
            XHLog.e("Exception",e.toString());
        }
        // Compares the sub-question's text with the joined answers, passing null and 3 as the
        // other arguments.
        int s = CompatDataUtil.handle(null, q.getText(), joined, 3);
        // 按整道大题的满分折算
        int c = (int) (Duihua.this.q.getMaxScore() * s);
        // Duihua.this.q is the parent group; the parameter q is the sub-question. If handle
        // returns 50 and the parent maximum is 3.0, c is 150, which is cached here and shown as
        // div(150, 100.0, 1).
        map.put(position, c);
        return c;
    }

    /**
     * Found in init; its visibility and click action are set in setParams.
     */
    private QuestionReportView reportError;//纠错按钮

    private boolean showReportBtn = false;

    /**
     * Only stores the flag. setParams reads it when it sets the report button's visibility.
     */
    public void setShowReportBtn(boolean show){
        this.showReportBtn = show;
    }

}
