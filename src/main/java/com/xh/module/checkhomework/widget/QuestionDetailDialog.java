/*
 * Shows one student's homework result at a time from a shared list, with name, score, a play
 * control for a merged audio recording, and buttons to mark the work excellent or send it back for
 * redo. check() refreshes everything for the current position: it resets the detail panel, enables
 * the navigation buttons, and decides whether the play button plays a cached merged file or first
 * downloads and merges the clips (isDown). Playback progress is polled by a Runnable that reposts
 * itself every 200 ms on the main handler, so every pause, stop, item change and dismiss must
 * remove it. Excellent and redo only send a request; the visible change happens when a matching
 * ExOrReEvent arrives over EventBus, which is registered in onCreate and unregistered in dismiss.
 */
package com.xh.module.checkhomework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.data.entity.Template;
import com.xh.library.data.entity.question.Question;
import com.xh.library.gen.StudentDtoDao;
import com.xh.library.gen.TemplateDao;
import com.xh.library.voicesdk.view.BabushkaText;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.eventbus.DownloadEvent;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.model.entity.ExOrRe;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailEntity;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module.checkhomework.presenter.impl.HomeWorkReleaseSituationPresenter;
import com.xh.module.checkhomework.util.QuestionShowUtil;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.interfaces.RefreshItemListener;
import com.xh.module_base.media.MediaManager;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.CompatDataUtil;
import com.xh.module_base.util.DownloadUtil;
import com.xh.module_base.util.FileCommbinUtil;
import com.xh.module_base.util.HtmlUtil;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_base.util.NoAlphaItemAnimator;
import com.xh.module_base.widget.SpaceItemDecoration;
import com.xh.storageclient.ExamBookManager;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IPlayMediaState so that complete() can reset the seek bar and time labels when a
 * recording finishes playing.
 */
@Deprecated
public class QuestionDetailDialog extends Dialog implements View.OnClickListener, MediaManager.IPlayMediaState{

    private TextView  name;
    private TextView  score;
    private ImageView close;

    private TextView    timeNow;
    private SeekBar     sb;
    private TextView    timeTotal;
    private TextView    redo;
    private ImageView   last;
    private ImageView   play;
    private ImageView   next;
    private TextView    excellent;
    private TextView    detail;
    private TextView    pormpt;
    private RecyclerView list;

    /**
     * Must be an Activity, because the progress poller casts it to run its update on the UI
     * thread.
     */
    private Context                         context;
    private HomeWorkReleaseSituationPresenter mPresenter;
    /**
     * Created lazily by check() and reused for every item the dialog steps through.
     */
    private MediaManager                    mm;
    private boolean                         stop      = false;
    /**
     * Remembers whether audio was playing when a seek drag or external pause began, so onResume
     * restarts playback only in that case.
     */
    private boolean                         isPlay    = false;
    /**
     * True when the current item has no merged recording on disk and a tap on play must download
     * the clips first.
     */
    private boolean                         isDown    = false;
    /**
     * Merged recording currently loaded into the player; null when the current item has none, and
     * complete() reloads it so the next play starts from the beginning.
     */
    private String                          path;
    /**
     * Root folder: downloaded clips go into savePath/userId and the merged recording is written as
     * savePath/userId.wav or .amr.
     */
    private String                          savePath;

    /**
     * Index into ts of the item on screen; it is read by almost every method, so it must stay
     * within the list bounds.
     */
    private int position;
    private RefreshItemListener refreshItemListener;

    /**
     * Caller's list; items are changed in place (excellent and redo status, lazily loaded
     * homework), so the caller sees those changes too.
     */
    private List<Detail> ts;

    /**
     * Uses the caller's theme and sets no presenter.
     */
    public QuestionDetailDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Keeps the presenter that loadDetail uses to fetch a student's question list.
     */
    public QuestionDetailDialog(@NonNull Context context, HomeWorkReleaseSituationPresenter presenter) {
        super(context, R.style.type_dialog);
        this.context = context;
        this.mPresenter = presenter;
    }

