/*
 * Renders one compound listening question: a header with the question name, a collapsible template
 * description, an optional main audio bar, the stem and its explanation, followed by one child
 * view per son question, either a blank question or a voice question. Views are inflated by init
 * in every constructor, and only the Builder constructor copies data in and calls buildView. All
 * playback goes through the static MediaWraper player. The static currentPlayView and lastPlayView
 * fields hold the selected play button for every instance, and playerCallback updates that
 * selection and this instance's progress bar on player events. Playback is stopped, and the
 * callback removed, when the view is detached; playback is also stopped whenever its visibility
 * changes. In scene type 2 the children show student replies, scores and recordings from
 * homeWorkList and each son's text JSON; in other scene types they show the standard answers.
 */
package com.xh.library.questtionview.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.Template;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.AnswerDetail;
import com.xh.library.data.entity.question.Question;
import com.xh.library.questtionview.R;
import com.xh.library.questtionview.bean.BlankAnswer;
import com.xh.library.questtionview.util.BlankSpanUtil;
import com.xh.library.voicesdk.utils.JsonUtil;
import com.xh.module_base.interfaces.IPlay;
import com.xh.module_base.media.MediaWraper;
import com.xh.module_base.service.PlayerCallback;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.HtmlUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.TimeUtil;
import com.xh.module_base.util.Utils;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.module_base.widget.SpaceItemDecoration;
import com.xh.tingsd.commoncore.call.Action;
import com.xh.tingsd.commonui.widget.report.QuestionReportView;
import com.xh.voicengine.entity.MeasureResult;
import com.xh.voicengine.entity.StartObject;
import com.xh.voicengine.utils.ColorSentenceUtil;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FillBlankQuestionLayout extends FrameLayout {


    /**
     * Tag used by every XHLog call in this class.
     */
    private final static String TAG = "FillBlank";    //log

    /**
     * Static, so it is shared by all instances: the play button that was selected when playback
     * last started. onStart clears it before selecting currentPlayView, then copies
     * currentPlayView into it.
     */
    public static View lastPlayView;
    /**
     * Static button most recently chosen by a click handler. Handlers compare against it to decide
     * between toggling the same source and switching to another one, and every player callback
     * deselects it on stop, pause, error or completion.
     */
    public static View currentPlayView;

    private TextView tvQuestionName;    //标题题目名称
    private TextView tvTotalScore;    //题目分数
    private ImageView ivArrow;      //箭头
    private TextView tvDesc;        //参考音频材料
    private TextView tvStemContentMaterial; //题干文本
    private TextView tvStemContentMaterialExplain; //文本解析
    private LinearLayout llSonQuestionContainer;    //子题目容器
    private ImageView ivBigPlay;    //大播放按钮
    private LinearLayout llPlayContainer;   //播放控制容器
    private SeekBar seekBar;        //播放进度
    private TextView tvProgressNow; //播放进度 当前
    private TextView tvProgressTotal;  //播放进度 总
    /**
     * Inner root inside the inflated layout; init looks up every other view from it.
     */
    private LinearLayout mRootView;

    //属性
    private int sceneType;
    /**
     * Supplies the description text, the voice question score and the per-blank score. When it is
     * null the description falls back to dashes and blank scores are hidden.
     */
    private Template mTemplate;
    /**
     * Student work records, matched to a question by id in getTargetHomeWork to find a score and
     * an audio file in scene type 2.
     */
    private List<QuestionWork> homeWorkList;
    /**
     * Parent question data: its own question drives the header and the main audio, and its sons
     * become the child views. While it is null nothing is built, and onAttachedToWindow registers
     * no callback.
     */
    private Questions questionWraper;
    /**
     * Book id copied from questionWraper. getFullMediaPath joins it into local media paths, and an
     * empty value makes buildSonQuestionView add no children.
     */
    private String mBookId;
    private boolean showReportBtn = false;

    private QuestionReportView reportError;

    /**
     * One callback per instance, reacting to the shared player. Because the play buttons are
     * static, the callback of any registered instance can deselect buttons that belong to another
     * instance.
     */
    private PlayerCallback playerCallback = new PlayerCallback() {

        @Override
        public void onStop() {
            // A stop resets the clock text to its default string and the bar to 0, then deselects
            // both shared buttons.
            super.onStop();
            if (tvProgressNow != null) {
                tvProgressNow.setText(AppUtils.getResources().getString(R.string.default_clock));
            }
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (currentPlayView != null) {
                currentPlayView.setSelected(false);
            }

            if (lastPlayView != null) {
                lastPlayView.setSelected(false);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (tvProgressNow != null) {
                tvProgressNow.setText(AppUtils.getResources().getString(R.string.default_clock));
            }
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (currentPlayView != null) {
                currentPlayView.setSelected(false);
            }

            if (lastPlayView != null) {
                lastPlayView.setSelected(false);
            }
            return super.onError(mp, what, extra);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // A finished track clears the selection and resets the clock and bar, so the next
            // click starts from a clean state.
            super.onCompletion(mp);

            if (currentPlayView != null) {
                currentPlayView.setSelected(false);
            }
            if (lastPlayView != null) {
                lastPlayView.setSelected(false);
            }
            if (tvProgressNow != null) {
                tvProgressNow.setText(AppUtils.getResources().getString(R.string.default_clock));
            }
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
        }

        @Override
        public void onProgressChanged(MediaPlayer mp, int time, float progress) {
            super.onProgressChanged(mp, time, progress);
            if (ivBigPlay != null) {
                if (ivBigPlay.isSelected()) {

                    if (seekBar != null) {
                        seekBar.setProgress((int) (progress * 100));
                    }

                    if (tvProgressNow != null) {
                        if (mp != null) {
                            // The current position comes straight from the MediaPlayer and is
                            // formatted by TimeUtil, not derived from the fraction.
                            tvProgressNow.setText(TimeUtil.getMinuSecond2(mp.getCurrentPosition()));
                        }
                    }
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (currentPlayView != null) {
                currentPlayView.setSelected(false);
            }
            if (lastPlayView != null) {
                lastPlayView.setSelected(false);
            }
        }

        @Override
        public void onStart(MediaPlayer mp) {
            super.onStart(mp);
            // lastPlayView is cleared before currentPlayView is selected, so when both refer to
            // the same view it ends up selected.
            if (lastPlayView != null) {
                lastPlayView.setSelected(false);
            }
            if (currentPlayView != null) {
                if (!currentPlayView.isSelected()) {
                    currentPlayView.setSelected(true);
                }
            }
            // Remembered so that the next start can deselect this button.
            lastPlayView = currentPlayView;

            if (ivBigPlay != null) {
                if (ivBigPlay.isSelected()) {

                    if (tvProgressTotal != null) {

                        if (mp != null) {
                            tvProgressTotal.setText(TimeUtil.getMinuSecond2(mp.getDuration()));
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        XHLog.d(TAG, "onVisibilityChanged" + changedView + "  ,visibility:" + visibility);

        if (MediaWraper.isPlaying() || MediaWraper.isPause()) {
            MediaWraper.stop();
        }
        if (lastPlayView != null) {
            lastPlayView.setSelected(false);
        }
        if (currentPlayView != null) {
            currentPlayView.setSelected(false);
        }
    }

    public FillBlankQuestionLayout(@NonNull Context context) {
        this(context, null);
    }

    public FillBlankQuestionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor inflates the views and wires the listeners through init; only the Builder
     * constructor also fills in data.
     */
    public FillBlankQuestionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (questionWraper != null && playerCallback != null) {
            MediaWraper.removeListener(playerCallback);
            MediaWraper.addListener(playerCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        //离开时停止播放
        if (MediaWraper.isPlaying() || MediaWraper.isPause()) {
            MediaWraper.stop();
        }
        if (playerCallback != null) {
            MediaWraper.removeListener(playerCallback);
        }
        XHLog.d(TAG, "onDetachedFromWindow");

        super.onDetachedFromWindow();
    }

    /**
     * Inflates the layout into this FrameLayout, looks up the views and installs the arrow, big
     * play and seek listeners. The big play click reads questionWraper only when it fires, so data
     * must be set before it is clicked.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated content to this layout, and the returned
        // view is this layout itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_fill_blank_question, this);
        mRootView = rootView.findViewById(R.id.root_view);
        tvQuestionName = mRootView.findViewById(R.id.tv_question_name);
        tvTotalScore = mRootView.findViewById(R.id.tv_total_score);
        ivArrow = mRootView.findViewById(R.id.iv_arrow_des);
        tvDesc = mRootView.findViewById(R.id.tv_description);
        tvStemContentMaterial = mRootView.findViewById(R.id.tv_stem_content_material);
        tvStemContentMaterialExplain = mRootView.findViewById(R.id.tv_stem_content_material_explain);
        llSonQuestionContainer = mRootView.findViewById(R.id.ll_son_question_container);
        llPlayContainer = mRootView.findViewById(R.id.ll_play_progress_container);
        ivBigPlay = mRootView.findViewById(R.id.iv_play);
        tvProgressNow = mRootView.findViewById(R.id.tv_progress_now);
        tvProgressTotal = mRootView.findViewById(R.id.tv_progress_total);
        seekBar = mRootView.findViewById(R.id.seek_bar);
        reportError = mRootView.findViewById(R.id.reportError);

        initListener();
    }

    /**
     * Chains to the one-argument constructor, so the views exist before the fields are copied.
     * buildView runs last because it reads those fields.
     */
    public FillBlankQuestionLayout(Builder builder) {
        this(builder.getContext());
        this.questionWraper = builder.getQuestions();
        this.sceneType = builder.getSceneType();
        this.mTemplate = builder.getTemplate();
        this.homeWorkList = builder.getHomeWorkList();
        showReportBtn = builder.isShowReportBtn();

        buildView();
    }

    /**
     * The header is built first, which also sets mBookId; the children are then appended to the
     * container in son-list order.
     */
    private void buildView() {
        buildBigQuestionInfo();
        buildSonQuestionView();
    }

    /**
     * 构建视图
     */
    private void buildBigQuestionInfo() {
        if (questionWraper == null) {
            return;
        }
        // Must be set before getFullMediaPath is called below, because local paths include the
        // book id.
        mBookId = questionWraper.getBookId();
        XHLog.d(TAG, "BookId is %s", mBookId);
        final Question question = questionWraper.getQuestion();
        // Falls back to a fixed title when the name is null or empty.
        tvQuestionName.setText(TextUtils.isEmpty(questionWraper.getName()) ? "语音填空题" : questionWraper.getName());

        String description;
        if (mTemplate != null) {
            description = mTemplate.getDescription();
        } else {
            description = "-----";
        }
        // Scene type 0 starts with the description expanded and turns the arrow 180 degrees to
        // match, so the first arrow click collapses it.
        if (sceneType == 0) {
            tvDesc.setVisibility(View.VISIBLE);
            ivArrow.setRotation(ivArrow.getRotation() + 180);
        }
        tvDesc.setText(description);

        String localListeningUrl = getFullMediaPath(mBookId, question.getLocalListeningUrl());
        File mediaDir = new File(localListeningUrl);
        // The play bar is shown only for a URL or for an existing, regular, non-empty local file.
        if (Utils.isURL(localListeningUrl) || (mediaDir.exists() && mediaDir.isFile() && mediaDir.length() > 0)) {
            llPlayContainer.setVisibility(View.VISIBLE);
        }
        // Registered per build and again on each attach. It is removed only in onDetachedFromWindow.
        MediaWraper.addListener(playerCallback);

        String stemContentMaterial = question.getStemContent();
        if (!TextUtils.isEmpty(stemContentMaterial)) {
            tvStemContentMaterial.setVisibility(View.VISIBLE);
            // The stem is rendered as HTML, with CustomImageGetter supplying drawables for img
            // tags.
            tvStemContentMaterial.setText(Html.fromHtml(stemContentMaterial, new CustomImageGetter(), null));
        }


        String explainContent = question.getExplainContent();
        if (!TextUtils.isEmpty(explainContent)) {
            tvStemContentMaterialExplain.setVisibility(View.VISIBLE);
            // The explanation goes through HtmlUtil.splitAndFilterString instead of Html.fromHtml.
            tvStemContentMaterialExplain.setText(HtmlUtil.splitAndFilterString(explainContent));
        }

        // The report control is hidden unless the builder enabled it. Its callback opens the
        // report dialog for the parent question's valid id.
        reportError.setVisibility(showReportBtn ? View.VISIBLE : View.GONE);
        reportError.setCallBack(new Action<String>() {
            @Override
            public void apply(String s) {
                ReportErrorDialog.getInstance(getContext(), question.getValidQuestionId()).show();
            }
        });
    }


    /**
     * Walks the sons in order and dispatches each one by system type. Sons without a question, or
     * of any other type, are logged and skipped. A non-empty book id is required, since the sons'
     * media paths are built from it.
     */
    private void buildSonQuestionView() {
        if (questionWraper == null) {
            return;
        }
        List<Questions> sonQuestionWrapers = questionWraper.getSons();
        mBookId = questionWraper.getBookId();
        XHLog.d(TAG, "BookId is %s", mBookId);
        if (sonQuestionWrapers == null) {
            return;
        }

        if (llSonQuestionContainer == null) {
            return;
        }

        if (TextUtils.isEmpty(mBookId)) {
            XHLog.e(TAG, "BookId is null");
            return;
        }

        // The loop variable hides the field of the same name, so inside the loop questionWraper is
        // the son, not the parent.
        for (Questions questionWraper : sonQuestionWrapers) {
            Question question = questionWraper.getQuestion();
            if (question == null) {
                continue;
            }
            int systemType = question.getQuestionSystemType();
            // Per the inline comments, type 4 builds a blank child and type 20 a voice child.
            if (systemType == 4) { //填空题
                XHLog.d(TAG, "填空题(%s)", question.getId());
                buildSonBlankView(llSonQuestionContainer, questionWraper, sceneType);
            } else if (systemType == 20) {//语音题
                XHLog.d(TAG, "语音题(%s)", question.getId());
                buildSonVoiceView(llSonQuestionContainer, questionWraper, sceneType);
            } else {
                XHLog.d(TAG, "不支持的系统题型,题目id is %s,系统题型 is %d", question.getId(), question.getQuestionSystemType());
            }
        }
    }


    /**
     * 构建语音题
     */
    private void buildSonVoiceView(LinearLayout llSonQuestionContainer, final Questions questionWraper, int sceneType) {

        if (llSonQuestionContainer == null) {
            XHLog.e(TAG, "VoiceView's Parent is null");
            return;
        }

        if (questionWraper == null) {
            XHLog.e(TAG, "VoiceView's question is null");
            return;
        }

        final Question question = questionWraper.getQuestion();

        // Inflated without a parent, so the root's layout_ attributes are not applied, and addView
        // at the end gives it default parameters.
        View sonView = LayoutInflater.from(getContext()).inflate(R.layout.layout_fill_blank_question_voice, null);
        TextView tvQuestionName = sonView.findViewById(R.id.tv_question_name);
        TextView tvTotalScore = sonView.findViewById(R.id.tv_total_score);
        tvQuestionName.setText("语音题");
        if (mTemplate != null) {
            float headScore = mTemplate.getScore();
            // The float score is formatted with %s; for example 5f becomes "(共5.0分)". Without a
            // template the layout's own text stays.
            tvTotalScore.setText(String.format(Locale.getDefault(), "(共%s分)", headScore));

        }

        //播放文本
        final ViewGroup llPlayText = sonView.findViewById(R.id.ll_play_text);
        final String fullMediaPath = getFullMediaPath(mBookId, question.getLocalListeningUrl());


        //没有语音题干 隐藏
        File fullMediaFile = new File(fullMediaPath);
        // The stem audio row is hidden unless the path is a URL or an existing, regular, non-empty
        // file.
        if (!Utils.isURL(fullMediaPath) && !(fullMediaFile.exists() && fullMediaFile.isFile() && fullMediaFile.length() > 0)) {
            llPlayText.setVisibility(View.GONE);
        } else {
            llPlayText.setVisibility(View.VISIBLE);

            //播放语音 click
            final ImageView ivPlay = sonView.findViewById(R.id.iv_play);
            // Toggle rules: clicking the same button again stops playback if it is playing;
            // otherwise it stops a paused track and starts over from the beginning. Clicking a
            // different button stops anything playing or paused, makes that button currentPlayView
            // and starts it.
            llPlayText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicks within 1000 ms of the previous one are ignored.
                    if (OnClickHelper.isFastDoubleClick(1000)) {
                        return;
                    }
                    // The old button is deselected first; when it is this same button, the
                    // branches below select it again as needed.
                    if (currentPlayView != null) {
                        currentPlayView.setSelected(false);
                    }
                    AppUtils.showToast("播放语音题题干音频材料");
                    if (!TextUtils.isEmpty(fullMediaPath)) {     //链接或者文件是否存在
                        if (ivPlay.equals(currentPlayView)) { //上次点击的控件相同，停止上次的播放，恢复图片
                            if (MediaWraper.isPlaying()) {
                                MediaWraper.stop();
                                ivPlay.setSelected(false);
                            } else {
                                if (MediaWraper.isPause()) {
                                    MediaWraper.stop();
                                }
                                ivPlay.setSelected(true);
                                MediaWraper.play(fullMediaPath);
                            }
                        } else {//上次点击的控件不相同
                            if (MediaWraper.isPlaying() || MediaWraper.isPause()) {
                                MediaWraper.stop();
                            }
                            ivPlay.setSelected(true);
                            currentPlayView = ivPlay;
                            MediaWraper.play(fullMediaPath);
                        }
                    } else {
                        AppUtils.showToast("文件不存在");
                        ivPlay.setSelected(false);
                        MediaWraper.stop();
                    }
                }
            });
        }

        final TextView tvStemContent = sonView.findViewById(R.id.tv_stem_content);

        String stemContent = question.getStemContent();
        if (stemContent == null) {
            stemContent = "";
        }
        // A null stem is turned into an empty string first, then HtmlUtil.dropAnswers removes
        // answer content before display.
        stemContent = HtmlUtil.dropAnswers(stemContent);
        if (!TextUtils.isEmpty(stemContent)) {
            tvStemContent.setVisibility(VISIBLE);
            tvStemContent.setText(Html.fromHtml(stemContent, new CustomImageGetter(), null));
        } else {
            tvStemContent.setVisibility(GONE);
        }


        TextView tvStemContentExplain = sonView.findViewById(R.id.tv_stem_content_explain);
        String stemExplainContent = question.getExplainContent();
        //可能有空的情况
        if (!TextUtils.isEmpty(stemExplainContent)) {
            tvStemContentExplain.setVisibility(VISIBLE);
            tvStemContentExplain.setText(HtmlUtil.splitAndFilterString(stemExplainContent));
        } else {
            tvStemContentExplain.setVisibility(GONE);
        }

        View llStandardAnswer = sonView.findViewById(R.id.ll_standard_answer);
        RelativeLayout rlPlayWithScore = sonView.findViewById(R.id.rl_play_with_score);
        final TextView tvStuReply = sonView.findViewById(R.id.tv_stu_relpay);

        // Scene type 2 shows the student's result and hides the standard answer; every other scene
        // type does the reverse.
        if (sceneType == 2) {
            TextView tvStuScore = sonView.findViewById(R.id.tv_score);
            final ImageView ivPlay = rlPlayWithScore.findViewById(R.id.iv_play);

            llStandardAnswer.setVisibility(View.GONE);
            tvStuReply.setVisibility(View.VISIBLE);

            // The son's text is parsed as a speech measure result; its details drive the coloured
            // reply and its audio URL serves as a fallback.
            MeasureResult measureResult = JsonUtil.fromJson(questionWraper.getText(), MeasureResult.class);

            QuestionWork targetWork = getTargetHomeWork(homeWorkList, question);
            float score;
            if (targetWork != null) {
                score = targetWork.getScore();
                tvStuScore.setText(String.format(Locale.getDefault(), "%s", score));
            } else {

                // Without a matching work record the score shows the literal "-1".
                tvStuScore.setText(String.format(Locale.getDefault(), "%s", "-1"));
            }

            final String audioUrl;
            //----------------------------------------动态的语音评测结果-----------------------------------------------

            if (measureResult == null || measureResult.getDetails() == null) {
                tvStuReply.setText("-----");
            } else {
                // The reference text from the request is coloured word by word against the
                // details; if the request is missing, an empty reference text is used.
                StartObject startObject = measureResult.getRequest();
                String originWord = "";
                if (startObject != null) {
                    originWord = startObject.getRefText();
                }
                tvStuReply.setText(ColorSentenceUtil.toColorful(originWord, measureResult.getDetails()));
            }

            if (targetWork != null) {
                audioUrl = targetWork.getAudioFile();
                XHLog.d(TAG, "作业中获取学生音频url:%s", audioUrl);
            } else {
                audioUrl = null;
            }

            // Example: if the work record's audio is "a.mp3", which is not a URL, the measure
            // result's audio URL is used. If no measure result was parsed, the work value is kept,
            // and the click handler then rejects it and logs it.
            String finalAudioUrl;
            if (TextUtils.isEmpty(audioUrl) || !Utils.isURL(audioUrl)) {
                if (measureResult != null) {
                    finalAudioUrl = measureResult.getAudioUrl();
                    XHLog.e(TAG, "作业数据中获取到异常的学生音频Url,尝试从评测结果中获取:%s", finalAudioUrl);
                } else {
                    finalAudioUrl = audioUrl;
                }

            } else {
                finalAudioUrl = audioUrl;
            }

            rlPlayWithScore.setVisibility(View.VISIBLE);

            // Unlike the stem buttons, any click while audio is playing or paused only stops it
            // and returns, so starting the student recording takes another click.
            ivPlay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (OnClickHelper.isFastDoubleClick(1000)) {
                        return;
                    }
                    if (currentPlayView != null) {
                        currentPlayView.setSelected(false);
                    }
                    if (finalAudioUrl != null && Utils.isURL(finalAudioUrl)) {
                        if (MediaWraper.isPlaying()) {
                            MediaWraper.stop();
                            return;
                        }
                        if (MediaWraper.isPause()) {
                            MediaWraper.stop();
                            return;
                        }
                        currentPlayView = ivPlay;
                        if (ivPlay != null) {
                            ivPlay.setSelected(!ivPlay.isSelected());
                        }
                        XHLog.d(TAG, "播放学生语音答案");
                        // play reports failure through its boolean result; the button is then
                        // deselected and a toast is shown.
                        if (!MediaWraper.play(finalAudioUrl)) {
                            if (currentPlayView != null) {
                                currentPlayView.setSelected(false);
                            }
                            AppUtils.showToast("播放出错");
                            return;
                        }
                    } else {
                        XHLog.e(TAG, "学生音频url有误:%s", finalAudioUrl);
                    }
                }

            });

        } else {
            tvStuReply.setVisibility(View.GONE);
            rlPlayWithScore.setVisibility(View.GONE);
            llStandardAnswer.setVisibility(View.VISIBLE);
            TextView tvStandardAnswer = llStandardAnswer.findViewById(R.id.tv_standard_answer);
            // Only the first Answer is used. Content type 3 holds one AnswerDetail JSON object and
            // type 5 a JSON list whose first element is shown; other types are logged and the text
            // is left as it is in the layout.
            List<Answer> answers = questionWraper.getAnswerList();
            if (answers != null && !answers.isEmpty()) {
                Answer answer = answers.get(0);
                int contentType = answer.getContentType();
                if (contentType == 3) {
                    AnswerDetail detail = JsonUtil.fromJson(answer.getContent(), AnswerDetail.class);
                    tvStandardAnswer.setText(HtmlUtil.splitAndFilterString(detail.getAnswerContent()));
                } else if (contentType == 5) {
                    List<AnswerDetail> details = JsonUtil.fromJson(answer.getContent(), new TypeToken<List<AnswerDetail>>() {
                    }.getType());
                    if (details != null && !details.isEmpty()) {
                        AnswerDetail detail = details.get(0);
                        tvStandardAnswer.setText(HtmlUtil.splitAndFilterString(detail.getAnswerContent()));
                    }
                } else {
                    XHLog.e(TAG, "语音题(%s),错误的答案类型:%d", question.getId(), contentType);
                }
            }

        }
        // The child is appended last, after all its parts are filled in.
        llSonQuestionContainer.addView(sonView);
    }

    /**
     * 填空题
     *
     * @param llSonQuestionContainer 构造子题目视图的Parent视图容器
     * @param questionWraper         子题目数据
     */

    private void buildSonBlankView(LinearLayout llSonQuestionContainer, final Questions questionWraper, int sceneType) {

        if (llSonQuestionContainer == null) {
            XHLog.e(TAG, "BlankView's Parent is null");
            return;
        }

        if (questionWraper == null) {
            XHLog.e(TAG, "BlankView's question is null");
            return;
        }

        final Question question = questionWraper.getQuestion();

        View sonView = LayoutInflater.from(getContext()).inflate(R.layout.layout_fill_blank_question_blank, null);

        TextView tvQuestionName = sonView.findViewById(R.id.tv_question_name);
        TextView tvSonScore = sonView.findViewById(R.id.tv_total_score);
        RecyclerView recyclerView = sonView.findViewById(R.id.recycler_view);

        tvQuestionName.setText("填空题");

        //播放文本
        final ViewGroup llPlayText = sonView.findViewById(R.id.ll_play_text);
        final String fullMediaPath = getFullMediaPath(mBookId, question.getLocalListeningUrl());

        //没有语音题干 隐藏
        File mediaFile = new File(fullMediaPath);
        if (!Utils.isURL(fullMediaPath) && !(mediaFile.exists() && mediaFile.isFile() && mediaFile.length() > 0)) {
            llPlayText.setVisibility(View.GONE);
        } else {
            llPlayText.setVisibility(View.VISIBLE);

            //播放语音 click
            final ImageView ivPlay = sonView.findViewById(R.id.iv_play);
            // Same toggle rules as the voice child's stem button, except that it logs instead of
            // showing a toast.
            llPlayText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (OnClickHelper.isFastDoubleClick(1000)) {
                        return;
                    }
                    if (currentPlayView != null) {
                        currentPlayView.setSelected(false);
                    }
                    XHLog.d(TAG, "播放语音题题干音频材料");
                    if (!TextUtils.isEmpty(fullMediaPath)) {     //链接或者文件是否存在
                        if (ivPlay.equals(currentPlayView)) { //上次点击的控件相同，停止上次的播放，恢复图片
                            if (MediaWraper.isPlaying()) {
                                MediaWraper.stop();
                                ivPlay.setSelected(false);
                            } else {
                                if (MediaWraper.isPause()) {
                                    MediaWraper.stop();
                                }
                                ivPlay.setSelected(true);
                                MediaWraper.play(fullMediaPath);
                            }
                        } else {//上次点击的控件不相同
                            if (MediaWraper.isPlaying() || MediaWraper.isPause()) {
                                MediaWraper.stop();
                            }
                            ivPlay.setSelected(true);
                            currentPlayView = ivPlay;
                            MediaWraper.play(fullMediaPath);
                        }
                    } else {
                        AppUtils.showToast("文件不存在");
                        ivPlay.setSelected(false);
                        MediaWraper.stop();
                    }
                }
            });
        }

        //题干说明
        TextView tvStemContentExplain = sonView.findViewById(R.id.tv_stem_content_explain);
        String stemExplainContent = question.getExplainContent();
        //可能有空的情况
        if (!TextUtils.isEmpty(stemExplainContent)) {
            tvStemContentExplain.setVisibility(VISIBLE);
            tvStemContentExplain.setText(HtmlUtil.splitAndFilterString(stemExplainContent));
        } else {
            tvStemContentExplain.setVisibility(GONE);
        }

        final TextView tvStemContent = sonView.findViewById(R.id.tv_stem_content);
        List<Answer> answerList = questionWraper.getAnswerList();
        //分数
        if (answerList != null && mTemplate != null) {
            int answerCount = answerList.size();
            float singleScore = mTemplate.getBlankScore();
            float totalSecondScore = answerCount * singleScore;
            tvSonScore.setText(String.format(Locale.getDefault(), "(共%s分)", totalSecondScore));
        } else {
            tvSonScore.setVisibility(GONE);
        }


        if (sceneType == 2) {

            //有批改列表说明
            QuestionWork targetWork = getTargetHomeWork(homeWorkList, question);
            if (targetWork != null) {
                float stuScore = targetWork.getScore();
                XHLog.d(TAG, "填空题(%s)的得分是:%s", targetWork.getQuestionId(), stuScore);
            }

            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each blank child inflates its own RecyclerView, so this decoration is added once per
            // list.
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(10.0f)));

            final String text = questionWraper.getText();
            List<BlankAnswer> blankAnswers = null;
            if (!TextUtils.isEmpty(text)) {
                // The son's text is expected to be a JSON list of BlankAnswer.
                blankAnswers = JsonUtil.fromJson(text, new TypeToken<List<BlankAnswer>>() {
                }.getType());
            }

            //如果为空字符串就伪造
            if (blankAnswers == null || blankAnswers.isEmpty()) {
                blankAnswers = new ArrayList<>();
                if (answerList == null) {
                    answerList = new ArrayList<>();
                }

                for (Answer answer : answerList) {
                    blankAnswers.add(new BlankAnswer(answer.getIndex(), answer.getContent(), answer.getContent()));
                }
            }

            // Mode 2 draws the stem without passing any answers.
            BlankSpanUtil.buildQuestionStem(2, tvStemContent, question.getStemContent(), null);


            // No adapter is attached when the counts differ or the answer list is null, so the
            // list shows nothing.
            if (answerList == null || answerList.size() != blankAnswers.size()) {
                //正确答案的个数 和 学生答案content个数不同
            } else {

                // Student entries are sorted by answerIndex in ascending order before being paired
                // by position.
                Collections.sort(blankAnswers, new Comparator<BlankAnswer>() {
                    @Override
                    public int compare(BlankAnswer o1, BlankAnswer o2) {
                        int result = o1.getAnswerIndex() - o2.getAnswerIndex();
                        return result;
                    }
                });

                // Row i pairs the i-th sorted student reply and score with answerList.get(i),
                // which is not sorted, so the correct answers are taken in their given order. For
                // example, student indexes 2,0,1 become 0,1,2, and each row is renumbered to i.
                int answerConut = answerList.size();
                List<BlankAnswer> temp = new ArrayList<>();
                for (int i = 0; i < answerConut; i++) {
                    temp.add(new BlankAnswer(i, blankAnswers.get(i).getStuReply(),
                            answerList.get(i).getContent(), blankAnswers.get(i).getBlankScore()));
                }
                recyclerView.setAdapter(new StuAnswerAdapter(temp));
            }


        } else {
            recyclerView.setVisibility(View.GONE);
            // Mode 0 draws the stem together with the answer list.
            BlankSpanUtil.buildQuestionStem(0, tvStemContent, question.getStemContent(), answerList);
        }
        llSonQuestionContainer.addView(sonView);
    }

    /**
     * Returns the first work record whose question id equals the question's id, or null when the
     * list or the question is null or nothing matches.
     */
    private QuestionWork getTargetHomeWork(List<QuestionWork> homeWorkList, Question question) {
        if (homeWorkList == null) {
            XHLog.e(TAG, "homeWorkList is null");
            return null;
        }
        if (question == null) {
            XHLog.e(TAG, "question is null");
            return null;
        }
        for (QuestionWork work : homeWorkList) {
            if (XHStringUtil.equals(work.getQuestionId(), question.getId())) {
                return work;
            }
        }
        XHLog.e(TAG, "Not any target  was matched");
        return null;
    }


    /**
     * 兼容【本地路径，url地址】
     *
     * @param bookId    书本id，用于拼接本地路径
     * @param mediaPath 音频的url或本地相对路径
     * @return url原样返回，否则返回本地全路径
     */
    public String getFullMediaPath(String bookId, String mediaPath) {
        if (Utils.isURL(mediaPath)) {
            XHLog.d(TAG, "音频路径getFullMediaPath:%s", mediaPath);
            return mediaPath;
        } else {
            String s = FileUtils.getBookPath() + "/" + bookId + mediaPath;
            XHLog.d(TAG, s);
            return s;
        }
    }


    /**
     * Wires the header controls once, at construction time; the handlers read data fields only
     * when they fire.
     */
    private void initListener() {
        ivArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //防误触
                if (OnClickHelper.isFastDoubleClick(500)) {
                    return;
                }
                if (tvDesc.getVisibility() != View.VISIBLE) {
                    tvDesc.setVisibility(View.VISIBLE);
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
                // The arrow turns 180 degrees on every toggle, so its direction tracks whether the
                // description is shown.
                ivArrow.setRotation(ivArrow.getRotation() + 180);
            }
        });

        // Same toggle rules as the child stem buttons, except that a repeat click while not
        // playing calls play directly, without first stopping a paused track.
        ivBigPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickHelper.isFastDoubleClick(1000)) {
                    return;
                }
                if (currentPlayView != null) {
                    currentPlayView.setSelected(false);
                }
                // The path is recomputed on each click from questionWraper, which the Builder
                // constructor sets.
                String fullMediaPath = getFullMediaPath(mBookId, questionWraper.getQuestion().getLocalListeningUrl());
                if (!TextUtils.isEmpty(fullMediaPath)) {     //链接或者文件是否存在
                    if (ivBigPlay.equals(currentPlayView)) { //上次点击的控件相同，停止上次的播放，恢复图片
                        if (MediaWraper.isPlaying()) {
                            MediaWraper.stop();
                            ivBigPlay.setSelected(false);
                            return;
                        }
                        ivBigPlay.setSelected(true);
                        MediaWraper.play(fullMediaPath);
                    } else {//上次点击的控件不相同
                        if (MediaWraper.isPlaying() || MediaWraper.isPause()) {
                            MediaWraper.stop();
                        }
                        ivBigPlay.setSelected(true);
                        currentPlayView = ivBigPlay;
                        MediaWraper.play(fullMediaPath);
                    }
                } else {
                    AppUtils.showToast("文件不存在");
                    ivBigPlay.setSelected(false);
                    MediaWraper.stop();
                }
            }
        });
        // A 0–100 range matches the progress × 100 mapping in playerCallback.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar != null) {
                    // Only user drags seek. The callback's own setProgress calls arrive with
                    // fromUser false, so they do not feed back into the player. The 0–100 bar
                    // value is passed to seekTo as it is.
                    if (fromUser) {
                        //根据进度改变音频
                        MediaWraper.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Collects the construction inputs; build() creates the layout, which reads every field here
     * except player.
     */
    public static class Builder {
        private Context context;
        private Questions questions;
        private IPlay player;
        private Template template;
        private List<QuestionWork> homeWorkList;
        private int sceneType;

        private boolean showReportBtn = false;

        public int getSceneType() {
            return sceneType;
        }

        public Builder setSceneType(int sceneType) {
            this.sceneType = sceneType;
            return this;
        }

        public Questions getQuestions() {
            return questions;

        }

        public Builder setQuestions(Questions questions) {
            this.questions = questions;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public IPlay getPlayer() {
            return player;
        }

        /**
         * Returns void, so unlike the other setters this one cannot be chained.
         */
        public void setPlayer(IPlay player) {
            this.player = player;
        }

        public Builder setTemplate(Template template) {
            this.template = template;
            return this;
        }

        public Template getTemplate() {
            return template;
        }

        public List<QuestionWork> getHomeWorkList() {
            return homeWorkList;
        }

        public Builder setHomeWorkList(List<QuestionWork> homeWorkList) {
            this.homeWorkList = homeWorkList;
            return this;
        }

        /**
         * The context must be set before this call, because the layout is constructed with it.
         */
        public FillBlankQuestionLayout build() {
            return new FillBlankQuestionLayout(this);
        }


        public boolean isShowReportBtn() {
            return showReportBtn;
        }

        public Builder setShowReportBtn(boolean showReportBtn) {
            this.showReportBtn = showReportBtn;
            return this;
        }
    } //end builder


    /**
     * Inner (non-static) adapter listing one row per blank: the row number, a right or wrong icon,
     * the student reply, the blank score, and the correct answer, which is shown only when the
     * reply is wrong.
     */
    class StuAnswerAdapter extends BaseQuickAdapter<BlankAnswer, BaseViewHolder> {

        private StuAnswerAdapter(@Nullable List<BlankAnswer> data) {
            super(R.layout.item_stu_answer, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BlankAnswer item) {
            // Rows are numbered from 1 by adapter position, not by the stored index.
            helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1));
            // Exact text match through TextUtils.equals; for example, "Apple" against "apple"
            // counts as wrong.
            boolean isRight = TextUtils.equals(item.getStuReply(), item.getAnswerContent());
            helper.setImageResource(R.id.iv_yes_no, isRight ? R.mipmap.icon_right : R.mipmap.icon_wrong);
            helper.setText(R.id.tv_stu_relpay, item.getStuReply());
            // Right replies are drawn in the green color and wrong ones in the grey color.
            helper.setTextColor(R.id.tv_stu_relpay, AppUtils.getResources().getColor(isRight ? R.color.color_23B242 : R.color.color_999999));
            helper.setText(R.id.tv_score, String.valueOf(item.getBlankScore()));

            helper.setText(R.id.tv_right_answer, item.getAnswerContent());
            // The correct-answer row is gone for right replies and shown for wrong ones.
            helper.setGone(R.id.rl_right_answer, !isRight);
        }
    }
}
