/*
 * Shows an exam report as a vertical stack of question views and acts as the one audio player
 * those views call back into. update stops audio, clears old views and builds a view for each
 * question group, picking the view by the first question's user type and then by its system type.
 * Playback shares one MediaManager: play caches remote audio, playLocal loads and seeks, and a
 * runnable posted every 200 ms reports progress to the listener that owns playback. init must run
 * before update or any playback call, since those use the player that init creates.
 */
package com.xh.module.checkhomework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.Template;
import com.xh.library.data.entity.question.Question;
import com.xh.library.questtionview.Duihua;
import com.xh.library.questtionview.ViewRead;
import com.xh.library.questtionview.ViewSelect;
import com.xh.library.questtionview.ViewSence;
import com.xh.library.questtionview.ViewSpeak;
import com.xh.library.questtionview.callback.OnChangeScoreCallback;
import com.xh.library.questtionview.callback.ViewController;
import com.xh.library.questtionview.dialog.FillBlankQuestionLayout;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.bean.TaskExamReportCardWarpBean;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.interfaces.IPlay;
import com.xh.module_base.interfaces.ModifyScoreListener;
import com.xh.module_base.media.MediaManager;
import com.xh.module_base.media.MediaWraper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.DownloadUtil;
import com.xh.module_base.util.FileUtils;
import com.xh.tingsd.commoncore.util.HttpUtil;
import com.xh.tingsd.commoncore.util.ListUtil;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 考试报告卡控件
 */