    /**
     * Must run before the dialog is shown, because onCreate calls check(), which reads ts and
     * savePath. The lookup takes the first StudentDto whose user id matches the selected item and
     * sets its grade application-wide; get(0) throws if no such row exists.
     */
    public void setParams(int position, List<Detail> detail, String savePath) {
        StudentDto studentDto = DBFactory.getStudentService().queryBuilder().where(StudentDtoDao.Properties.UserId.eq(detail.get(position).getUserId())).list().get(0);
        XHApplication.getXHApplication().setGrade(studentDto.getGrade());
        this.position = position;
        this.ts = detail;
        this.savePath = savePath;
    }

    /**
     * Only moves the index; nothing is redrawn until check() runs again.
     */
    public void setParams(int position) {
        this.position = position;
    }


    /**
     * Undoes the EventBus registration from onCreate and pauses audio. The poller must also be
     * removed here, since it reposts itself and would keep running after the dialog closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        if(mm != null){
            try {
                mm.pauseMedia();
                play.setSelected(false);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }

        }
        try {
            XHApplication.mMainHandler.removeCallbacks(run);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    /**
     * Acts only on events whose id matches the item on screen. Type 1 (excellent) marks the item
     * and resets the progress bar. Type 2 (redo) marks the item and deletes the merged file and
     * clip folder. check() then finds no file, and because redoStatus is now 1 it disables play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExOrReEvent e) {
        try {
            if(ts.get(position).getId().equals(e.getId())){
                switch (e.getType()) {
                    case 1:
                        ts.get(position).setExcellentStatus(1);
                        sb.setProgress(0);
                        play.setSelected(false);
                        excellent.setEnabled(false);
                        break;
                    case 2:
                        ts.get(position).setRedoStatus(1);
                        redo.setEnabled(false);
                        if(path != null){
                            XHFileUtil.deleteFile(path);
                        }
                        // Removing the clip folder too means any later download starts from an
                        // empty directory.
                        XHFileUtil.deleteDir(savePath + "/" + ts.get(position).getUserId());
                        check();
                        if(refreshItemListener != null){
                            refreshItemListener.refresh(position);
                        }
                        break;
                }
            }
        } catch (Exception e2) {
            XHLog.e("Exception", e2.toString());
        }

        // Runs whether or not the event matched, so any progress indicator still showing is
        // closed.
        AppUtils.hideProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_question_detail);

        // 设置宽度为屏宽, 靠近屏幕底部。
        this.setLayoutParams();

        // Paired with the unregister in dismiss.
        EventBus.getDefault().register(this);

        name = (TextView) findViewById(R.id.name);
        score = (TextView) findViewById(R.id.score);
        close = (ImageView) findViewById(R.id.img_close);
        timeNow = (TextView) findViewById(R.id.time_now);
        sb = (SeekBar) findViewById(R.id.sb);
        timeTotal = (TextView) findViewById(R.id.time_total);
        redo = (TextView) findViewById(R.id.redo);
        last = (ImageView) findViewById(R.id.last);
        play = (ImageView) findViewById(R.id.play);
        next = (ImageView) findViewById(R.id.next);
        excellent = (TextView) findViewById(R.id.excellent);
        detail = (TextView) findViewById(R.id.detail);
        pormpt = (TextView) findViewById(R.id.pormpt);
        list = (RecyclerView) findViewById(R.id.list);

        close.setOnClickListener(this);
        last.setOnClickListener(this);
        next.setOnClickListener(this);
        detail.setOnClickListener(this);
        play.setOnClickListener(this);
        redo.setOnClickListener(this);
        excellent.setOnClickListener(this);

        // Shared download helper used by the play button.
        downUtil = DownloadUtil.getInstance();

        // Dragging pauses playback through onPause, which records in isPlay whether audio was
        // running. Releasing seeks and calls onResume, which restarts only if it was.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(mm != null && mm.isPlaying()){
                    onPause();
                }else {
                    isPlay = false;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (mm != null) {
                    // Progress is a percentage of the track. For example, 25 on an 80,000 ms track
                    // seeks to 20,000 ms.
                    mm.seekTo(mm.getDuration() * progress / 100);
                }
                onResume();
            }
        });

        // A maximum of 100 makes progress a percentage, matching the formula in the poller.
        sb.setMax(100);
        sb.setProgress(0);
        initWorkRecycle();
        // Shows the item at position. ts must already be set through setParams.
        check();
    }

    /**
     * 设置对话框布局
     */
    private void setLayoutParams() {

        Window mDialogWindow = this.getWindow();

        if (mDialogWindow != null) {

            mDialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = mDialogWindow.getAttributes();

            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            mDialogWindow.setAttributes(lp);
        }
    }

