/*
 * A bottom-anchored dialog that shows one student's homework result at a time, taken from a list
 * of Detail entries, and lets the teacher step between students, show or hide the rendered
 * questions, request a redo, mark the work excellent and edit per-question scores. setParams must
 * run before the dialog is first shown, because onCreate calls loadDetail, which reads mDetailList
 * and mPosition. That call fetches homework when it is missing and ends in updateView. updateView
 * fills the header and calls requestLostQuestion, which either reuses the per-student cache or
 * requests the question details. Those are grouped by index in buildLocalViewByCache and turned
 * into views by buildViewdoFinally. The dialog also acts as the IPlay player for every question
 * view it builds: one MediaManager, the owning IPlayOver callback, playPath and the stop flag are
 * shared, and mProgressRunnable reports playback percent every 200 ms.
 */
package com.xh.module.checkhomework.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.data.entity.Template;
import com.xh.library.data.entity.question.Question;
import com.xh.library.gen.StudentDtoDao;
import com.xh.library.questtionview.Duihua;
import com.xh.library.questtionview.ViewRead;
import com.xh.library.questtionview.ViewSelect;
import com.xh.library.questtionview.ViewSence;
import com.xh.library.questtionview.ViewSpeak;
import com.xh.library.questtionview.dialog.FillBlankQuestionLayout;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.model.entity.ExOrRe;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailEntity;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.bean.BaseObjectResponse;
import com.xh.module_base.interfaces.EditIntegerListener;
import com.xh.module_base.interfaces.IPlay;
import com.xh.module_base.interfaces.ModifyScoreListener;
import com.xh.module_base.interfaces.RefreshItemListener;
import com.xh.module_base.media.MediaManager;
import com.xh.module_base.media.MediaWraper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.DownloadUtil;
import com.xh.module_base.util.FileUtils;
import com.xh.tingsd.commoncore.util.HttpUtil;
import com.xh.module_base.util.NumberUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.Utils;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observables.GroupedObservable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides handling clicks, the dialog receives MediaManager state callbacks (prepared, complete,
 * error). It also serves as the IPlay player and the ModifyScoreListener handed to each question
 * view.
 */