@Deprecated
public class ExamReportCardView extends LinearLayout implements
        MediaManager.IPlayMediaState, IPlay, ModifyScoreListener {

    private static final String TAG = "ExamReportCard";

    /**
     * Last bean passed to update; getHomework reads it, and it stays null until the first update.
     */
    private TaskExamReportCardWarpBean reportCardWarpBean;
    private OnChangeScoreCallback onChangeScoreCallback;
    /**
     * Passed unchanged to every question view that is built.
     */
    private String mediaPath;
    /**
     * Folder where remote audio is cached under its last path segment; it is set in init, so play
     * needs init first.
     */
    private String downPath;
    /**
     * Listener that owns the current playback. play, pause and setProgress compare it by identity,
     * and it gets over() or fail() when playback ends.
     */
    private IPlayOver mIPlayOver; //播放选项
    private MediaManager mMediaManager; //播放管理器
    /**
     * Set only after a file loads; together with mIPlayOver it decides whether playLocal just
     * seeks instead of reloading.
     */
    private String currentPlayPath; //当前播放音乐文件路径
    /**
     * When true, the progress runnable returns without reporting or rescheduling itself; this ends
     * the 200 ms loop.
     */
    private boolean stop = true; //是否停止
    /**
     * Records whether audio was playing when onPause ran, so onResume and setProgress restart only
     * a playback that was running.
     */
    private boolean isPlay;
    /**
     * Reports progress and then reposts itself. Percent uses whole seconds: at 45,500 ms of 90,000
     * ms it is 45 * 100 / 90 = 50.
     */
    private Runnable mProgressRunnable = new Runnable() {

        @Override
        public void run() {
            if (stop)
                return;

            if (mIPlayOver != null) {
                int percent = 0; //当前音乐播放的百分比
                if (mMediaManager != null) {
                    int allTime = mMediaManager.getCurrentPosition() / 1000;
                    int sumTime = mMediaManager.getDuration() / 1000;
                    // A zero duration, such as before anything has loaded, would divide by zero,
                    // so progress is reported as 0.
                    if (sumTime != 0) {
                        percent = allTime * 100 / sumTime;
                    } else {
                        percent = 0;
                    }
                    // Listeners of the newer type also get the raw millisecond position and
                    // duration.
                    if (mIPlayOver instanceof IPlayOverNew) {
                        ((IPlayOverNew) mIPlayOver).percentNew(mMediaManager.getCurrentPosition(), mMediaManager.getDuration(), percent);
                    }
                }
                mIPlayOver.percent(percent);
            }

            postProgress();
            stop = false;
        }
    };

    /**
     * The player's prepared callback is ignored; playLocal starts playback itself with
     * restartMedia.
     */
    @Override
    public void prepared() {

    }

    public ExamReportCardView(Context context) {
        this(context, null);
    }

    public ExamReportCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamReportCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Creates the player only once and registers this view as its state listener, so complete and
     * error arrive here. Calling it again only rereads the download folder.
     */
    public void init() {
        downPath = FileUtils.getDownPath();
        if (mMediaManager == null) {
            mMediaManager = new MediaManager();
            mMediaManager.setPlayMediaState(this);
        }
    }

    public void setOnChangeScoreCallback(OnChangeScoreCallback onChangeScoreCallback) {
        this.onChangeScoreCallback = onChangeScoreCallback;
    }

    /**
     * 改变分数任务
     */
    private void notifyOnChangeScoreChange(String id, float score, float maxScore, float minScore, ViewController viewController) {
        // Score edits are dropped when no callback has been set.
        if (null != onChangeScoreCallback) {
            onChangeScoreCallback.onChangeScoreClick(id, score, maxScore, minScore, viewController);
        }
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void update(final TaskExamReportCardWarpBean reportCardWarpBean) {
        this.reportCardWarpBean = reportCardWarpBean;
        // Pausing before the views are removed leaves no audio playing for views that are being
        // discarded.
        onPause(); //更新view先停止音乐播放
        removeAllViews(); //移除所有子view

        Map<Integer, List<Questions>> map = reportCardWarpBean.getQuestionMap();
        // On an empty or missing map the old views are already gone, so the card stays blank and
        // only a toast and a log entry remain.
        if (map == null || map.isEmpty()) {
            LogUtils.e(TAG, "做题数据为空");
            MessageHelper.showToast("做题数据为空");
            return;
        }
        addQuestionView(map);
    }

    public List<QuestionWork> getHomework() {
        // Before any update this returns a fresh empty list.
        return reportCardWarpBean != null ? ListUtil.safeList(reportCardWarpBean.getHomework()) : new ArrayList<QuestionWork>();
    }

    /**
     * 创建题目
     */
    private void addQuestionView(Map<Integer, List<Questions>> map) {
        // Each map entry is one question group, and the group's first question decides which view
        // is built. The listen and dialogue views get the whole group; every other view gets only
        // that first question.
        Iterator<Map.Entry<Integer, List<Questions>>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, List<Questions>> entry = it.next();
            if (entry == null) {
                continue;
            }
            List<Questions> questions = entry.getValue();
            if (questions == null || questions.isEmpty()) {
                continue;
            }
            Questions questions0 = questions.get(0);
            Question question = questions0.getQuestion();
            if (question == null) {
                continue;
            }
            int user_type = question.getQuestionUserType();
            // A user-type match adds its view and continues to the next entry, so the system-type
            // switch is skipped. For example, user type 1403 goes straight to addListen with the
            // whole group.
            switch (user_type) {
                case 1601:
                    addSence(questions0);
                    continue;
                case 1701:
                case 1702:
                    addDuihua(questions);
                    continue;
                case 1401:
                case 1402:
                case 1403:
                case 1404:
                case 1405:
                    addListen(questions);
                    continue;
                case 1501:
                    addRead(questions0);
                    continue;
                case 1502:
                case 1503:
                    addSpeak(questions0);
                    continue;
                default:
                    break;
            }
            // Reached only when the user type matched nothing. For example, system type 24 builds
            // a fill-blank view, 20 adds nothing without logging, and unknown types are logged and
            // skipped.
            int type = question.getQuestionSystemType();
            switch (type) {
                case 20:
                    // 该题型不添加View
                    break;
                case 24:
                    addFillBlankView(questions0);
                    break;
                case 14:
                    addListen(questions);
                    break;
                case 15:
                    addRead(questions0);
                    break;
                case 16:
                    addSence(questions0);
                    break;
                case 17:
                    addDuihua(questions);
                    break;
                default:
                    LogUtils.e(TAG, String.format(Locale.getDefault(), "未找到指定提醒View system_type=%s user_type=%s", String.valueOf(type), String.valueOf(user_type)));
                    continue;
            }
        }
    }

    /**
     * 朗读
     */
    private void addRead(final Questions questions) {
        // Score editing is offered only when the student has an answer recording. Each tap sends
        // the group's current score, max and low score rather than the values the view supplies.
        LogUtils.i(TAG, "addRead 开始");
        ViewRead viewRead = new ViewRead(getContext());
        viewRead.setShowReportBtn(true);
        viewRead.setParams(questions, true, true, mediaPath, this);
        if (questions.isStudentAnswerPath()) {
            viewRead.showChangeScore((id, maxScore, score, minScore, viewController) -> {
                notifyOnChangeScoreChange(questions.getQuestion().getId(),
                    questions.getQuestionScore(), questions.getMaxScore(), questions.getLowScore(), new ViewController() {
                        @Override
                        public void changeScore(float score) {
                            // The new score is stored on the question before the view is updated,
                            // so the next edit dialog starts from it.
                            questions.setQuestionScore(score);
                            viewController.changeScore(score);
                        }
                    });
            });
        }
        addView(viewRead);
        LogUtils.i(TAG, "addRead 结束");
    }

    /**
     * 口语互动
     */
    private void addSpeak(final Questions questions) {
        // Works like addRead, and also shows the stored score when the view is built.
        LogUtils.i(TAG, "addSpeak 开始");
        ViewSpeak viewSpeak = new ViewSpeak(getContext());
        viewSpeak.setShowReportBtn(true);
        viewSpeak.setCanModifyScore(false);
        viewSpeak.setParams(questions, true, mediaPath, this, this);
        viewSpeak.setScore(questions.getQuestionScore());
        if (questions.isStudentAnswerPath()) {
            viewSpeak.showChangeScore((id, maxScore, score, minScore, viewController) -> {
                notifyOnChangeScoreChange(questions.getQuestion().getId(),
                    questions.getQuestionScore(), questions.getMaxScore(), questions.getLowScore(), new ViewController() {
                        @Override
                        public void changeScore(float score) {
                            questions.setQuestionScore(score);
                            viewController.changeScore(score);
                        }
                    });
            });
        }
        addView(viewSpeak);

        LogUtils.i(TAG, "addSpeak 结束");
    }

    /**
     * 情景对话
     */
    private void addSence(final Questions questions) {
        LogUtils.i(TAG, "addSence 开始");
        ViewSence viewSence = new ViewSence(getContext());
        viewSence.setShowReportBtn(true);
        viewSence.setParams(1, -1, questions, mediaPath, this);
        // The view's callback arguments are forwarded in the same positions, with no values taken
        // from the question.
        viewSence.setOnChangeScoreCallback((id, maxScore, score, minScore, viewController) -> {
            notifyOnChangeScoreChange(id, maxScore, score, minScore, viewController);
        });
        addView(viewSence);
        LogUtils.i(TAG, "addSence 结束");
    }

    /**
     * 对话
     */
    private void addDuihua(List<Questions> questionList) {
        LogUtils.i(TAG, "addDuihua 开始");
        // Dialogue parts are stacked inside the container from the inflated view_layout, and that
        // container is added as one child.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_layout, null).findViewById(R.id.layout);
        int size = questionList.size();
        // Total of each part's max score times its number of sub-questions, cut to an int after
        // each addition. For example, 2.5 × 2 = 5.0 gives 5, then 1.5 × 3 = 4.5 gives 9.5, which
        // is cut to 9.
        int maxScore = 0;
        for (Questions questions : questionList) {
            maxScore = (int) (maxScore + questions.getMaxScore() * questions.getSons().size());
        }
        // The loop runs backwards but inserts each view at index 0, so the views appear in list
        // order. Only the first part shows the total score.
        for (int i = size - 1; i >= 0; i--) {
            final Questions questions = questionList.get(i);
            Duihua duihua = new Duihua(getContext());
            duihua.setShowReportBtn(true);
            duihua.setParams(questions, mediaPath, this, maxScore);
            if (i == 0) {
                duihua.setScore(maxScore);
            }
            duihua.setOnChangeScoreCallback((id, maxScore1, score, minScore, viewController) -> {
                notifyOnChangeScoreChange(id, maxScore1, score, minScore, viewController);
            });
            duihua.setShowBigAudio(true);
            duihua.setshowSmallAudio(true);
            linearLayout.addView(duihua, 0);
        }
        addView(linearLayout);
        LogUtils.i(TAG, "addDuihua 结束");
    }

    /**
     * 听力练习
     */
    private void addListen(List<Questions> questionList) {
        LogUtils.i(TAG, "addListen 开始");
        // A single select view covers the whole group of listening questions.
        ViewSelect viewSelect = new ViewSelect(getContext());
        viewSelect.setShowReportBtn(true);
        viewSelect.setParams(questionList, mediaPath, this);
        addView(viewSelect);
        LogUtils.i(TAG, "addListen 结束");
    }

    /**
     * 听写填空题
     */
    private void addFillBlankView(Questions question) {
        // The template is looked up by the first question's system and user type. A missing
        // template brings a toast, and a lookup exception is only logged; either way the view is
        // still built with a null template.
        Template template = null;
        try {
            int questionSystemType = question.getQuestion().getQuestionSystemType();
            int questionUserType = question.getQuestion().getQuestionUserType();
            template = DBFactory.getTemplateService().getTemplate(questionSystemType, questionUserType);
            if (template == null) {
                AppUtils.showToast(String.format(Locale.getDefault(), "由于题型配置信息为空(%d|%d),所以题目不具备使用的条件,建议联系样例老师", questionSystemType, questionUserType));
            }
        } catch (Exception e) {
            XHLog.e("addFillBlankView", "Exception:" + e);
        }
        View layout = new FillBlankQuestionLayout.Builder()
            .setContext(getContext())
            .setQuestions(question)
            .setHomeWorkList(getHomework())
            .setTemplate(template)
            .setSceneType(2)
            .setShowReportBtn(true)
            .build();
        addView(layout);
    }

    private void playLocal(String path, IPlayOver mOver, final int... values) {
        // Fast path: the same owner asking for the loaded file only seeks and resumes. Removing
        // the queued runnable before posting it again keeps a single progress loop running.
        if (mIPlayOver == mOver && path.equals(currentPlayPath)) {
            try {
                removeProgress();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            postProgress();
            try {
                // Seeks to values[0] percent of the duration. At 120,000 ms and 25 this is 30,000
                // ms; with no values the index error is caught, and playback resumes from the
                // current position.
                int seekToProgress = mMediaManager.getDuration() * values[0] / 100;
                mMediaManager.seekTo(seekToProgress);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            mMediaManager.restartMedia();
            return;
        }
        // A different owner or file ends the running playback first, and the old owner is told it
        // is over.
        if (mMediaManager.isPlaying()) {
            try {
                removeProgress();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            stop = true;
            if (mIPlayOver != null) {
                mIPlayOver.over();
            }
            mMediaManager.stopMedia();
        }
        // The new owner is set before loading, so it stays the owner even when setPath fails and
        // the method returns.
        mIPlayOver = mOver;
        if (!mMediaManager.setPath(getContext(), path)) {
            return;
        }
        try {
            int seekToProgress = mMediaManager.getDuration() * values[0] / 100;
            mMediaManager.seekTo(seekToProgress);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        mMediaManager.restartMedia();
        // Recorded only after a successful load, so the fast path matches only a file that is
        // really loaded.
        currentPlayPath = path;
        postProgress();
    }

    /**
     * Stops audio owned by a different listener first, and checks the path only after that. Local
     * paths play at once; remote ones are cached under downPath and played from the cache.
     */
    @Override
    public void play(final String path, final IPlayOver mOver, final int... values) {
        if (mIPlayOver != mOver) {
            try {
                if (mMediaManager.isPlaying()) {
                    try {
                        removeProgress();
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                    stop = true;
                    if (mIPlayOver != null) {
                        mIPlayOver.over();
                    }
                    mMediaManager.stopMedia();
                }
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }
        //先停止播放再判断path
        if (path == null) {
            AppUtils.showToast("音频不存在");
            return;
        }
        if (HttpUtil.isNetUrl(path)) {
            // The name keeps the leading slash, so a URL ending in "/b.mp3" is cached as downPath
            // + "/b.mp3". Two URLs with the same last segment share one cached file.
            final String name = path.substring(path.lastIndexOf("/"));
            File file = new File(downPath + name);
            if (file.exists()) {
                playLocal(downPath + name, mOver, values);
            } else {
                AppUtils.showProgress();
                DownloadUtil.getInstance().downUrl(path, downPath + name, new XHRequestCallBack.XHDownloadCallBack() {

                    @Override
                    public void onProgress(int currentCount,
                                           double totalCount, double percent, String totalMB) {
                        super.onProgress(currentCount, totalCount, percent, totalMB);
                    }

                    @Override
                    public void success(String result) {
                        AppUtils.hideProgress();
                        // The download callback plays with the owner and values captured when play
                        // was called.
                        playLocal(downPath + name, mOver, values);
                    }

                    @Override
                    public void failed(int errCode, String msg) {
                        AppUtils.hideProgress();
                        MessageHelper.showToast(msg);
                        try {
                            // The requester is told about the failure even if another listener now
                            // owns playback.
                            mOver.fail();
                        } catch (Exception e) {
                            XHLog.e("Exception", e.toString());
                        }
                    }
                });
            }
            return;
        } else {
            playLocal(path, mOver, values);
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        // Pauses instead of stopping, and keeps the owner and current path. A later play of the
        // same file by the same owner therefore takes playLocal's seek path, and clearing isPlay
        // keeps onResume from restarting it.
        try {
            removeProgress();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        mMediaManager.pauseMedia();
        stop = true;
        isPlay = false;
    }

    /**
     * 获取总长度
     */
    @Override
    public int getDuration(String path) {
        // Loads the given path into the shared player to read its length, which replaces whatever
        // was loaded before. An active session on another file is ended first, so the next play
        // call loads afresh.
        if (mIPlayOver != null && (currentPlayPath == null || !currentPlayPath.equals(path))) {
            // The old owner is cleared before it is told playback is over, so anything it does
            // from over() finds no owner set.
            removeProgress();
            stop = true;
            isPlay = false;
            IPlayOver over = mIPlayOver;
            mIPlayOver = null;
            currentPlayPath = null;
            over.over();
        }
        // The load result is not checked; the duration of whatever the player then holds is
        // returned.
        mMediaManager.setPath(getContext(), path);
        return mMediaManager.getDuration();
    }

    /**
     * A player error ends the progress loop and hands failure to the owner, then clears it.
     * currentPlayPath is kept.
     */
    @Override
    public void error(String localPath) {
        try {
            removeProgress();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        stop = true;
        if (mIPlayOver != null) {
            mIPlayOver.fail();
            mIPlayOver = null;
        }
    }

    /**
     * Clearing the owner on completion makes the next play of the same file reload it, because the
     * fast path needs the owner to match.
     */
    @Override
    public void complete() {
        if (mIPlayOver != null) {
            mIPlayOver.over();
            mIPlayOver = null;
        }
        removeProgress();
        stop = true;
        isPlay = false;
    }

    /**
     * Only the current owner can pause; requests from any other listener are ignored.
     */
    @Override
    public void pause(IPlayOver mOver) {
        if (mIPlayOver != null) {
            if (mOver == mIPlayOver) {
                onPause();
            }
        }
    }

    /**
     * 设置进度
     */
    @Override
    public void setProgress(int percent, IPlayOver mOver) {
        // Seeks by percent: 50 on a 200,000 ms file seeks to 100,000 ms. Playback restarts only if
        // onPause had recorded it as playing.
        if (mIPlayOver != null) {
            if (mOver == mIPlayOver) {
                int seekToProgress = mMediaManager.getDuration() * percent / 100;
                mMediaManager.seekTo(seekToProgress);
                if (isPlay) {
                    mMediaManager.restartMedia();
                    postProgress();
                }
            }
        }
    }

    /**
     * Pauses and clears the views, but keeps the player, its owner and the loaded path.
     */
    public void resetView() {
        onPause();
        removeAllViews();
    }

    public void onPause() {
        // Records whether audio was playing, so onResume restarts only what this pause
        // interrupted.
        if (mMediaManager.isPlaying()) {
            isPlay = true;
            mMediaManager.pauseMedia();
            try {
                removeProgress();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            stop = true;
        } else {
            isPlay = false;
        }
    }

    public void onResume() {
        // Resumes the loaded file and restarts the progress loop only after a pause that
        // interrupted playback.
        if (isPlay) {
            mMediaManager.restartMedia();
            postProgress();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops audio through onDestroy.
        onDestroy();
    }

    public void onDestroy() {
        // Stops this view's player only while it plays, telling the owner playback is over. The
        // shared MediaWraper player is also stopped if it is playing.
        if (mMediaManager.isPlaying()) {
            mMediaManager.stopMedia();
            try {
                removeProgress();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            stop = true;
            if (mIPlayOver != null) {
                mIPlayOver.over();
            }
        }
        try {
            if (MediaWraper.isPlaying()) {
                MediaWraper.stop();
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    /**
     * Download requests from question views are accepted and ignored.
     */
    @Override
    public void down(String url, String currentPath, IPlayOver playOver) {

    }

    /**
     * Queues one progress tick after 200 ms and clears the stop flag; the runnable then keeps
     * itself going until stop is set.
     */
    private void postProgress() {
        if (mProgressRunnable != null)
            postDelayed(mProgressRunnable, 200);
        stop = false;
    }

    private void removeProgress() {
        // Removes every pending tick of the progress runnable, which ends the loop until
        // postProgress runs again.
        removeCallbacks(mProgressRunnable);
    }

    /**
     * Always reports that no score was changed.
     */
    @Override
    public boolean modifyScore(double score, Questions questions) {
        return false;
    }
}