    /**
     * Only sets up layout and decoration. The adapter is attached later by showView once the
     * question list is known.
     */
    protected void initWorkRecycle() {
        LinearLayoutManager mManager = new LinearLayoutManager(context);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.addItemDecoration(new SpaceItemDecoration(0));
        list.setItemAnimator(new NoAlphaItemAnimator());
        list.setLayoutManager(mManager);
    }

    @Override
    public void onClick(View v) {

        if (v == null) return;

        int id = v.getId();

        if (id == R.id.img_close) {
            dismiss();

        } else if (id == R.id.last) {
            // The index is not clamped here. Instead, check() disables "last" at index 0 and
            // "next" at the last index, and each move re-enables the opposite button.
            position--;
            next.setEnabled(true);
            // Clears isPlay so that a pending resume cannot restart the previous item's audio.
            isPlay = false;
            check();

        } else if (id == R.id.next) {
            position++;
            last.setEnabled(true);
            isPlay = false;
            check();

        } else if (id == R.id.detail) {

            // The button text doubles as state: "查看详情" means collapsed and "收起详情" means expanded.
            if (v.isSelected()) {
                detail.setText("查看详情");
                v.setSelected(false);

                // 收起题目列表
                pormpt.setVisibility(View.GONE);
                list.setVisibility(View.GONE);

            } else {
                detail.setText("收起详情");
                v.setSelected(true);

                pormpt.setVisibility(View.VISIBLE);
                List<QuestionWork> homework = ts.get(position).getHomework();
                // The prompt always appears, but the list appears only when homework has been
                // loaded and is non-empty.
                if(homework != null && homework.size() != 0){
                    list.setVisibility(View.VISIBLE);
                }
            }

        } else if (id == R.id.play) {
            // Download path: collect every question's audio URL, fetch them into savePath/userId,
            // merge them into one file, then play it.
            if(isDown){
                final List<String> urls = new ArrayList<>();
                // A TreeMap keyed by question index iterates in ascending index order, so the
                // merge order does not depend on the order of the homework list or of the
                // downloads.
                final Map<Integer, String> map = new TreeMap<>();
                final Detail item = ts.get(position);
                if(item.getHomework() == null || item.getHomework().size() == 0){
                    AppUtils.showToast("题目数据为空");
                    return ;
                }
                try {
                    for(QuestionWork w : item.getHomework()){
                        if(!TextUtils.isEmpty(w.getAudioFile())){
                            urls.add(w.getAudioFile());
                            // The substring starts at the last "/" and so keeps the slash. For
                            // example, ".../x/a.wav" gives "/a.wav", which joins directly onto the
                            // download folder path.
                            map.put(w.getIndex(), w.getAudioFile().substring(w.getAudioFile().lastIndexOf("/")));
                        }
                    }
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }

                if(urls.size() == 0){
                    AppUtils.showToast("音频不存在");
                    return ;
                }
                AppUtils.showProgress("正在下载，请稍后");
                // The callback is skipped when no clip has audio. Otherwise the progress dialog
                // stays up until success or failure hides it.
                downUtil.downUrls(urls, savePath + "/" + item.getUserId(), new XHRequestCallBack.XHDownloadCallBack() {
                    @Override
                    public void onProgress(int progress, double current, double total, String path) {
                        super.onProgress(progress, current, total, path);
                    }

                    @Override
                    public void failed(int statusCode, String msg) {
                        AppUtils.hideProgress();
                        try {
                            // Reports the failing URL list, status and message to the crash
                            // reporter; the inner try keeps a reporting error from interrupting
                            // the toast.
                            CrashReport.postCatchedException(new Throwable(JsonUtil.toJson(urls) + "----" + String.valueOf(statusCode) +"---"+ msg));
                        } catch (Exception  e) {
                            XHLog.e("Exception", e.toString());
                        }
                        AppUtils.showToast(statusCode+"---"+ msg);
                    }

                    @Override
                    public void success(String path) {

                        // The first clip's extension, taken from the entry with the lowest
                        // question index, decides the merge format for the whole batch.
                        String type = map.values().iterator().next();
                        // This local list shadows the RecyclerView field of the same name.
                        List<String> list = new ArrayList<String>();

                        int s = urls.size();

                        // Rebuilds the file list in ascending question-index order, so the
                        // merge order follows the question index, not the download order. Example:
                        // three clips with indexes 0, 1, 2 give path+"/a.wav", path+"/b.wav",
                        // path+"/c.wav".
                        for(String fileName : map.values()){
                            try {
                                list.add(path + fileName);
                            } catch (Exception e) {
                                XHLog.e("Exception", e.toString());
                            }
                        }

                        // Clips ending in .wav are merged with combin; anything else goes through
                        // amrCatch. Either way the merged file is then loaded from savePath/userId
                        // plus the matching extension.
                        if (type.endsWith(".wav")) {
                            FileCommbinUtil.combin(list);
                            AppUtils.hideProgress();
                            isDown = false;
                            play.setImageResource(R.drawable.dialog_play);
                            QuestionDetailDialog.this.path = savePath + "/" + item.getUserId() + ".wav";
                            mm.setPath(context, QuestionDetailDialog.this.path);
                            // Duration comes in milliseconds and is shown as mm:ss. For example,
                            // 125,000 ms gives 125 s, shown as "02:05".
                            int duration1 = mm.getDuration()/1000;
                            timeTotal.setText(String.format("%02d:%02d", duration1/60, duration1%60));
                            mm.restartMedia();
                            play.setSelected(true);
                            // Starts the progress poller, which keeps reposting itself until
                            // removed.
                            XHApplication.mMainHandler.postDelayed(run, 200);
                            // Tells other EventBus subscribers that a recording finished
                            // downloading.
                            EventBus.getDefault().post(new DownloadEvent());
                        } else {
                            FileCommbinUtil.amrCatch(list);
                            AppUtils.hideProgress();
                            isDown = false;
                            play.setImageResource(R.drawable.dialog_play);
                            QuestionDetailDialog.this.path = savePath + "/" + item.getUserId() + ".amr";
                            mm.setPath(context, QuestionDetailDialog.this.path);
                            int duration1 = mm.getDuration()/1000;
                            timeTotal.setText(String.format("%02d:%02d", duration1/60, duration1%60));
                            mm.restartMedia();
                            play.setSelected(true);
                            XHApplication.mMainHandler.postDelayed(run, 200);
                            EventBus.getDefault().post(new DownloadEvent());
                        }
                    }
                });
            }else {
                // The player exists here because check() always creates it before play can be
                // tapped. The button toggles between pause, which stops the poller, and resume,
                // which restarts it.
                if(mm.isPlaying()){
                    mm.pauseMedia();
                    play.setSelected(false);
                    try {
                        XHApplication.mMainHandler.removeCallbacks(run);
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                }else {
                    mm.restartMedia();
                    play.setSelected(true);
                    XHApplication.mMainHandler.postDelayed(run, 200);
                }
            }

        } else if (id == R.id.redo) {
            redo();

        } else if (id == R.id.excellent) {
            excellent();
        }
    }

    /**
     * Set in onCreate from the shared DownloadUtil instance.
     */
    private DownloadUtil downUtil;

    /**
     * Posted on the main handler and reposts itself every 200 ms, so it runs until
     * removeCallbacks(run) is called. Each pass refreshes the elapsed time and the seek bar.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int progress = mm.getCurrentPosition()/1000;
                    Log.v("aaaa", progress +"-----"+ mm.getDuration()/1000);
                    timeNow.setText(String.format("%02d:%02d", progress/60, progress%60));

                    try {
                        // Converts the position to a percentage. For example, 30,000 ms of 120,000
                        // ms gives 25. The try catches the integer division by zero thrown when
                        // the duration is 0.
                        sb.setProgress(mm.getCurrentPosition() * 100 / mm.getDuration());
                    } catch (Exception ex) {
                        XHLog.e("Exception", ex.toString());
                    }
                    XHApplication.mMainHandler.postDelayed(run,200);
                }
            });
        }
    };

    /**
     * Rebuilds the whole dialog for ts[position]. It collapses the detail panel, sets the
     * navigation buttons at the ends, stops any previous playback and poller, then chooses the
     * play mode from what is on disk.
     */
    private void check() {
        // 详情
        detail.setText("查看详情");
        detail.setSelected(false);
        pormpt.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        // The detail toggle is offered only for scored items, and those start loading their
        // question list right away.
        if(ts.get(position).getScore() == null){
            detail.setVisibility(View.GONE);
        }else{
            detail.setVisibility(View.VISIBLE);
            loadDetail();
        }
        // Stops before any further list access when the index is out of range.
        if(position < 0 || position >= ts.size()){
            return ;
        }

        try {
            timeNow.setText("00:00");
            timeTotal.setText("00:00");
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }

        if(position == 0){
            last.setEnabled(false);
        }
        if(position == ts.size() - 1){
            next.setEnabled(false);
        }

        // One player is shared by every item; the dialog registers itself for completion
        // callbacks.
        if(mm == null){
            mm = new MediaManager();
            mm.setPlayMediaState(this);
        }

        // Stops audio from the previously shown item before loading a new path.
        if(mm.isPlaying()){
            mm.stopMedia();
            play.setSelected(false);
        }

        try {
            XHApplication.mMainHandler.removeCallbacks(run);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        sb.setProgress(0);
        Detail detail = ts.get(position);
        // An existing .amr file is used first; the .wav file is checked only when no .amr exists.
        File file = new File(savePath + "/" + detail.getUserId() + ".amr");
        File file1 = new File(savePath + "/" + detail.getUserId() + ".wav");
        if(file.exists()){
            play.setEnabled(true);
            path = savePath + "/" + detail.getUserId() + ".amr";
            mm.setPath(context, path);
            int duration1 = mm.getDuration()/1000;
            timeTotal.setText(String.format("%02d:%02d", duration1/60, duration1%60));

            play.setImageResource(R.drawable.dialog_play);
            isDown = false;
        }else if(file1.exists()){
            play.setEnabled(true);
            path = savePath + "/" + detail.getUserId() + ".wav";
            mm.setPath(context, path);
            int duration1 = mm.getDuration()/1000;
            timeTotal.setText(String.format("%02d:%02d", duration1/60, duration1%60));

            play.setImageResource(R.drawable.dialog_play);
            isDown = false;
        }else {
            path = null;
            // Download is offered only for scored work that has not been sent back for redo.
            // Otherwise play is disabled because no recording can be fetched.
            if(detail.getScore() != null && 1 != detail.getRedoStatus()){
                play.setEnabled(true);
                timeTotal.setText("00:00");
                timeNow.setText("00:00");

                play.setImageResource(R.drawable.dialog_down);
                isDown = true;
            }else {
                play.setImageResource(R.drawable.dialog_play);
                play.setEnabled(false);
                isDown = false;
            }
        }
        name.setText(detail.getUserName());

        // Unscored work gets no actions. Redo-status work hides its score and also blocks
        // excellent. Excellent is enabled only while excellentStatus is 0.
        if(detail.getScore() == null){
            excellent.setEnabled(false);
            redo.setEnabled(false);
            score.setText("");
        }else {
            if(detail.getExcellentStatus() == 0){
                excellent.setEnabled(true);
            }else {
                excellent.setEnabled(false);
            }

            if(detail.getRedoStatus() == 0){
                redo.setEnabled(true);
                score.setText(detail.getScore()+"");
            }else {
                redo.setEnabled(false);
                excellent.setEnabled(false);
                score.setText("");
            }
        }

        if("收起详情".equals(this.detail.getText().toString())){
            this.detail.setSelected(true);
            pormpt.setVisibility(View.VISIBLE);
            List<QuestionWork> homework = ts.get(position).getHomework();
            if(homework != null && homework.size() != 0){
                list.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Pauses playback and sends a redo request (action type 2). The callbacks only close the
     * progress indicator; the item and screen change when the matching ExOrReEvent reaches
     * onEvent.
     */
    private void redo() {

        if (mm.isPlaying()) {
            mm.pauseMedia();
            play.setSelected(false);

            try {
                XHApplication.mMainHandler.removeCallbacks(run);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }

        AppUtils.hideProgress();

        ExOrRe re = new ExOrRe();
        re.setHomeWorkDetailId(ts.get(position).getId());
        re.setActionType(2);
        CheckHomeworkService.exorre(re, new HttpCallBack<ExOrReEvent>() {

            @Override
            public void netSuccess(ExOrReEvent data) {
                AppUtils.hideProgress();
            }

            @Override
            public void netFailure(int errorCode, String msg, Object data, String url) {
                AppUtils.hideProgress();
            }
        });
    }

    /**
     * Same as redo() but sends action type 1 (excellent), and also resets the elapsed time label
     * if audio was playing.
     */
    private void excellent() {

        if (mm.isPlaying()) {
            mm.pauseMedia();

            play.setSelected(false);

            timeNow.setText("00:00");

            try {
                XHApplication.mMainHandler.removeCallbacks(run);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }

        ExOrRe re = new ExOrRe();
        re.setHomeWorkDetailId(ts.get(position).getId());
        re.setActionType(1);
        CheckHomeworkService.exorre(re, new HttpCallBack<ExOrReEvent>() {

            @Override
            public void netSuccess(ExOrReEvent data) {
                AppUtils.hideProgress();
            }

            @Override
            public void netFailure(int errorCode, String msg, Object data, String url) {
                AppUtils.hideProgress();
            }
        });
    }

    /**
     * Pauses only when audio is playing, and records that in isPlay so the paired onResume knows
     * whether to restart.
     */
    public void onPause() {
        if (mm.isPlaying()) {
            isPlay = true;
            mm.pauseMedia();
            try {
                XHApplication.mMainHandler.removeCallbacks(run);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            stop = true;
        }else {
            isPlay = false;
        }
    }

    /**
     * Restarts audio and the poller only when the matching onPause found audio playing.
     */
    public void onResume() {
        if(isPlay){
            mm.restartMedia();
            XHApplication.mMainHandler.postDelayed(run, 200);
            stop = false;
        }
    }

    /**
     * Called when playback ends. It reloads the same file so the next tap plays from the start,
     * resets the progress display, and clears isPlay.
     */
    @Override
    public void complete() {
        if(mm != null){
            mm.stopMedia();
            if(path != null){
                mm.setPath(context, path);
            }
            play.setSelected(false);
            sb.setProgress(0);
            timeNow.setText("00:00");
        }

        try {
            XHApplication.mMainHandler.removeCallbacks(run);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        isPlay = false;
    }

    @Override
    public void prepared() {
    }

    @Override
    public void error(String msg) {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The listener receives the current position after a redo event, so the caller can refresh
     * that row.
     */
    public void setRefreshItemListener(RefreshItemListener refreshItemListener) {
        this.refreshItemListener = refreshItemListener;
    }

    /**
     * The question list is fetched at most once per item and cached on the Detail. Work with
     * submitState 2 only shows a toast and is not fetched.
     */
    private void loadDetail() {
        final Detail detail = ts.get(position);
        if(detail.getHomework() == null){
            if(detail.getSubmitState() == 2){
                AppUtils.showToast("该学生作业还没上交哦!");
                return ;
            }
            mPresenter.getDetail(detail.getId(), new HomeWorkReleaseSituationPresenter.Callback() {

                @Override
                public void onResult(HomeWorkDetailEntity entity) {
                    // Stores the fetched list on the shared item before drawing, so later visits
                    // skip the request.
                    detail.setHomework(entity.getHomework());
                    showView();
                }
            });
        }else {
            showView();
        }
    }

    /**
     * Attaches the question adapter for the current item. Redo-status work and empty lists keep
     * the list hidden.
     */
    private void showView() {
        List<QuestionWork> homework = ts.get(position).getHomework();

        if(1 == ts.get(position).getRedoStatus()){
            list.setVisibility(View.GONE);
        }else if(homework != null && homework.size() != 0){

            // Here detail is the toggle TextView field, not an item, so the list becomes visible
            // only when the panel is expanded.
            if(detail.isSelected()){
                list.setVisibility(View.VISIBLE);
            }

            list.setAdapter(new BaseQuickAdapter<QuestionWork, BaseViewHolder>(R.layout.item_question_detail, homework) {
                @Override
                protected void convert(BaseViewHolder helper, QuestionWork item) {
                    Object q;

                    Map<String, Object> map = new HashMap<>();
                    map.put("bookId", ts.get(position).getBookId());
                    map.put("questionId", item.getQuestionId());
                    // Each row fetches its question from the bookshelf component by book and
                    // question id through a synchronous call, cast directly to Question.
                    q = CC.obtainBuilder("module_bookshelf")
                            .setActionName("getQuestion")
                            .setParamWithNoKey(map)
                            .build()
                            .call()
                            .getDataItemWithNoKey();
                    Question question =  (Question) q;

                    // The stem is decrypted, both stem and answer are filtered through
                    // splitAndFilterString2, and the two are merged into the text shown for this
                    // row.
                    String s = QuestionShowUtil.mergeAnswer(HtmlUtil.splitAndFilterString2(ExamBookManager.decrypt(question.getStemContent())), HtmlUtil.splitAndFilterString2(question.getAnswer().getContent()));


                    int evaluationMode = 0;
                    // The evaluation mode comes from the Template matching the row's
                    // userQuestions. With no match it stays 0, which triggers the toast below.
                    Template unique = DBFactory.getTemplateService().queryBuilder().where(TemplateDao.Properties.UserQuestions.eq(item.getUserQuestions())).unique();
                    if( unique != null ){
                        evaluationMode = unique.getEvaluationMode();
                    }

                    //测评模式为0时显示错误
                    if (evaluationMode == 0) {
                        AppUtils.showToast("测评模式有误");
                    }

                    BabushkaText b = helper.getView(R.id.title);
                    CompatDataUtil.handle(b, item.getTextContent(), HtmlUtil.splitAndFilterString2(s), evaluationMode);

                    TextView score = helper.getView(R.id.score);
                    // The score is shown truncated to an int, and the badge uses the raw value.
                    // For example, 85 gets the "great" badge and 59.9 shows "59" with the "bad"
                    // badge, since thresholds are 90, 80 and 60.
                    score.setText("" + (int) item.getScore());
                    if (item.getScore() >= 90) {
                        score.setBackgroundResource(R.drawable.ic_perfect);
                    } else if (item.getScore() >= 80) {
                        score.setBackgroundResource(R.drawable.ic_great);
                    } else if (item.getScore() >= 60) {
                        score.setBackgroundResource(R.drawable.ic_good);
                    } else {
                        score.setBackgroundResource(R.drawable.ic_bad);
                    }
                }
            });
        }else {
            list.setVisibility(View.GONE);
        }
    }

}
