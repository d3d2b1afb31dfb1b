/*
 * A compound view that shows one read-aloud question: its title, total points, the stem text, the
 * student's score, and buttons to play the student's recording, play a local listening file, redo
 * the question and report an error. init inflates the layout and binds the child views; setParams
 * then fills them from a Questions object and wires the click handlers. Every handler sends audio
 * through the supplied IPlay, and the playip and localip callbacks clear the selected state of
 * their button when playback ends or fails. setShowReportBtn must be called before setParams,
 * because setParams reads that flag only once. showChangeScore and changeScore let an outside
 * callback edit the displayed score.
 */
package com.xh.library.questtionview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.daoservices.question.QuestionService;
import com.xh.library.data.entity.question.Question;
import com.xh.library.questtionview.callback.OnChangeScoreCallback;
import com.xh.library.questtionview.callback.ViewController;
import com.xh.library.voicesdk.view.BabushkaText;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.interfaces.IPlay;
import com.xh.module_base.interfaces.IRedo;
import com.xh.module_base.media.MediaManager;
import com.xh.module_base.util.CompatDataUtil;
import com.xh.module_base.util.DrawableUtils;
import com.xh.module_base.util.HtmlUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.storageclient.ExamBookManager;
import com.xh.tingsd.commoncore.call.Action;
import com.xh.tingsd.commonui.widget.report.QuestionReportView;
import com.xh.xhcore.common.util.XHLog;

import java.util.Locale;

public class ViewRead extends LinearLayout implements ViewController {
    private TextView title;
    private TextView total;
    private TextView local;
    private BabushkaText content;
    private ImageView play;
    private TextView score;
    private RelativeLayout parent;
    private TextView redo;
    private Context context;
    private IPlay iplayListener;
    private QuestionReportView reportError;
    private ImageView changeScoreIv;
    /**
     * Score read from the question in setParams, returned by getScore and handed to the
     * change-score callback; changeScore does not update it.
     */
    private float mScore;
    private MediaManager mediaManager;
    private ImageView noAnswer;

    /**
     * 是否显示出错按钮
     */
    private boolean showReportBtn = false;

    public ViewRead(Context context) {
        super(context);
        init(context);
    }

    public ViewRead(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewRead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.mediaManager = new MediaManager();

        View view = LayoutInflater.from(context).inflate(R.layout.view_read, this);
        title = (TextView) view.findViewById(R.id.title);
        total = (TextView) view.findViewById(R.id.total);
        local = (TextView) view.findViewById(R.id.local);
        content = (BabushkaText) view.findViewById(R.id.content);
        play = (ImageView) view.findViewById(R.id.play);
        score = (TextView) view.findViewById(R.id.score);
        tvImages = (TextView) view.findViewById(R.id.tv_image);
        parent = (RelativeLayout) view.findViewById(R.id.parent);
        redo = (TextView) view.findViewById(R.id.redo);
        reportError = (QuestionReportView) view.findViewById(R.id.reportError);
        changeScoreIv = (ImageView) view.findViewById(R.id.change_score_iv);
        noAnswer = (ImageView) view.findViewById(R.id.no_answer);
    }

    /**
     * The null check on title only guards against calls made before init has bound the views; it
     * then hides both the total label and the whole score panel.
     */
    public void hideScore() {
        if (title != null) {
            total.setVisibility(GONE);
            parent.setVisibility(GONE);
        }
    }

    /**
     * Filled only in rich mode, and only when HtmlUtil.getBit finds an embedded image in the stem.
     */
    private TextView tvImages;