public class SeniorDetailDialog extends Dialog implements View.OnClickListener,
        MediaManager.IPlayMediaState, IPlay, ModifyScoreListener {
    private static final String TAG = "SeniorDetailDialog";
    /**
     * Kept for building question views and for MediaManager.setPath.
     */
    private Context context;

    private ImageView last, next, close;

    /**
     * Index into mDetailList of the student being shown. checkNext moves it by one without a
     * bounds check, and updateView returns early when it is out of range.
     */
    private int mPosition;
    /**
     * Read once in setParams from the detail at the starting position. It is not changed by
     * navigation, and it is used for question requests and stamped onto each built Questions.
     */
    private String mBookId;
    private TextView mTvRedo, excellent, name, score;
    private TextView mTvDetail;
    private TextView mTvPormpt;
    private LinearLayout parent;
    private FrameLayout detailContainer;
    private View reportError;
    private MediaManager mMediaManager;
    private List<Detail> mDetailList;
    /**
     * Local path last loaded by playLocal. A play call with the same callback and this same path
     * resumes the loaded media instead of reloading it.
     */
    private String playPath;

    /**
     * Built in setParams as the book directory plus "/" plus mBookId, then passed to each question
     * view.
     */
    private String mediaPath;//音频播放路径
    /**
     * Set in initView. Downloaded audio is stored here under the file name taken from the URL.
     */
    private String dpath;//下载暂存的路径

    /**
     * When true, mProgressRunnable returns without reposting itself, which ends the 200 ms
     * progress loop.
     */
    private boolean stop = true;
    /**
     * Set by onPause only when it paused active playback, so onResume and setProgress restart
     * media only in that case. stop, complete and onPause on idle media clear it.
     */
    private boolean isPlay = false;
    /**
     * Assigned only in updateView. The network callback in requestLostQuestion compares its Detail
     * against this value to drop results for a student the user has already left.
     */
    private Detail mCurrentDetail;

    /**
     * Told the position after a redo event so the host list can redraw that row.
     */
    private RefreshItemListener<Integer> refreshItemListener;

    /**
     * Keyed by student user id, and maps each question index to its built Questions list. It is
     * filled when buildLocalViewByCache completes, so returning to a student rebuilds views
     * without a network request. Nothing in this class removes entries.
     */
    private SparseArray<Map<Integer, List<Questions>>> cacheData = new SparseArray<>();


    /**
     * Read only in initView, so setIsExcellent has to be called before the first show for the redo
     * and excellent buttons to be hidden.
     */
    private boolean isExcellent = false;


    public SeniorDetailDialog(Context context) {
        // The type_dialog style supplies the dialog's appearance. Window size and gravity are set
        // later, in setLayoutParams.
        super(context, R.style.type_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_senior_detail);
        // Window attributes are applied after setContentView so the dialog spans the full width
        // and sits at the bottom.
        setLayoutParams();
        // Registered here for ExOrReEvent results; onStop unregisters it and onStart registers it
        // again.
        EventBus.getDefault().register(this);

        // initView must run before loadDetail, because loadDetail can reach updateView
        // synchronously and that touches every view field.
        initView();
        loadDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard is needed on the first show, when onCreate has already registered before
        // onStart runs; EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While the dialog is stopped, ExOrReEvent posts are not delivered here.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Binds the views and routes every clickable one to onClick. It also resolves the download
     * directory used by play.
     */
    private void initView() {

        mTvRedo = findViewById(R.id.redo);
        last = findViewById(R.id.last);
        name = findViewById(R.id.name);
        score = findViewById(R.id.score);
        next = findViewById(R.id.next);
        excellent = findViewById(R.id.excellent);
        close = findViewById(R.id.img_close);
        mTvDetail = (TextView) findViewById(R.id.detail);
        mTvPormpt = (TextView) findViewById(R.id.pormpt);
        reportError = findViewById(R.id.reportError);
        parent = findViewById(R.id.parent);
        detailContainer = findViewById(R.id.detailContainer);

        close.setOnClickListener(this);
        last.setOnClickListener(this);
        next.setOnClickListener(this);
        mTvDetail.setOnClickListener(this);
        mTvRedo.setOnClickListener(this);
        excellent.setOnClickListener(this);
        reportError.setOnClickListener(this);
        dpath = FileUtils.getDownPath();

        // With isExcellent set, both action buttons are removed, so neither redo nor excellent can
        // be triggered from this dialog.
        if (isExcellent) {
            excellent.setVisibility(View.GONE);
            mTvRedo.setVisibility(View.GONE);
        }
    }

    /**
     * Anchors the window to the bottom, full width and content height. A missing window is
     * skipped.
     */
    private void setLayoutParams() {
        Window mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams mParams = mWindow.getAttributes();
            mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(mParams);
        }
    }

    /**
     * Stores the list and starting position, resolves the book id and media path, and creates the
     * shared MediaManager on the first call. Later calls reuse the same MediaManager.
     */
    @SuppressLint("CheckResult")
    public void setParams(final int position, final List<Detail> details) {

        // Looks up the student by the user id of the detail at position and pushes the first
        // match's grade to the application. An empty result leaves the grade unchanged, and any
        // exception, including an out-of-range position, is only logged.
        try {
            List<StudentDto> studentDto = DBFactory.getStudentService().queryBuilder()
                    .where(StudentDtoDao.Properties.UserId.eq(details.get(position).getUserId()))
                    .list();
            if (!Utils.isListEmpty(studentDto)) {
                StudentDto dto = studentDto.get(0);
                XHApplication.getXHApplication().setGrade(dto.getGrade());
            }
        } catch (Exception e) {
            XHLog.e(TAG, e.getLocalizedMessage());
        }
        mPosition = position;
        mDetailList = details;

        // mBookId and mediaPath are set only when the list is non-empty and position lies inside
        // it. Otherwise they keep their previous values.
        if (!Utils.isListEmpty(mDetailList)) {
            if (mPosition < mDetailList.size()) {
                mBookId = mDetailList.get(mPosition).getBookId();
                mediaPath = FileUtils.getBookPath() + "/" + mBookId;
            }
        }
        // The dialog registers itself as the state listener, so complete and error arrive here for
        // every path played.
        if (mMediaManager == null) {
            mMediaManager = new MediaManager();
            mMediaManager.setPlayMediaState(this);
        }

    }

    /**
     * Converts both values to whole seconds before taking the percent, with integer division
     * throughout. For example, 45,300 ms of 120,000 ms gives 45 and 120, and 45 * 100 / 120 = 37.
     * A duration under one second becomes 0 and yields 0 percent. An IPlayOverNew owner also
     * receives the raw millisecond values.
     */
    private int getCurrentProgress() {
        if (mMediaManager != null) {
            int currentPosition = mMediaManager.getCurrentPosition();
            int currentAll = mMediaManager.getDuration();
            currentPosition = currentPosition / 1000;
            currentAll = currentAll / 1000;
            int percent = 0;
            if (currentAll != 0) {
                percent = currentPosition * 100 / currentAll;
            }
            if (mIPlayOver instanceof IPlayOverNew) {
                ((IPlayOverNew) mIPlayOver).percentNew(mMediaManager.getCurrentPosition(),
                        mMediaManager.getDuration(), percent);
            }
            return percent;
        }
        return 0;
    }


    /**
     * Acts only when the event id matches the detail being shown. Type 1 marks it excellent and
     * disables that button. Type 2 marks a redo, disables that button, re-renders, and notifies
     * refreshItemListener. Other types and other ids are ignored, and any exception, such as a
     * null list, is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExOrReEvent exOrReEvent) {
        try {
            if (mDetailList.get(mPosition).getId().equals(exOrReEvent.getId())) {
                switch (exOrReEvent.getType()) {
                    case 1:
                        mDetailList.get(mPosition).setExcellentStatus(1);
                        excellent.setEnabled(false);
                        break;
                    case 2:
                        mDetailList.get(mPosition).setRedoStatus(1);
                        mTvRedo.setEnabled(false);
                        updateView();
                        if (refreshItemListener != null) {
                            refreshItemListener.refresh(mPosition);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when OnClickHelper.isFastDoubleClick(1000) reports a repeat, so a burst of
        // taps triggers only one action.
        if (OnClickHelper.isFastDoubleClick(1000)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.img_close) {
            // MediaWraper playback is stopped here. dismiss separately stops the dialog's own
            // MediaManager.
            if (MediaWraper.isPause() || MediaWraper.isPlaying()) {
                MediaWraper.stop();
            }
            dismiss();
        } else if (id == R.id.last) {
            checkNext(false);
        } else if (id == R.id.next) {
            checkNext(true);
        } else if (id == R.id.detail) {
            switchDetail(v);
        } else if (id == R.id.redo) {
            redo();
        } else if (id == R.id.excellent) {
            excellent();
        } else if (id == R.id.reportError) {
            // mCurrentDetail is set only by updateView. Until that has run, nothing is reported.
            List<QuestionWork> homeworks = mCurrentDetail == null ? null : mCurrentDetail.getHomework();
            if (homeworks != null && !Utils.isListEmpty(homeworks)) {
                QuestionWork qw = homeworks.get(0);
                ReportErrorDialog.getInstance(getContext(), qw.getReportQuestionId()).show();
            }
        }
    }

    /**
     * The detail button's selected state records whether the questions are expanded, and its label
     * is switched to match. Expanding is refused with a toast when the current student has no
     * homework entries.
     */
    private void switchDetail(View v) {
        if (null == v) {
            return;
        }

        if (v.isSelected()) {  //隐藏题目
            v.setSelected(false);
            mTvDetail.setText("展示详情");
            mTvPormpt.setVisibility(View.GONE);
            detailContainer.setVisibility(View.GONE);
            parent.setVisibility(View.GONE);

        } else {  //显示题目
            List<QuestionWork> homeworks = mDetailList.get(mPosition).getHomework();
            if (null == homeworks || homeworks.size() == 0) {
                showNoHomeWorks();
            } else {
                v.setSelected(true);
                mTvDetail.setText("收起详情");
                mTvPormpt.setVisibility(View.VISIBLE);
                detailContainer.setVisibility(View.VISIBLE);
                parent.setVisibility(View.VISIBLE);
            }
        }
    }

    //false:上一个，true:下一个
    private void checkNext(boolean forward) {
        if (forward) {
            mPosition += 1;
            last.setEnabled(true);
            if (mTvDetail.isSelected()) {  //隐藏题目
                mTvDetail.setSelected(false);
                mTvDetail.setText("展示详情");
                mTvPormpt.setVisibility(View.GONE);
                detailContainer.setVisibility(View.GONE);
                parent.setVisibility(View.GONE);
            }

        } else {
            mPosition -= 1;
            next.setEnabled(true);
            if (mTvDetail.isSelected()) {  //隐藏题目
                mTvDetail.setSelected(false);
                mTvDetail.setText("展示详情");
                mTvPormpt.setVisibility(View.GONE);
                detailContainer.setVisibility(View.GONE);
                parent.setVisibility(View.GONE);
            }
        }
        // A student with no score or without a submission gets no detail button and is rendered
        // directly. Otherwise loadDetail may first fetch the homework.
        if (null == mDetailList.get(mPosition).getScore() || !mDetailList.get(mPosition).isSubmit()) {
            mTvDetail.setVisibility(View.GONE);
            updateView();
        } else {
            mTvDetail.setVisibility(View.VISIBLE);
            loadDetail();
        }
    }

    /**
     * Renders the student at mPosition. It sets the header and button states, stops any playing
     * audio so it does not carry over between students, then clears and rebuilds the question
     * area.
     */
    private void updateView() {
        if (mPosition < 0 || mPosition >= mDetailList.size()) {
            return;
        }
        //判断是否是列表的第一个或最后一个
        if (mPosition == 0) {
            last.setEnabled(false);
        }
        if (mPosition == mDetailList.size() - 1) {
            next.setEnabled(false);
        }
        mCurrentDetail = mDetailList.get(mPosition);
        // Both players are stopped, because question views may use either this dialog's
        // MediaManager or MediaWraper.
        if (mMediaManager.isPlaying()) {
            mMediaManager.stopMedia();
        }
        try {
            if (MediaWraper.isPlaying()) {
                MediaWraper.stop();
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }

        name.setText(mCurrentDetail.getUserName());

        // Without a score, neither action is possible and the score text is blank.
        if (null == mCurrentDetail.getScore()) {
            excellent.setEnabled(false);
            mTvRedo.setEnabled(false);
            score.setText(("") + "");
        } else {
            // Excellent is offered only while the status is 0, that is, not yet marked.
            if (mCurrentDetail.getExcellentStatus() == 0) {
                excellent.setEnabled(true);
            } else {
                excellent.setEnabled(false);
            }

            if (mCurrentDetail.isSubmit()) {
                if (null != mCurrentDetail.getScore()) {
                    mTvRedo.setEnabled(true);//tv_redo
                    double score1 = mCurrentDetail.getScore();
                    // Formats with one decimal and a trailing space; for example, 90 becomes "90.0
                    // ".
                    String scoreNumber = new DecimalFormat("0.0 ").format(score1);
                    score.setText(scoreNumber + "");
                }
            } else {
                mTvRedo.setEnabled(false);//tv_redo
                excellent.setEnabled(false);
                score.setText(("") + "");
            }
        }
        List<QuestionWork> quests = mCurrentDetail.getHomework();
        // Old question views are removed before the early return, so a student without homework
        // shows an empty area.
        parent.removeAllViews();
        if (Utils.isListEmpty(quests)) {
            return;
        }
        requestLostQuestion(mCurrentDetail, quests);

        // The button label doubles as the expanded flag. When it still reads the collapse text, as
        // after a redo event, the expanded state is restored around the rebuilt views.
        if ("收起详情".equals(mTvDetail.getText().toString())) {
            mTvDetail.setSelected(true);
            mTvPormpt.setVisibility(View.VISIBLE);
            detailContainer.setVisibility(View.VISIBLE);
            List<QuestionWork> homeworks = mDetailList.get(mPosition).getHomework();
            if (null != homeworks && homeworks.size() != 0) {
                parent.setVisibility(View.VISIBLE);
            }
        }

    }

    //学生作业没上传显示
    private void showNoHomeWorks() {
        MessageHelper.showToast("学生暂未答题");
    }

    //请求缺失的题目详情
    private void requestLostQuestion(Detail detail, final List<QuestionWork> homeWorks) {
        Map<Integer, List<Questions>> datas = null;
        datas = cacheData.get(detail.getUserId());

        if (null != datas) {
            buildViewdoFinally(datas);
            return;
        }
        XHLog.d(TAG, "跳过本地数据库,直接从缓存或网络开始构建");
        final ArrayList<String> lostQuestionIds = new ArrayList<>();
        for (QuestionWork homeWork : homeWorks) {
            String parentId = homeWork.getParentId();
            String questionId = homeWork.getQuestionId();
            if (!lostQuestionIds.contains(parentId)) {
                lostQuestionIds.add(parentId);
            }
            if (!lostQuestionIds.contains(questionId)) {
                lostQuestionIds.add(questionId);
            }
        }
        XHLog.e(TAG, "开始检查本地缓存或请求网络:题目ID(%s)", lostQuestionIds.toString());
        if (lostQuestionIds.isEmpty()) {
            XHLog.e(TAG, "lostQuestionIds is empty");
            return;
        }
        CheckHomeworkService.requestQuestionDetails(mBookId, lostQuestionIds, new BaseRequestCallBack<List<Questions>>() {
            @Override
            public void success(List<Questions> questionDetailList) {
                // If the user navigated while the request was pending, mCurrentDetail now holds
                // another Detail. The result is then dropped and not cached, and the later visit
                // requests again.
                if (detail != mCurrentDetail) {
                    return;
                }
                XHLog.d(TAG, "题目数据已恢复,开始构建界面");
                buildLocalViewByCache(detail, homeWorks, questionDetailList);
            }

            @Override
            public void failed(int errorCode, String message, boolean showError, ErrorInfo errorInfo) {
                MessageHelper.showMessage(errorCode, message, showError, errorInfo);
            }
        });
    }

    //通过缓存的题目构建
    @SuppressLint("CheckResult")
    private void buildLocalViewByCache(Detail detail,
                                       final List<QuestionWork> homeWorks,
                                       final List<Questions> questionDetailList) {
        AppUtils.showProgress();
            last.setEnabled(false);
            next.setEnabled(false);
            mTvDetail.setEnabled(false);
            final Map<Integer, List<Questions>> map = new HashMap<>();
            Observable.fromIterable(homeWorks)
                    .groupBy(new Function<QuestionWork, Integer>() {
                        @Override
                        public Integer apply(QuestionWork questionWork) throws Exception {
                            return questionWork.getIndex();
                        }
                    })
                    .doFinally(() -> {
                        cacheData.put(detail.getUserId(), map);
                        buildViewdoFinally(map);
                    })
                    .subscribe(new Consumer<GroupedObservable<Integer, QuestionWork>>() {
                        @Override
                        public void accept(GroupedObservable<Integer, QuestionWork> observable) throws Exception {
                            final Integer key = observable.getKey();
                            List<Questions> data = map.get(key);
                            final List<Questions> finalQuestions = data == null ? new ArrayList<>() : data;
                            observable
                                    //当前分组中所有的QuestionWork都处理完以后
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // More than one entry under a single index is logged
                                            // as a possibly wrong combination, but it is still
                                            // kept.
                                            if (finalQuestions.size() > 1) {
                                                XHLog.e(TAG, "题目数据组合可能有误:index--%d", key);
                                            }
                                            map.put(key, finalQuestions);
                                        }
                                    })
                                    .subscribe(new Consumer<QuestionWork>() {
                                        @Override
                                        public void accept(QuestionWork questionWork) throws Exception {
                                            String questionId = questionWork.getQuestionId();
                                            String parentId = questionWork.getParentId();
                                            // A parent id of "0" marks a standalone question. Its
                                            // score, maximum, text and audio come from the
                                            // homework entry. findQuestionWrapById returns a
                                            // Questions without a question on a miss, so the null
                                            // test skips unknown ids.
                                            if (XHStringUtil.equals(parentId, "0")) {//单题
                                                Questions questions = findQuestionWrapById(questionId, questionDetailList);
                                                if (null != questions.getQuestion()) {
                                                    questions.setQuestionScore(questionWork.getScore());
                                                    questions.setBookId(mBookId);
                                                    questions.setMaxScore(questionWork.getTotalScore());
                                                    questions.setText(questionWork.getTextContent());
                                                    questions.setPath(questionWork.getAudioFile());
                                                    finalQuestions.add(questions);
                                                } else {
                                                    XHLog.e(TAG, "缓存中未找到题目(%s)", questionId);
                                                }
                                            } else {//大题
                                                Questions parentQuestions = findQuestionWrapById(parentId, questionDetailList);
                                                if (null == parentQuestions.getQuestion()) {
                                                    XHLog.e(TAG, "缓存中未找到题目(%s)", parentId);
                                                    return;
                                                } else {
                                                    List<Questions> sons = parentQuestions.getSons();
                                                    if (sons == null) {
                                                        sons = new ArrayList<>();
                                                    }
                                                    parentQuestions.setSons(sons);
                                                    Questions sonsQuestions = findQuestionWrapById(questionId, questionDetailList);
                                                    if (null != sonsQuestions.getQuestion()) {
                                                        sonsQuestions.setText(questionWork.getTextContent());
                                                        sonsQuestions.setPath(questionWork.getAudioFile());
                                                        sonsQuestions.setMaxScore(questionWork.getTotalScore());
                                                        sonsQuestions.setQuestionScore(questionWork.getScore());
                                                        parentQuestions.setBookId(mBookId);
                                                        sonsQuestions.setBookId(mBookId);
                                                        parentQuestions.setMaxScore(questionWork.getTotalScore());
                                                        parentQuestions.setQuestionScore(questionWork.getScore());
                                                        sons.add(sonsQuestions);
                                                    } else {
                                                        XHLog.e(TAG, "缓存中未找到题目(%s)", questionId);
                                                    }
                                                    // Orders sons by ascending index through
                                                    // subtraction; for example, indexes 3 and 1 compare
                                                    // as 2, so index 1 comes first.
                                                    Collections.sort(sons, (o1, o2) -> o1.getIndex() - o2.getIndex());
                                                    parentQuestions.setSons(sons);
                                                    // Removing and re-adding keeps each parent in the
                                                    // group list once, moved to the end after every
                                                    // child it gains.
                                                    if (finalQuestions.contains(parentQuestions)) {
                                                        finalQuestions.remove(parentQuestions);
                                                        finalQuestions.add(parentQuestions);
                                                    } else {
                                                        finalQuestions.add(parentQuestions);
                                                    }
                                                }
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            XHLog.e(TAG, throwable.getLocalizedMessage());
                                        }
                                    });
                        }
                    });
    }

    //按key升序排序
    private Map<Integer, List<Questions>> sortMapByKey(Map<Integer, List<Questions>> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return new HashMap<>();
        }
        Map<Integer, List<Questions>> sortedMap = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.intValue() - o2.intValue();
            }
        });
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    //构建题目并显示 主线程
    @SuppressLint("CheckResult")
    private void buildViewdoFinally(Map<Integer, List<Questions>> data) {
        if (data == null) {
            return;
        }
        //排序
        Observable.just(sortMapByKey(data))
                .sorted(new Comparator<Map<Integer, List<Questions>>>() {
                    @Override
                    public int compare(Map<Integer, List<Questions>> o1, Map<Integer, List<Questions>> o2) {
                        return 0;
                    }
                })
                .map(new Function<Map<Integer, List<Questions>>, List<View>>() {
                    @Override
                    public List<View> apply(Map<Integer, List<Questions>> integerListMap) throws Exception {
                        int size = integerListMap.size();
                        List<View> views = new ArrayList<>();
                        // Groups are looked up by the keys 0 to size - 1. A group is shown only
                        // when its index falls in that range; for example, keys {0, 1, 3} give
                        // size 3, so key 3 is never read. Empty groups and groups whose first
                        // entry has no question are skipped.
                        for (int index = 0; index < size; index++) {
                            final List<Questions> questionDetails = integerListMap.get(index);
                            if (null == questionDetails || questionDetails.size() == 0 || questionDetails.get(0).getQuestion() == null) {
                                continue;
                            }
                            int userType = questionDetails.get(0).getQuestion().getQuestionUserType();
                            int maxScore = 0;
                            for (Questions questionDetail : questionDetails) {
                                maxScore += questionDetail.getMaxScore();
                            }
                            // Chooses a builder from the first question's user type. The listed
                            // 1401 to 1405 values pass the whole group to addListen, 1501 goes to
                            // addRead, 1502 and 1503 to addSpeak, 1601 to addSence, 1701 and 1702
                            // pass the group to addDuihua, and 2401 builds a fill-blank view. Any
                            // other user type falls back to the system type.
                            switch (userType) {
                                //选择类
                                case 1401:
                                case 1402:
                                case 1403:
                                case 1404:
                                case 1405:
                                    View addListen = addListen(questionDetails);
                                    views.add(addListen);
                                    break;
                                case 1501:
                                    View addRead = addRead(questionDetails.get(0));
                                    views.add(addRead);
                                    break;
                                case 1502:
                                case 1503:
                                    View addSpeak = addSpeak(questionDetails.get(0));
                                    views.add(addSpeak);
                                    break;
                                case 1601:
                                    View seeView = addSence(questionDetails.get(0));
                                    views.add(seeView);
                                    break;
                                //对话类
                                case 1701:
                                case 1702:
                                    View answer = addDuihua(questionDetails);
                                    views.add(answer);
                                    break;
                                case 2401://填空
                                    View fillBlankView = addFillBlankView(questionDetails.get(0), "");
                                    views.add(fillBlankView);
                                    break;
                                default:
                                    //按系统题型构建
                                    switch (questionDetails.get(0).getQuestion().getQuestionSystemType()) {
                                        case 14:
                                            View select = addListen(questionDetails);
                                            views.add(select);
                                            break;
                                        case 15:
                                            View read = addRead(questionDetails.get(0));
                                            views.add(read);
                                            break;
                                        case 16:
                                            View recitation = addSence(questionDetails.get(0));
                                            views.add(recitation);
                                            break;
                                        case 17:
                                            View duihua = addDuihua(questionDetails);
                                            views.add(duihua);
                                            break;
                                    }
                                    break;
                            }
                        }
                        return views;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<View>>() {
                    @Override
                    public void accept(List<View> views) throws Exception {
                        for (View view : views) {
                            XHLog.d(TAG, view.getClass().getCanonicalName());
                            parent.addView(view);
                        }
                        // Each end button is re-enabled unless the position sits at that end of
                        // the list.
                        if (mPosition != 0) {
                            last.setEnabled(true);
                        }
                        if (mPosition != mDetailList.size() - 1) {
                            next.setEnabled(true);
                        }
                        mTvDetail.setEnabled(true);
                        reportError.setVisibility(View.GONE);
                        AppUtils.hideProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtils.hideProgress();
                        throwable.printStackTrace();
                        AppUtils.showToast("题目构建出错");
                        XHLog.e(TAG, throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * Searches linearly for the first entry whose question id equals id and returns that same
     * entry, so later setters change the object held in the list. A miss or a null list returns a
     * new Questions, and callers treat a null getQuestion() as not found.
     */
    private Questions findQuestionWrapById(String id, List<Questions> questionDetailList) {
        Questions target = new Questions();
        if (null == questionDetailList) {
            return target;
        }
        for (Questions questionDetail : questionDetailList) {
            Question question = questionDetail.getQuestion();
            if (null == question) {
                continue;
            }
            if (XHStringUtil.equals(question.getId(), id)) {
                XHLog.d(TAG, "查询到匹配的题目:target--%s,find--%s", id, question.getId());
                target = questionDetail;
                break;
            }
        }
        return target;
    }


    /**
     * Looks up the template by system type and user type. A null template only triggers a toast
     * and the view is still built, and a lookup exception is only logged. The homework list comes
     * from the current student, or is empty when there is none.
     */
    @SuppressLint("CheckResult")
    private View addFillBlankView(Questions questions, String mediaPath) {
        Template template = null;
        try {
            int systemType = questions.getQuestion().getQuestionSystemType();
            int questionUserType = questions.getQuestion().getQuestionUserType();
            template = DBFactory.getTemplateService().getTemplate(systemType, questionUserType);
            if (template == null) {
                AppUtils.showToast(String.format(Locale.getDefault(),
                        "由于题型配置信息为空(%d|%d),所以题目不具备使用的条件,建议联系学海老师", systemType, questionUserType));
            }
        } catch (Exception e) {
            XHLog.e("addFillBlankView", "Exception:" + e);
        }
        List<QuestionWork> homeWorkList = mCurrentDetail == null ? new ArrayList<QuestionWork>() :
                mCurrentDetail.getHomework() == null ? new ArrayList<QuestionWork>() : mCurrentDetail.getHomework();
        return new FillBlankQuestionLayout.Builder()
                .setContext(context)
                .setQuestions(questions)
                .setHomeWorkList(homeWorkList)
                .setTemplate(template)
                .setSceneType(2)
                .setShowReportBtn(true)
                .build();
    }


    /**
     * The view is given the field mediaPath as its media root and this dialog as its IPlay player.
     */
    private View addRead(Questions questions) {
        ViewRead viewRead = new ViewRead(context);
        viewRead.setShowReportBtn(true);
        viewRead.setParams(questions, true, true, mediaPath, this);
        return viewRead;
    }

    /**
     * Score editing is enabled. The dialog is passed twice, since it implements both IPlay and
     * ModifyScoreListener. The stored question score is applied after setParams.
     */
    private View addSpeak(Questions questions) {
        ViewSpeak viewSpeak = new ViewSpeak(context);
        viewSpeak.setShowReportBtn(true);
        viewSpeak.setCanModifyScore(true);
        viewSpeak.setParams(questions, true, mediaPath, this, this);
        int score = viewSpeak.getSc();
        viewSpeak.setScore(questions.getQuestionScore());
        Log.v("aaaa", "speak---" + score);
        return viewSpeak;
    }

    private View addSence(Questions questions) {
        ViewSence viewSence = new ViewSence(context);
        viewSence.setShowReportBtn(true);
        viewSence.setParams(1, -1, questions, mediaPath, this);
        Log.v("ssss", score + "---");
        return viewSence;
    }


    /**
     * Sums each question's maximum times its number of sons, so every entry must have a non-null
     * son list. For example, maxima 2 and 1 with 3 and 4 sons give 2*3 + 1*4 = 10. Views are
     * created from last to first and each is inserted at position 0, so the layout order matches
     * the list, and only the first view receives the total.
     */
    private View addDuihua(List<Questions> questions) {
        int count = questions.size();
        int score = 0;
        for (Questions questions1 : questions) {
            score += questions1.getMaxScore() * questions1.getSons().size();
        }

        View duihua = LayoutInflater.from(context).inflate(R.layout.view_layout, null);
        LinearLayout layout = (LinearLayout) duihua.findViewById(R.id.layout);

        for (int i = count - 1; i >= 0; i--) {
            Questions question = questions.get(i);
            Duihua viewDuihua = new Duihua(context);
            viewDuihua.setShowReportBtn(true);
            viewDuihua.setParams(question, mediaPath, SeniorDetailDialog.this, score);
            if (i == 0) {
                viewDuihua.setScore(score);
            }

            viewDuihua.setShowBigAudio(true);
            viewDuihua.setshowSmallAudio(true);
            layout.addView(viewDuihua, 0);
        }

        return layout;
    }


    /**
     * The whole group is shown in one selection view.
     */
    private View addListen(List<Questions> questions) {
        ViewSelect viewSelect = new ViewSelect(context);
        viewSelect.setShowReportBtn(true);
        viewSelect.setParams(questions, mediaPath, this);
        return viewSelect;
    }


    /**
     * Pauses playback and sends action 2 for the current student. The callbacks only hide
     * progress; the button state and list refresh change only when a matching ExOrReEvent of type
     * 2 reaches onEvent.
     */
    private void redo() {
        if (mMediaManager.isPlaying()) {
            mMediaManager.pauseMedia();
        }
        ExOrRe exOrRe = new ExOrRe();
        exOrRe.setHomeWorkDetailId(mDetailList.get(mPosition).getId());
        exOrRe.setActionType(2);

        CheckHomeworkService.exorre(exOrRe, new HttpCallBack<ExOrReEvent>() {
            @Override
            public void netSuccess(ExOrReEvent response) {
                AppUtils.hideProgress();
            }

            @Override
            public void netFailure(int code, final String msg, Object data, String extra) {
                AppUtils.hideProgress();
            }
        });

    }

    /**
     * Sends action 1 for the current student. When audio was playing, the owning view is told
     * playback is over and ownership is released first, so its controls reset.
     */
    private void excellent() {
        if (mMediaManager.isPlaying()) {
            mMediaManager.pauseMedia();
            if (mIPlayOver != null) {
                mIPlayOver.over();
                mIPlayOver = null;
            }
        }
        ExOrRe exOrRe = new ExOrRe();
        exOrRe.setHomeWorkDetailId(mDetailList.get(mPosition).getId());
        exOrRe.setActionType(1);
        CheckHomeworkService.exorre(exOrRe, new HttpCallBack<ExOrReEvent>() {
            @Override
            public void netSuccess(ExOrReEvent response) {
            }

            @Override
            public void netFailure(int code, String msg, Object data, String extra) {
            }
        });


    }


    /**
     * MediaManager's prepared callback needs no handling here.
     */
    @Override
    public void prepared() {

    }

    /**
     * Download requests from question views are ignored; play does its own downloading.
     */
    @Override
    public void down(String url, String local, IPlay.IPlayOver over) {

    }

    /**
     * When the same owner asks for the same loaded path, it restarts the progress loop, seeks and
     * resumes without reloading. Otherwise it stops current playback, tells the old owner it is
     * over, loads path and starts from the given percent. If setPath fails it returns with the new
     * owner recorded but playPath unchanged.
     */
    private void playLocal(String path, IPlay.IPlayOver over, int... sums) {
        if (mIPlayOver == over && playPath != null && playPath.equals(path)) {
            try {
                // Clearing before posting keeps a single progress loop pending.
                XHApplication.mMainHandler.removeCallbacks(mProgressRunnable);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }

            XHApplication.mMainHandler.postDelayed(mProgressRunnable, 200);
            stop = false;

            try {
                // Seeks to a percent of the duration; for example, 120,000 ms at 25 gives 30,000
                // ms. With no sums passed, the index error is logged and playback continues from
                // the current position.
                int seekTo = (mMediaManager.getDuration() * sums[0]) / 100;
                mMediaManager.seekTo(seekTo);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            mMediaManager.restartMedia();
            return;
        }
        if (mMediaManager.isPlaying()) {
            try {
                XHApplication.mMainHandler.removeCallbacks(mProgressRunnable);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            stop = true;
            if (mIPlayOver != null) {
                mIPlayOver.over();
            }
            mMediaManager.stopMedia();
        }
        mIPlayOver = over;
        boolean set = mMediaManager.setPath(context, path);

        if (!set) {
            return;
        }

        try {
            int seekTo = (mMediaManager.getDuration() * sums[0]) / 100;
            mMediaManager.seekTo(seekTo);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }

        mMediaManager.restartMedia();

        playPath = path;
        XHApplication.mMainHandler.postDelayed(mProgressRunnable, 200);
        stop = false;
    }

    /**
     * Callback of the view that currently owns playback. It receives percent updates, over and
     * fail, and ownership is compared by reference.
     */
    private IPlay.IPlayOver mIPlayOver;

    /**
     * Stops any playback owned by a different view, then plays path. A network path is cached
     * under dpath by file name. For example, a URL ending in /audio/b.mp3 gives "/b.mp3", which is
     * reused when already downloaded and otherwise downloaded before playLocal. A download failure
     * calls fail on the requesting callback.
     */
    @Override
    public void play(String path, final IPlay.IPlayOver over, final int... sums) {
        if (mIPlayOver != over) {
            try {
                if (mMediaManager.isPlaying()) {
                    try {
                        XHApplication.mMainHandler.removeCallbacks(mProgressRunnable);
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

        if (path == null) {
            AppUtils.showToast("音频不存在");
            return;
        }
        if (HttpUtil.isNetUrl(path)) {
            String mMorePath = path.substring(path.lastIndexOf("/"));
            final String mMp3PathNet = path;
            String pathTemp = dpath + mMorePath;
            File loadFile = new File(pathTemp);
            if (loadFile.exists()) {
                playLocal(pathTemp, over, sums);
            } else {
                AppUtils.showProgress();
                DownloadUtil.getInstance().downUrl(mMp3PathNet, pathTemp, new XHRequestCallBack.XHDownloadCallBack() {
                    @Override
                    public void success(String saveDir) {
                        AppUtils.hideProgress();
                        playLocal(dpath + mMorePath, over, sums);
                    }

                    @Override
                    public void failed(int statusCode, String error) {

                        AppUtils.hideProgress();
                        try {
                            over.fail();
                        } catch (Exception e) {
                            XHLog.e("Exception", e.toString());
                        }
                    }


                    @Override
                    public void onProgress(int curProgress, double speed, double total, String format) {
                        super.onProgress(curProgress, speed, total, format);
                    }
                });
            }

        } else {
            playLocal(path, over, sums);
        }
    }


    /**
     * Pauses rather than stops, and keeps the owner and playPath, so a later play with the same
     * callback and path resumes. Clearing isPlay keeps onResume and setProgress from restarting.
     */
    @Override
    public void stop() {
        try {
            XHApplication.mMainHandler.removeCallbacks(mProgressRunnable);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }

        mMediaManager.pauseMedia();
        stop = true;
        isPlay = false;
    }


    /**
     * Loading a path to read its length replaces whatever the shared media manager had loaded. An
     * active session on another file is ended first, so the next play call loads afresh.
     */
    @Override
    public int getDuration(String path) {
        if (mIPlayOver != null && (playPath == null || !playPath.equals(path))) {
            XHApplication.mMainHandler.removeCallbacks(mProgressRunnable);
            stop = true;
            isPlay = false;
            // The field is cleared before over() runs, so a play call made from inside that
            // callback sees no current owner.
            IPlay.IPlayOver over = mIPlayOver;
            mIPlayOver = null;
            playPath = null;
            over.over();
        }
        mMediaManager.setPath(context, path);
        return mMediaManager.getDuration();
    }


    /**
     * Only the current owner can pause; a call from any other view is ignored.
     */
    @Override
    public void pause(IPlay.IPlayOver over) {

        if (null != mIPlayOver) {
            if (over == mIPlayOver) {
                onPause();
            }
        }
    }

    /**
     * Seeks to sums percent of the duration for the current owner only. Playback restarts only if
     * onPause had paused active media; otherwise the new position waits for the next play.
     */
    @Override
    public void setProgress(int sums, IPlay.IPlayOver over) {
        if (null != mIPlayOver) {
            if (over == mIPlayOver) {
                int seekTo = (mMediaManager.getDuration() * sums) / 100;
                mMediaManager.seekTo(seekTo);
                if (isPlay) {
                    mMediaManager.restartMedia();
                    XHApplication.mMainHandler.postDelayed(mProgressRunnable, 200);
                    stop = false;
                }
            }
        }
    }

    /**
     * Pauses active playback and remembers that it did, so onResume can restart it and the
     * progress loop. When nothing is playing it records that, and onResume then does nothing.
     */
    public void onPause() {
        if (mMediaManager.isPlaying()) {
            isPlay = true;
            mMediaManager.pauseMedia();
            try {
                XHApplication.mMainHandler.removeCallbacks(mProgressRunnable);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            stop = true;
        } else {
            isPlay = false;
        }

    }

    /**
     * Restarts media and the progress loop only when onPause had paused active playback.
     */
    public void onResume() {
        if (isPlay) {
            mMediaManager.restartMedia();
            XHApplication.mMainHandler.postDelayed(mProgressRunnable, 200);
            stop = false;
        }
    }


    /**
     * Stops both players before closing. The owning view is told playback is over only when the
     * dialog's own MediaManager was playing. mMediaManager must exist, so setParams has to have
     * run.
     */
    @Override
    public void dismiss() {
        if (mMediaManager.isPlaying()) {
            mMediaManager.stopMedia();
            try {
                XHApplication.mMainHandler.removeCallbacks(mProgressRunnable);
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
        super.dismiss();
    }

    /**
     * Called by MediaManager at the end of media. It tells the owner, releases ownership and ends
     * the progress loop. playPath stays set, but the next play has a different owner, so it
     * reloads.
     */
    @Override
    public void complete() {
        if (mIPlayOver != null) {
            mIPlayOver.over();
            mIPlayOver = null;
        }
        if (mProgressRunnable != null) {
            XHApplication.mMainHandler.removeCallbacks(mProgressRunnable);
        }
        stop = true;
        isPlay = false;
    }

    /**
     * Ends the progress loop and reports failure to the owner, which is then released.
     */
    @Override
    public void error(String error) {
        try {
            if (mProgressRunnable != null) {
                XHApplication.mMainHandler.removeCallbacks(mProgressRunnable);
            }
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
     * Sends the new score and returns false at once; the update happens in the callback. The
     * position is captured, so the response updates the student it was made for even after
     * navigating. For example, a total of 80 with old score 6 and new score 9 changes by 3 to 83.
     * The header text is updated only if that student is still shown.
     */
    @Override
    public boolean modifyScore(final double score, final Questions questionDetails) {
        final int position = mPosition;
        CheckHomeworkService.modifyScore(
                score,
                mDetailList.get(position).getId(),
                questionDetails.getQuestion().getId(),
                new HttpCallBack<BaseObjectResponse<Float>>() {
                    @Override
                    public void netSuccess(BaseObjectResponse<Float> response) {
                        Detail d = mDetailList.get(position);
                        List<QuestionWork> qs = d.getHomework();
                        // Only the first homework entry with this question id is updated, and the
                        // student's homework list must be non-null.
                        for (QuestionWork q : qs) {
                            if (!q.getQuestionId().equals(questionDetails.getQuestion().getId())) {
                                continue;
                            }
                            double change = score - q.getScore();
                            XHLog.e("scoreNumber", d.getScore() + "");
                            d.setScore((float) (d.getScore() + change));
                            XHLog.e("scoreNumber", d.getScore() + "");
                            q.setScore((float) score);
                            break;
                        }
                        float scoreNumber = (float) NumberUtil.changeDouble(d.getScore());
                        if (editIntegerListener != null) {
                            // The listener receives the captured position and the value returned
                            // by the server, not the locally recomputed total.
                            editIntegerListener.editValue(position, (float) NumberUtil.changeDouble(response.getData()));
                        }
                        CustomToastUtil.showSuccessToast("分数修改成功");
                        if (parent.getChildAt(mPosition) != null) {
                            parent.getChildAt(mPosition).invalidate();
                        }
                        if (position == mPosition) {
                            SeniorDetailDialog.this.score.setText(String.format(Locale.getDefault(), "%s", scoreNumber));
                        }
                        questionDetails.setQuestionScore((float) score);
                    }

                    @Override
                    public void netFailure(int code, String msg, Object data, String extra) {
                        CustomToastUtil.showErrorToast(msg);
                    }
                }
        );
        return false;
    }

    private EditIntegerListener editIntegerListener;

    /**
     * Receives the server value after a successful score change.
     */
    public void setEditIntegerListener(EditIntegerListener editIntegerListener) {
        this.editIntegerListener = editIntegerListener;
    }

    /**
     * Told the shown position when a redo event for this student arrives.
     */
    public void setRefreshItemListener(RefreshItemListener refreshItemListener) {
        this.refreshItemListener = refreshItemListener;
    }

    /**
     * Every 200 ms while stop is false, reports the owner's percent and reposts itself. Setting
     * stop ends the chain at the next tick, and callers also remove pending posts directly.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (stop) {
                return;
            }
            if (mIPlayOver != null) {
                mIPlayOver.percent(getCurrentProgress());
            }

            XHApplication.mMainHandler.postDelayed(mProgressRunnable, 200);
            stop = false;

        }
    };


    /**
     * A student without homework who has not submitted gets a toast and a header-only render. One
     * who has submitted has the homework fetched first. Loaded homework is rendered directly.
     */
    private void loadDetail() {
        Detail detail = mDetailList.get(mPosition);
        if (null == detail.getHomework()) {

            if (!detail.isSubmit()) {
                AppUtils.showToast("该学生作业还没上交哦!");
                updateView();
                return;
            }
            loadDetailHomeWork(detail);

        } else {
            updateView();
        }
    }

    /**
     * Stores the fetched homework on the Detail itself, so later visits to the same student skip
     * this request. On success updateView renders the student mPosition points to at that moment.
     * A failure only shows its code and message.
     */
    private void loadDetailHomeWork(final Detail detail) {
        CheckHomeworkService.getSingleHomeWorkDetail(detail.getId(), new HttpCallBack<HomeWorkDetailEntity>() {
            @Override
            public void netSuccess(HomeWorkDetailEntity response) {
                detail.setHomework(response.getHomework());
                updateView();
            }

            @Override
            public void netFailure(int code, String msg, Object data, String extra) {
                String message = "code:" + code + "  msg:" + msg;
                XHLog.d("xqf", message);
                MessageHelper.showToast(message);
            }
        });
    }

    /**
     * Must be called before the dialog is first shown, since initView is the only reader.
     */
    public void setIsExcellent(boolean isExcellent) {
        this.isExcellent = isExcellent;
    }
}
