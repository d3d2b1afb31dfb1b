/*
 * Bottom-anchored dialog that steps through a list of Excellent entries, showing each entry's
 * name, score, combined audio recording and per-question scores. setParams must run before the
 * dialog is shown, because onCreate calls check(), which reads excellentList and savePath. check()
 * resets playback and looks for a cached savePath/userId.amr or .wav. If neither exists, it
 * switches the play button to download mode. It then confirms that every question has local
 * property data, and picks localData or requestLostQuestions. One MediaManager plays the audio
 * while the run Runnable re-posts itself every 200 ms to update the time label and seek bar; async
 * callbacks drop their results once position has moved on.
 */
package com.xh.module.checkhomework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.DBFactory;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.daoservices.question.QuestionPropertyService;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.data.entity.question.Question;
import com.xh.library.data.entity.question.QuestionProperty;
import com.xh.library.data.utils.ListUtils;
import com.xh.library.gen.StudentDtoDao;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.model.entity.Excellent;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.media.MediaManager;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.DownloadUtil;
import com.xh.module_base.util.FileCommbinUtil;
import com.xh.module_base.util.NoAlphaItemAnimator;
import com.xh.module_base.util.Utils;
import com.xh.module_base.widget.QuestionOralTextView;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.module_base.widget.SpaceItemDecoration;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Handles clicks for every button itself and takes MediaManager's playback callbacks, so
 * completion resets the controls here.
 */
@Deprecated
public class QuestionDetailDialog1 extends Dialog implements View.OnClickListener, MediaManager.IPlayMediaState{

    /**
     * Book id of the entry currently shown; set in check() and used for the question property
     * lookup and the network fallback.
     */
    private String mBookId;
    /**
     * Kept because run only touches the UI when this is an Activity, and MediaManager.setPath
     * needs it.
     */
    private Context context;
    private final String TAG = getClass().getSimpleName();
    private TextView name,score;
    private ImageView close;
    private TextView timeNow;
    private SeekBar sb;
    private TextView timeTotal;
    private ImageView last, play, next;
    private TextView detail;
    private TextView pormpt;
    private RecyclerView recyclerView;
    private MediaManager mm;
    private List<Excellent> excellentList;
    /**
     * Playable combined file of the current entry; complete() reloads it so the next press starts
     * from the beginning.
     */
    private String path;
    /**
     * Root folder: downloads go into savePath/userId, and the combined file is expected at
     * savePath/userId.wav or .amr.
     */
    private String savePath;
    /**
     * Index into excellentList; last/next change it without clamping, and check() returns early
     * when it is out of range.
     */
    private int position;
    /**
     * Set by onPause while playing and cleared by onResume; while true, a pending run returns
     * without re-posting, which ends the poll loop.
     */
    private boolean stop = false;
    private View reportError;
    /**
     * Remembers whether audio was playing when paused, so onResume only restarts what was running.
     */
    private boolean isPlay = false;
    /**
     * True when no combined file exists for the current entry; pressing play then downloads
     * instead of toggling playback.
     */
    private boolean isDown = false;

    /**
     * Poll loop. Example: at 75,500 ms of a 150,000 ms track, the label reads 01:15 and the seek
     * bar 50, which fits setMax(100).
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            if (stop) {
                return;
            }
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mm==null){
                            return;
                        }
                        // MediaManager reports milliseconds; integer division gives whole seconds
                        // for the mm:ss label.
                        int i = mm.getCurrentPosition() / 1000;
                        int j = mm.getDuration() / 1000;
                        Log.v(TAG, i + "-----" + j);
                        timeNow.setText(String.format(Locale.getDefault(), "%02d:%02d", i / 60, i % 60));
                        try {
                            int max = mm.getDuration();
                            if (max > 0) {
                                // Integer percentage of elapsed time; the max > 0 guard avoids
                                // dividing by zero before a duration is known.
                                int pro = mm.getCurrentPosition() * 100 / max;
                                sb.setProgress(pro);
                            }
                        } catch (Exception e) {
                            XHLog.e(TAG, e.toString());
                        }
                        // Re-posting keeps the loop alive until removeCallbacks(run) or the stop
                        // flag ends it.
                        XHApplication.mMainHandler.postDelayed(run, 200);
                    }
                });
            }
        }
    };


    public QuestionDetailDialog1(Context context) {
        super(context, R.style.type_dialog);
        this.context = context;
    }

    /**
     * Also looks up the student row for the selected entry's user id and stores its grade on the
     * application. Any failure there, including a bad position, is only logged, and the three
     * fields are still assigned.
     */
    public void setParams(int position, List<Excellent> list, String savePath) {
        try {
            List<StudentDto> studentDtos = DBFactory.getStudentService().queryBuilder()
                    .where(StudentDtoDao.Properties.UserId.eq(list.get(position).getUserId())).list();
            if (studentDtos != null && studentDtos.size() > 0) {
                StudentDto studentDto = studentDtos.get(0);
                XHApplication.getXHApplication().setGrade(studentDto.getGrade());
            }
        } catch (Exception e) {
            XHLog.e(TAG, e.getLocalizedMessage());
        }
        this.position = position;
        this.excellentList = list;
        this.savePath = savePath;
    }