    /**
     * position is varargs and only the redo handler reads it, as position[0]; if it is empty, the
     * resulting exception is caught and logged by that handler, so redo does nothing.
     */
    public void setParams(final Questions questions, boolean showScore, boolean isRich, final String path, final IPlay ip, final int... position) {
        this.iplayListener = ip;
        // The redo button appears only when the player also implements IRedo; the redo handler
        // checks the same condition again.
        if (ip instanceof IRedo) {
            redo.setVisibility(VISIBLE);
        } else {
            redo.setVisibility(GONE);
        }
        title.setText(questions.getName());

        // %s accepts whatever type getMaxScore returns, formatted with the device's default
        // locale.
        total.setText(String.format(Locale.getDefault(),"（共%s分）", questions.getMaxScore()));
        String text = questions.getQuestion().getStemContent();
        // If the database has no matching question, text keeps its empty value and the stem
        // renders empty.
        if (TextUtils.isEmpty(text)) {
            //题干为空时从数据库读取
            QuestionService qservise = SubjectDBUtil.getQuestionService(questions.getBookId());
            Question mQuestion = qservise.getQuestion(questions.getQuestion().getId());
            if (mQuestion != null) {
                text = ExamBookManager.decrypt(mQuestion.getStemContent());
            }
        }
        mScore = questions.getQuestionScore();
        // Rich mode hands the filtered stem, with answers dropped, to CompatDataUtil and renders
        // any embedded base64 image separately in tvImages. Plain mode renders the stem as HTML,
        // with answers dropped, through the DrawableUtils image getter.
        if (isRich) {
            CompatDataUtil.handle(content, questions.getText(), HtmlUtil.splitAndFilterString(HtmlUtil.dropAnswers(text)), 2);
            String bit = HtmlUtil.getBit(text);
            if (!TextUtils.isEmpty(bit)) {
                // Wraps the base64 data in a PNG data-URI img tag followed by two line breaks, so
                // CustomImageGetter can resolve it into a drawable.
                String text1 = "<img src=\"data:image/png;base64," + bit + "\"/><br/>" + "<br/>";
                tvImages.setText(Html.fromHtml(text1, new CustomImageGetter(), null));
            }
        } else {
            content.setText(Html.fromHtml(HtmlUtil.dropAnswers(text), DrawableUtils.getImageGetter(), null));
        }

        if (showScore) {
            parent.setVisibility(VISIBLE);
            score.setText(String.valueOf(mScore));
            // The play button becomes INVISIBLE rather than GONE, so it keeps its space while the
            // no-answer icon takes its place.
            play.setVisibility(questions.isStudentAnswerPath() ? VISIBLE : INVISIBLE);
            noAnswer.setVisibility(questions.isStudentAnswerPath() ? GONE : VISIBLE);
            OnClickHelper.setOnClickListener(play, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!questions.isStudentAnswerPath()) {
                        MessageHelper.showToast("学生未做此题");
                        return;
                    }
                    // The selected state acts as a play/stop toggle: the first tap plays and the
                    // second stops. playip clears the state when playback ends or fails, so the
                    // next tap plays again.
                    view.setSelected(!view.isSelected());
                    if (!view.isSelected()) {
                        ip.stop();
                        return;
                    }
                    ip.play(questions.getPath(), playip);
                }
            });
        } else {
            parent.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(questions.getQuestion().getLocalListeningUrl())) {
            local.setVisibility(GONE);
        } else {
            local.setVisibility(VISIBLE);
        }
        OnClickHelper.setOnClickListener(local, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 500 ms of the previous one are ignored, so a double tap cannot start
                // and stop playback at once.
                if (OnClickHelper.isFastDoubleClick(500))
                    return;
                view.setSelected(!view.isSelected());
                if (!view.isSelected()) {
                    ip.stop();
                    return;
                }
                // The file path is the folder path joined with the question's relative URL, e.g.
                // "/data/book" and "a.mp3" give "/data/book/a.mp3"; localip resets the toggle when
                // playback finishes.
                ip.play(path + "/" + questions.getQuestion().getLocalListeningUrl(), localip);
            }
        });

        OnClickHelper.setOnClickListener(redo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        //查看是否显示出错反馈
        reportError.setVisibility(showReportBtn ? View.VISIBLE : View.GONE);
        reportError.setCallBack(new Action<String>() {
            @Override
            public void apply(String s) {
                // The dialog is keyed by the question's valid id, not its plain id.
                ReportErrorDialog.getInstance(getContext(), questions.getQuestion().getValidQuestionId()).show();
            }
        });
    }

    /**
     * The listener is wired only when this is called. The callback receives the current mScore and
     * this view as the ViewController, so it can write a new value back through changeScore.
     */
    public void showChangeScore(OnChangeScoreCallback callback) {
        changeScoreIv.setVisibility(View.VISIBLE);
        changeScoreIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses OnClickHelper's default debounce interval rather than the 500 ms used by
                // the other buttons.
                if (!OnClickHelper.isFastDoubleClick()) {
                    callback.onChangeScoreClick("", mScore, 100f, 100f, ViewRead.this);
                }
            }
        });
    }

    public float getScore() {
        return this.mScore;
    }

    public void setShowReportBtn(boolean showReportBtn) {
        this.showReportBtn = showReportBtn;
    }

    /**
     * Only the displayed text changes; getScore keeps returning the value set by setParams.
     */
    @Override
    public void changeScore(float score) {
        this.score.setText(String.valueOf(score));
    }

    /**
     * Completion listener for the local-file button: on success or failure it deselects that
     * button, and progress is ignored.
     */
    private IPlay.IPlayOver localip = new IPlay.IPlayOver() {
        @Override
        public void over() {
            local.setSelected(false);
        }

        @Override
        public void fail() {
            local.setSelected(false);
        }

        @Override
        public void percent(float f) {
        }
    };

    /**
     * Same as localip, but for the student-recording play button.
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
        public void percent(float f) {
        }
    };
}
