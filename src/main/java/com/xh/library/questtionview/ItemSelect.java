/*
 * Renders one graded choice question as a row: the numbered stem as HTML, the learner's answer, a
 * right or wrong icon with the reference answer when wrong, and an optional listening-audio
 * player. setParams must be called after construction. It reads the answer pair through
 * getChoiceAnswer, records the score earned, resolves the audio path and starts an asynchronous
 * duration lookup. Playback goes through the caller's IPlay, which reports back through playip.
 * playip and the seek-bar callbacks share the duration field, which stays -1 until a length is
 * known and until then blocks seeking. Detaching from the window cancels any pending duration
 * lookup.
 */
package com.xh.library.questtionview;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.daoservices.question.QuestionService;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.utils.ListUtils;
import com.xh.library.questtionview.bean.ChoiceAnswer;
import com.xh.library.questtionview.util.RxHelper;
import com.xh.module_base.interfaces.IPlay;
import com.xh.module_base.interfaces.PlayAudio;
import com.xh.module_base.util.DrawableUtils;
import com.xh.module_base.util.HtmlUtil;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ItemSelect extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private TextView content;
    private TextView answer;
    //听力音频操作
    private LinearLayout audio;
    private ImageView play;
    private SeekBar sb;
    private TextView now, total;
    /**
     * Score earned by this question: the full score passed to setParams when the answer is right,
     * otherwise 0.
     */
    private float score;
    private ImageView img;
    private ImageView icon;
    private TextView right;
    private Context context;
    private RelativeLayout parent;
    /**
     * Audio length in whole seconds. -1 means it is not yet known, and onStopTrackingTouch ignores
     * drags until it is set.
     */
    private int duration = -1;
    private IPlay ip;
    private QuestionService qservise;
    /**
     * Pending duration lookup. It is disposed when a new lookup starts, when a duration arrives or
     * when the view detaches.
     */
    private Disposable getDurationDis;
    /**
     * Playback callback handed to every IPlay call, so that progress, end and failure update this
     * row's controls.
     */
    private IPlay.IPlayOverNew playip = new IPlay.IPlayOverNew() {
        @Override
        public void percent(float percent) {

        }

        // Takes the length from playback itself, converting milliseconds to seconds, which also
        // cancels the pending lookup. The seek bar only moves forward here, so a callback that
        // lags behind a drag does not pull it back. The position shows as mm:ss, so 75000 ms gives
        // "01:15".
        @Override
        public void percentNew(final int position, final int total, final float percent) {
            setDuration(total/1000);
            if (sb.getProgress() < percent) {
                sb.setProgress((int) percent);
            }
            final int duration = position / 1000;
            Log.e("duration", duration + "");
            now.setText(String.format("%02d:%02d", duration / 60, duration % 60));

        }

        // End and failure both reset the play toggle, the bar and the time label, so the next tap
        // starts from the beginning.
        @Override
        public void over() {
            play.setSelected(false);
            sb.setProgress(0);
            now.setText("00:00");
        }

        @Override
        public void fail() {
            play.setSelected(false);
            sb.setProgress(0);
            now.setText("00:00");
        }
    };

    public ItemSelect(Context context) {
        super(context);
        init(context);
    }

    public ItemSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public float getScore() {
        return score;
    }

    private void init(final Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_select, this);
        audio = view.findViewById(R.id.audio);
        play = view.findViewById(R.id.play);
        sb = view.findViewById(R.id.sb);
        now = view.findViewById(R.id.time_now);
        total = view.findViewById(R.id.time_total);
        content = view.findViewById(R.id.content);
        img = view.findViewById(R.id.img);
        icon = view.findViewById(R.id.icon);
        answer = view.findViewById(R.id.answer);
        right = view.findViewById(R.id.right_answer);
        parent = view.findViewById(R.id.parent);

        // Progress is kept as a percent of the length. The bar stays disabled until setDuration
        // learns the length.
        sb.setMax(100);
        sb.setEnabled(false);
        sb.setOnSeekBarChangeListener(this);
    }

    public void hideScore() {
        if (null != parent) {
            parent.setVisibility(GONE);
        }
    }

    /**
     * Builds the learner's answer from the question text, which holds URL-encoded JSON with text
     * and right fields. If that gives no right answer, the content of the first entry in the
     * question's answer list is used. With neither, the right field stays empty.
     */
    public ChoiceAnswer getChoiceAnswer(Questions question) {
        ChoiceAnswer ca = new ChoiceAnswer();
        String myAnswer = question.getText();
        if (!TextUtils.isEmpty(myAnswer)) {
            ChoiceAnswer mInfo = JsonUtil.fromUrlDecodeJson(myAnswer,
                    ChoiceAnswer.class);
            if (null != mInfo) {
                ca.setText(mInfo.getText());
                ca.setRight(mInfo.getRight());
            }
        }
        if (TextUtils.isEmpty(ca.getRight())) {
            List<Answer> answerList = ListUtils.safeNoNullList(question
                    .getAnswerList());
            if (!answerList.isEmpty()) {
                //javabean封装一个答案对象，content字段是答案
                Answer a = answerList.get(0);
                String right = a.getContent();
                if (!TextUtils.isEmpty(right)) {
                    ca.setRight(right);
                }
            }
        }
        return ca;
    }

    /**
     * Fills the row for one question. index is the number shown before the stem and score is the
     * points awarded when correct. playAudio, if given, is stopped before this row starts playing
     * so that two players do not run at once.
     */
    public void setParams(final Questions questions, final String basePath, float score, final int index, final IPlay ip, final PlayAudio playAudio) {
        this.ip = ip;
        final ChoiceAnswer ca = getChoiceAnswer(questions);
        // Unanswered questions show a fixed placeholder instead of answer text.
        answer.setText(ca.isAnswer() ? ca.getText() : "未做");
        if (ca.isRight()) {
            this.score = score;
            icon.setImageResource(R.mipmap.icon_right);
            right.setVisibility(GONE);
        } else {
            this.score = 0;
            icon.setImageResource(R.mipmap.icon_wrong);
            right.setVisibility(VISIBLE);
            // A wrong or unanswered question reveals the reference answer, or a fixed placeholder
            // when there is none.
            right.setText("参考答案：" + (ca.isHaveRight() ? ca.getRight() : "无"));
        }
        String htmlStr;
        qservise = SubjectDBUtil.getQuestionService(questions.getBookId());
        //题干内容为空时，改从题库服务中读取。
        try {
            // A missing question object or stem throws here. The exception is logged and treated
            // as an empty stem, so the question service is asked instead.
            htmlStr = questions.getQuestion().getStemContent().trim();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
            htmlStr = null;
        }
        if (htmlStr == null || "".equals(htmlStr)) {
            htmlStr = qservise.getContent(questions.getQuestion().getId());
        }
        // A leading paragraph tag is stripped and then re-added before the number. With index 3,
        // "<p>Choose..." becomes "<p>3.Choose..." instead of leaving the number in its own
        // paragraph.
        if (htmlStr.startsWith("<p>")) {
            htmlStr = htmlStr.substring(3);
        }

        Spanned sp = Html.fromHtml(HtmlUtil.dropAnswers("<p>" + index + "." + htmlStr), DrawableUtils.getImageGetter(), null);
        content.setText(sp);

        final String url = questions.getQuestion().getLocalListeningUrl();
        if (url != null && !"".equals(url)) {
            audio.setVisibility(VISIBLE);
            String finalUrl;
            // Paths starting with "/" are appended to basePath, http and https URLs are used as
            // they are, and other relative paths get a separator. With basePath "/sd", both
            // "/a.mp3" and "a.mp3" give "/sd/a.mp3".
            if (url.startsWith("/")) {
                finalUrl = basePath + url;
            } else {
                if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                    finalUrl = url;
                } else {
                    finalUrl = basePath + "/" + url;
                }
            }
            getDuration(finalUrl);
            String finalUrl1 = finalUrl;
            OnClickHelper.setOnClickListener(play, new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The play button's selected state acts as the toggle. Deselecting pauses.
                    // Selecting stops the other player and then plays from the seek bar's current
                    // percent.
                    v.setSelected(!v.isSelected());
                    if (!v.isSelected()) {
                        ip.pause(playip);
                    } else {

                        if (playAudio != null) {
                            playAudio.stop(play);
                        }
                        if (url.startsWith("/")) {
                            ip.play(finalUrl1, playip, sb.getProgress());
                        } else {
                            ip.play(finalUrl1, playip, sb.getProgress());
                        }

                    }
                }
            });
        } else {
            audio.setVisibility(GONE);
        }
        // The time labels reset on each bind. The total is filled in once setDuration runs.
        now.setText("00:00");
        total.setText("");
    }

    /**
     * Accepts a length in seconds and cancels any pending lookup, since the length is now known.
     * It then enables seeking. Negative values are ignored. For example, 185 s shows as "03:05".
     */
    private void setDuration(int duration) {
        cancelGetDuration();
        if (duration >= 0) {
            this.duration = duration;
            sb.setEnabled(true);
            final int minute = duration / 60;
            final int second = duration % 60;
            total.setText(String.format("%02d:%02d", minute, second));
        }
    }

    /**
     * Asks RxHelper for the audio length in milliseconds and delivers the result on the main
     * thread. A result of -1, a timeout after 10 seconds or any error leaves the length unknown.
     * Errors are turned into a Single that never emits, so nothing is reported.
     */
    private void getDuration(String finalUrl) {
        cancelGetDuration();
        getDurationDis = RxHelper.getDuration(finalUrl).timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).doOnSuccess(new Consumer<Long>() {
                    @Override
                    public void accept(final Long aLong) throws Exception {
                        if (-1 != aLong) {
                            setDuration(aLong.intValue() / 1000);
                        }
                    }
                }).onErrorResumeNext(Single.<Long>never()).subscribe();

    }

    private void cancelGetDuration() {
        if (null != getDurationDis && !getDurationDis.isDisposed()) {
            getDurationDis.dispose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelGetDuration();
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // Pauses playback while the user drags, so progress callbacks do not move the bar.
        if (ip != null) {
            ip.pause(playip);
        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Without a known length the dragged percent cannot be turned into a time, so the drop is
        // ignored.
        if (duration == -1) {
            return;
        }
        final int percent = seekBar.getProgress();
        //拖动位置对应的播放秒数
        final int duration = this.duration * percent / 100;

        // For a 200 s track dropped at 30, this shows 60 s as "01:00" and then asks the player to
        // seek to that percent.
        now.setText(String.format("%02d:%02d", duration / 60, duration % 60));
        if (ip != null) {
            ip.setProgress(percent, playip);
        }
    }
}