    /**
     * Only moves the index; the view refreshes on the next check(), which runs from onCreate or
     * the last/next buttons.
     */
    public void setParams(int position) {
        this.position = position;
    }

    /**
     * Pauses rather than stops, so the loaded file stays ready, and removes the poller so it stops
     * touching the hidden views.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mm != null) {
            try {
                mm.pauseMedia();
                play.setSelected(false);
            }catch (Exception e){
                XHLog.e("Exception", e.toString());
            }
        }
        try {
            XHApplication.mMainHandler.removeCallbacks(run);
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
    }

    /**
     * Wires all views, sets the seek bar to a 0–100 percent range that run and the drag handler
     * rely on, then shows the initial entry via check().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_question_detail1);
        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom edge at full screen width, with its height
            // following the content.
            window.setGravity(Gravity.BOTTOM);

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        name = (TextView) findViewById(R.id.name);
        score = (TextView) findViewById(R.id.score);
        close = (ImageView) findViewById(R.id.img_close);
        timeNow = (TextView) findViewById(R.id.time_now);
        sb = (SeekBar) findViewById(R.id.sb);
        timeTotal = (TextView) findViewById(R.id.time_total);
        last = (ImageView) findViewById(R.id.last);
        play = (ImageView) findViewById(R.id.play);
        next = (ImageView) findViewById(R.id.next);
        detail = (TextView) findViewById(R.id.detail);
        pormpt = (TextView) findViewById(R.id.pormpt);
        reportError = findViewById(R.id.report_error);
        recyclerView = (RecyclerView) findViewById(R.id.list);


        close.setOnClickListener(this);
        last.setOnClickListener(this);
        next.setOnClickListener(this);
        detail.setOnClickListener(this);
        play.setOnClickListener(this);
        reportError.setOnClickListener(this);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback through onPause, which records isPlay; the else branch
                // clears isPlay so releasing the thumb does not start audio that was idle.
                if (mm != null && mm.isPlaying()) {
                    onPause();
                } else {
                    isPlay = false;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pr = seekBar.getProgress();
                if (mm != null) {
                    // Converts the percent back to milliseconds: with a 150,000 ms track and
                    // progress 40, it seeks to 60,000.
                    mm.seekTo(mm.getDuration() * pr / 100);
                }
                // Restarts playback only if it was playing when the drag began.
                onResume();
            }
        });
        sb.setMax(100);
        sb.setProgress(0);
        initWorkRecycle();
        check();
    }

    /**
     * Vertical list with zero spacing; its adapter is set later by localData or loadCacheData for
     * each entry.
     */
    private void initWorkRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0));
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int i = v.getId();
        if (i == R.id.img_close) {
            dismiss();

        } else if (i == R.id.last) {
            // Moving back always leaves a later entry, so next is re-enabled; check() disables
            // last when position reaches 0.
            position--;
            next.setEnabled(true);
            // Clears the paused-while-playing mark so a resume does not restart audio for the new
            // entry.
            isPlay = false;
            check();

        } else if (i == R.id.next) {
            // Mirror of the last branch: check() disables next at the final index.
            position++;
            last.setEnabled(true);
            isPlay = false;
            check();

        } else if (i == R.id.detail) {
            // Selected state means expanded: the prompt and report button show, and the list only
            // when the current entry has homework items.
            if (v.isSelected()) {
                detail.setText("查看详情");
                v.setSelected(false);
                pormpt.setVisibility(View.GONE);
                reportError.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                detail.setText("收起详情");
                v.setSelected(true);
                pormpt.setVisibility(View.VISIBLE);
                reportError.setVisibility(View.VISIBLE);
                List<QuestionWork> listEvaluationDtos = excellentList.get(position).getHomework();
                if (listEvaluationDtos != null && listEvaluationDtos.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                }

            }
        } else if (i == R.id.play) {
            // Download mode: gather each question's audio URL, download them all, then combine
            // them into one file for this student.
            if (isDown) {
                final List<String> urls = new ArrayList<>();
                // TreeMap keeps the file names ordered by question index; each value keeps its
                // leading slash, e.g. "/q3.amr", so it can be appended straight to the download
                // folder. A repeated index keeps only the last file name.
                final Map<Integer, String> mp = new TreeMap<>();
                final Excellent excellent = excellentList.get(position);
                // Captured so the callback can tell whether the user has switched to another entry
                // while downloading.
                final int requestPosition = position;
                if (excellent.getHomework() == null || excellent.getHomework().size() == 0) {
                    AppUtils.showToast("题目数据为空");
                    return;
                } else {
                    try {
                        for (QuestionWork q : excellent.getHomework()) {
                            if (q.getAudioFile() != null) {
                                urls.add(q.getAudioFile());
                                mp.put(q.getIndex(), q.getAudioFile().substring(q.getAudioFile().lastIndexOf("/")));
                            }
                        }
                    } catch (Exception e) {
                        XHLog.e(TAG, e.toString());
                    }
                    if (urls.isEmpty()) {
                        AppUtils.showToast("音频不存在");
                        return;
                    }
                    AppUtils.showProgress("正在下载，请稍后");
                    // Each URL is saved under savePath/userId; success receives that folder as
                    // mySavePath.
                    DownloadUtil.getInstance().downUrls(urls, savePath + "/" + excellent.getUserId(), new XHRequestCallBack.XHDownloadCallBack() {
                        @Override
                        public void success(String mySavePath) {
                            // The file for the lowest index decides the format for the whole
                            // combined recording.
                            List<String> names = new ArrayList<>(mp.values());
                            String url = names.isEmpty() ? null : names.get(0);
                            List<String> urlList = new ArrayList<>();
                            int size = names.size();
                            // The parts are gathered in ascending index order, so the
                            // concatenation order follows the question index.
                            for (int i = 0; i < size; i++) {
                                try {
                                    urlList.add(mySavePath + names.get(i));
                                }catch (Exception e){
                                    XHLog.e("Exception", e.toString());
                                }
                            }
                            // WAV parts go through combin; all other parts go through amrCatch.
                            // Either way, playback starts at once with the poller running while
                            // the same student is still shown.
                            if (url != null && url.endsWith(".wav")) {
                                FileCommbinUtil.combin(urlList);
                                AppUtils.hideProgress();
                                // The files are still combined and the progress is hidden, but
                                // playback is skipped when another entry is now shown.
                                if (position != requestPosition) {
                                    return;
                                }
                                isDown = false;
                                play.setImageResource(R.drawable.dialog_play);
                                // The combined output is expected at savePath/userId.wav, the same
                                // name check() looks for, so later visits skip the download.
                                path = savePath + "/" + excellent.getUserId() + ".wav";
                                mm.setPath(context,path);
                                // Duration in milliseconds becomes seconds for the total label,
                                // e.g. 95,000 ms gives 01:35.
                                int j = mm.getDuration() / 1000;
                                timeTotal.setText(String.format(Locale.getDefault(), "%02d:%02d", j / 60, j % 60));
                                mm.restartMedia();
                                play.setSelected(true);
                                XHApplication.mMainHandler.postDelayed(run, 200);
                            } else {
                                FileCommbinUtil.amrCatch(urlList);
                                AppUtils.hideProgress();
                                if (position != requestPosition) {
                                    return;
                                }
                                isDown = false;
                                play.setImageResource(R.drawable.dialog_play);
                                // Same naming rule as the wav branch, with the .amr extension that
                                // check() also probes.
                                path = savePath + "/" + excellent.getUserId() + ".amr";
                                mm.setPath(context,path);
                                int j = mm.getDuration() / 1000;
                                timeTotal.setText(String.format(Locale.getDefault(), "%02d:%02d", j / 60, j % 60));
                                mm.restartMedia();
                                play.setSelected(true);
                                XHApplication.mMainHandler.postDelayed(run, 200);
                            }
                        }

                        @Override
                        public void failed(int msgCode, String msg) {
                            // isDown stays true, so pressing play again retries the whole
                            // download.
                            AppUtils.hideProgress();
                            AppUtils.showToast(msgCode + "---" + msg);
                        }

                        @Override
                        public void onProgress(int progress, double totalSize, double dowloadSize, String fileName) {
                            super.onProgress(progress, totalSize, dowloadSize, fileName);
                        }
                    });
                }
            } else {
                // Toggles between paused and playing and starts or stops the poller to match; mm
                // already exists because check() created it.
                if (mm.isPlaying()) {
                    mm.pauseMedia();
                    play.setSelected(false);
                    try {
                        XHApplication.mMainHandler.removeCallbacks(run);
                    }catch (Exception e){
                        XHLog.e("Exception", e.toString());
                    }
                } else {
                    mm.restartMedia();
                    play.setSelected(true);
                    XHApplication.mMainHandler.postDelayed(run, 200);
                }
            }
        } else if (i == R.id.report_error) {    //题目报错
            // Uses the parent id of the first homework item of the first entry in the list, not of
            // the entry at position.
            if(Utils.isListEmpty(excellentList)|| Utils.isListEmpty(excellentList.get(0).getHomework())){
                return;
            }
            QuestionWork questionWork = excellentList.get(0).getHomework().get(0);
            ReportErrorDialog.getInstance(getContext(),questionWork.getParentId()).show();

        }
    }

    /**
     * Renders the entry at position, resetting playback, labels and the question list. Positions
     * outside the list leave the current display untouched.
     */
    private void check() {
        if(position < 0 ||position >= excellentList.size()){
            return;
        }
        try {
            timeNow.setText(getContext().getString(R.string.check_homework_check_default_time));
            timeTotal.setText(getContext().getString(R.string.check_homework_check_default_time));
        }catch (Exception e){
            XHLog.e(TAG, e.toString());
        }
        // Only disables buttons; the last/next handlers re-enable the opposite one. A one-entry
        // list disables both.
        if (this.position == 0) {
            last.setEnabled(false);
        }
        if (this.position == excellentList.size() - 1) {
            next.setEnabled(false);
        }
        // A single MediaManager is created once and reused across entries.
        if (mm == null) {
            mm = new MediaManager();
            mm.setPlayMediaState(this);
        }
        // Stops any current playback before the source changes to the new entry.
        if (mm.isPlaying()) {
            mm.stopMedia();
            play.setSelected(false);
        }
        try {
            XHApplication.mMainHandler.removeCallbacks(run);
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }

        sb.setProgress(0);
        Excellent excellent = excellentList.get(this.position);
        // The .amr file is checked first, so if both files exist the .amr one is played.
        File amr = new File(this.savePath + "/" + excellent.getUserId() + ".amr");
        File wav = new File(this.savePath + "/" + excellent.getUserId() + ".wav");
        if (amr.exists()) {
            path = savePath + "/" + excellent.getUserId() + ".amr";
            mm.setPath(context,path);
            int j = mm.getDuration() / 1000;
            timeTotal.setText(String.format(Locale.getDefault(), "%02d:%02d", j / 60, j % 60));
            play.setImageResource(R.drawable.dialog_play);
            isDown = false;
        } else if (wav.exists()) {
            path = savePath + "/" + excellent.getUserId() + ".wav";
            mm.setPath(context,path);
            int j = mm.getDuration() / 1000;
            timeTotal.setText(String.format(Locale.getDefault(), "%02d:%02d", j / 60, j % 60));
            play.setImageResource(R.drawable.dialog_play);
            isDown = false;
        } else {
            // No combined file yet: the play button shows a download icon and both time labels go
            // back to their default text.
            play.setImageResource(R.drawable.dialog_down);
            timeTotal.setText(getContext().getString(R.string.check_homework_check_default_time));
            timeNow.setText(getContext().getString(R.string.check_homework_check_default_time));
            isDown = true;
        }
        name.setText(excellent.getUserName());
        // A score of exactly 0 shows blank; any other value prints as the float, e.g. 87.5 shows
        // "87.5".
        if (0.0f == excellent.getScore()) {
            score.setText("");
        } else {
            score.setText(String.format(Locale.getDefault(), "%s", excellent.getScore()));
        }

        mBookId = excellent.getBookId();
        // Items are sorted by index so the list matches the order in which the audio was joined.
        List<QuestionWork> listEvaluationDtos = sort(excellent.getHomework());

        QuestionPropertyService service = SubjectDBUtil.getQuestionPropertyService(mBookId);
        //检查是否有题目数据丢失的情况
        Observable.fromIterable(listEvaluationDtos)
                .map(item -> {
                    //统计题目Id
                    String questionId = item.getQuestionId();
                    String parentId = item.getParentId();
                    // Items with parent "0" are checked by their own id, others by their parent.
                    // Example: (q1, parent 0), (q2, parent P), (q3, parent P) gives the lookups q1
                    // and P.
                    if (!XHStringUtil.equals(parentId, "0")) {

                        questionId = parentId;
                    }
                    return questionId;
                })
                .distinct()
                .all(questionId -> {
                    boolean exist;
                    QuestionProperty query = service.getQuestionProperty("", questionId);
                    if (query == null) {
                        XHLog.e(TAG, "题目数据之丢失的大题ID(%s)", questionId);
                    }
                    exist = query != null;
                    return exist;
                })
                .subscribe((fiaLostExist, throwable) -> {
                    if (throwable != null) {
                        XHLog.e(TAG, throwable.getLocalizedMessage());
                    } else {
                        if (fiaLostExist) {
                            //题目数据正常
                            XHLog.w(TAG, "题目数据正常,继续原有的展示逻辑");
                            localData(listEvaluationDtos);
                        } else {
                            //题目数据丢失
                            XHLog.w(TAG, "题目数据已丢失,尝试从网络或缓存中获取");
                            requestLostQuestions(listEvaluationDtos);
                        }
                    }
                });

    }

    //重新排序
    private List<QuestionWork> sort(List<QuestionWork> list) {
        // Collections.sort is stable, so items with equal indexes keep their incoming order.
        // Example: indexes 3,1,2 become 1,2,3.
        List<QuestionWork> newWorkList = ListUtils.safeNoNullList(list);
        Collections.sort(newWorkList, new Comparator<QuestionWork>() {
            @Override
            public int compare(QuestionWork o1, QuestionWork o2) {
                //升序
                return o1.getIndex() - o2.getIndex();
            }
        });
        return newWorkList;
    }

    /**
     * 从网络寻找丢失的题目数据
     */
    private void requestLostQuestions(List<QuestionWork> sourceData) {
        // Collects both parent and question ids, using contains() to avoid duplicates, so the
        // server can return each question once.
        ArrayList<String> ids = new ArrayList<>();
        for (QuestionWork questionWork : sourceData) {
            String parentId = questionWork.getParentId();
            String questionId = questionWork.getQuestionId();
            if (!ids.contains(parentId)) ids.add(parentId);
            if (!ids.contains(questionId)) ids.add(questionId);
        }
        XHLog.d(TAG, "题目数据已丢失,准备从网络或缓存中获取bookId(%s):(%s)", mBookId, ids.toString());
        if (ids.isEmpty()) return;
        // Captured so a late response for an earlier entry does not fill the list of the one now
        // shown.
        final int requestPosition = position;
        CheckHomeworkService.requestQuestionDetails(mBookId, ids, new BaseRequestCallBack<List<Questions>>() {
            @Override
            public void success(List<Questions> item) {
                if (requestPosition != position) {
                    return;
                }
                XHLog.d(TAG, "丢失题目数据已找回,即将开始更新界面");
                // Keyed by question id, because loadCacheData looks each row up by its item's
                // question id.
                HashMap<String, Question> lostQuestions = new HashMap<>();
                for (Questions questions : item) {
                    Question question = questions.getQuestion();
                    if (question != null) {
                        lostQuestions.put(question.getId(), question);
                    }
                }
                loadCacheData(sourceData,lostQuestions);
            }

            @Override
            public void failed(int errCode, String errMsg, boolean webStatus, ErrorInfo errorInfo) {
                // 处理错误展示细节
                MessageHelper.showMessage(errCode, errMsg, webStatus, errorInfo);
                XHLog.e(TAG, "题目数据已丢失,找回失败:%d,%s", errCode, errMsg);
            }
        });
    }

    /**
     * Same rendering as localData, except that rows take their Question from the fetched map
     * instead of the bookshelf component.
     */
    private void loadCacheData(List<QuestionWork> list,HashMap<String,Question> lostQuestions) {
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            if(detail.isSelected()){
                recyclerView.setVisibility(View.VISIBLE);
            }
            // Each row shows the score as a truncated integer and a badge by thresholds: 89.7
            // shows "89" with the ic_great badge, 59.9 gets ic_bad.
            recyclerView.setAdapter(new BaseQuickAdapter<QuestionWork, BaseViewHolder>(R.layout.item_question_detail, list) {
                @Override
                protected void convert(BaseViewHolder helper, QuestionWork item) {
                    String questionId = item.getQuestionId();
                    Question question = lostQuestions.get(questionId);
                    QuestionOralTextView title = helper.getView(R.id.title);
                    title.setShowData(question, item.getTextContent());
                    TextView imageView = helper.getView(R.id.score);
                    imageView.setText(String.format(Locale.getDefault(), "%d", (int) item.getScore()));
                    if (item.getScore() >= 90) {
                        imageView.setBackgroundResource(R.drawable.ic_perfect);
                    } else if (item.getScore() >= 80) {
                        imageView.setBackgroundResource(R.drawable.ic_great);
                    } else if (item.getScore() >= 60) {
                        imageView.setBackgroundResource(R.drawable.ic_good);
                    } else {
                        imageView.setBackgroundResource(R.drawable.ic_bad);
                    }
                }
            });
        }
        // The label text doubles as the expanded flag, so an open detail panel stays open when
        // switching entries.
        if ("收起详情".equals(detail.getText().toString())) {
            detail.setSelected(true);
            pormpt.setVisibility(View.VISIBLE);
            reportError.setVisibility(View.VISIBLE);
            List<QuestionWork> listEvaluationDtos = excellentList.get(position).getHomework();
            if (listEvaluationDtos != null && listEvaluationDtos.size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Rows fetch their Question on each bind through a component call to module_bookshelf's
     * getQuestion action; call() is the synchronous form.
     */
    private void localData(List<QuestionWork> list) {
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            if(detail.isSelected()){
                recyclerView.setVisibility(View.VISIBLE);
            }
            recyclerView.setAdapter(new BaseQuickAdapter<QuestionWork, BaseViewHolder>(R.layout.item_question_detail, list) {
                @Override
                protected void convert(BaseViewHolder helper, QuestionWork item) {
                    Map<String, Object> map = new HashMap<>();
                    // Uses the book id of the entry at the current position.
                    map.put("bookId", excellentList.get(position).getBookId());
                    map.put("questionId", item.getQuestionId());
                    CCResult ccResult = CC.obtainBuilder("module_bookshelf").setActionName("getQuestion").setParamWithNoKey(map).build().call();
                    Question question = (Question) ccResult.getDataItemWithNoKey();

                    QuestionOralTextView title = helper.getView(R.id.title);
                    title.setShowData(question, item.getTextContent());
                    TextView imageView = helper.getView(R.id.score);
                    imageView.setText(String.format(Locale.getDefault(), "%d", (int) item.getScore()));
                    // Same badge thresholds as loadCacheData: 90 and up, 80 and up, 60 and up,
                    // then the rest.
                    if (item.getScore() >= 90) {
                        imageView.setBackgroundResource(R.drawable.ic_perfect);
                    } else if (item.getScore() >= 80) {
                        imageView.setBackgroundResource(R.drawable.ic_great);
                    } else if (item.getScore() >= 60) {
                        imageView.setBackgroundResource(R.drawable.ic_good);
                    } else {
                        imageView.setBackgroundResource(R.drawable.ic_bad);
                    }
                }
            });
        }
        if ("收起详情".equals(detail.getText().toString())) {
            detail.setSelected(true);
            pormpt.setVisibility(View.VISIBLE);
            reportError.setVisibility(View.VISIBLE);
            List<QuestionWork> listEvaluationDtos = excellentList.get(position).getHomework();
            if (listEvaluationDtos != null && listEvaluationDtos.size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs mm to exist, which check() ensures by running from onCreate. The stop flag also stops
     * a run that is already queued.
     */
    public void onPause(){
        if(mm.isPlaying()) {
            isPlay = true;
            mm.pauseMedia();
            try {
                XHApplication.mMainHandler.removeCallbacks(run);
            }catch (Exception e){
                XHLog.e(TAG, e.toString());
            }
            stop = true;
        }else{
            isPlay = false;
        }
    }

    /**
     * Undoes onPause only if it actually paused playback; clearing stop lets the reposted run
     * continue.
     */
    public void onResume(){
        if(isPlay) {
            mm.restartMedia();
            XHApplication.mMainHandler.postDelayed(run, 200);
            stop = false;
        }
    }

    @Override
    public void prepared() {

    }

    /**
     * On completion, stopping and reloading the same path rewinds the track. Play then starts it
     * again from the beginning, and the labels and seek bar go back to zero.
     */
    @Override
    public void complete() {
        if(mm != null){
            mm.stopMedia();
            if(path != null){
                mm.setPath(context,path);
            }
            play.setSelected(false);
            sb.setProgress(0);
            timeNow.setText("00:00");
        }
        try {
            XHApplication.mMainHandler.removeCallbacks(run);
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
        isPlay = false;
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
