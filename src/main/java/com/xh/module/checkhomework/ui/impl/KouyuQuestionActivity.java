/*
 * Shows one homework entry at a time from a list the presenter supplies, with previous/next
 * navigation, score and level labels, and playback of that entry's recorded audio. initView reads
 * the list, index and save directory from the presenter and then calls check(), which refreshes
 * the labels for the current index; for submitted entries it goes through loadDetail and showView
 * into the presenter. updateView receives a question map, starts download() to fetch and merge the
 * entry's clips, and builds the sentence rows. One MediaManager is shared by the main play button
 * and every row's speak button; lastPlay, isPlay, path and the self-reposting run ticker track
 * which source is playing. Excellent and redo requests go to CheckHomeworkService, but the visible
 * changes happen only in onEvent when a matching ExOrReEvent arrives.
 */
package com.xh.module.checkhomework.ui.impl;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.entity.question.Question;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.eventbus.DownloadEvent;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.model.entity.ExOrRe;
import com.xh.module.checkhomework.model.entity.HomeWorkComposition;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailEntity;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module.checkhomework.presenter.impl.KouyuQuestionPresenter;
import com.xh.module.checkhomework.ui.IKouyuQuestionView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.interfaces.RefreshItemListener;
import com.xh.module_base.media.MediaManager;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.DownloadUtil;
import com.xh.module_base.util.FileCommbinUtil;
import com.xh.module_base.util.NoAlphaItemAnimator;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.widget.QuestionOralTextView;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.module_base.widget.SpaceItemDecoration;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives player callbacks through MediaManager.IPlayMediaState. Only complete() acts on
 * them, by resetting the playback UI and reloading the merged file.
 */
@Deprecated
public class KouyuQuestionActivity extends BaseActivity<IKouyuQuestionView, KouyuQuestionPresenter>
        implements IKouyuQuestionView, MediaManager.IPlayMediaState {
    private TextView name, score, timeNow, redo, last, next, excellent, level, timeTotal;
    private SeekBar sb;
    /**
     * Created lazily by the first check() that finds a valid index. Every playback path goes
     * through this one instance, so starting any clip replaces whatever was playing.
     */
    private MediaManager mm;
    /**
     * The ImageView that last started playback, either the main play button or a row speak button.
     * It decides whether the merged file must be reloaded, and whether onResume restarts the seek
     * bar ticker.
     */
    private ImageView play, lastPlay;
    /**
     * savePath is the download root taken from the presenter. path is the merged file to play, or
     * "" when the entry has no audio.
     */
    private String savePath, path;
    private List<Detail> ts;
    private DownloadUtil downUtil;
    private boolean stop = false;
    /**
     * Set by onPause when playback was running, so that onResume restarts it. It is cleared on
     * navigation and on completion.
     */
    private boolean isPlay = false;
    private int position;
    private boolean isDown = false;
    /**
     * download() sets this before its asynchronous download starts, so updateView reads the
     * current entry's value right after calling it.
     */
    private boolean canPlay = true;
    private RecyclerView list;
    private RefreshItemListener<Integer> refreshItemListener;
    /**
     * Progress ticker for the main player. It reposts itself every 200 ms until some path calls
     * removeCallbacks(run). Example: at 75,500 ms of a 151,000 ms file, the label shows 01:15 and
     * the bar shows 75,500 * 100 / 151,000 = 50.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int totalDuration;
                    int nowPos;
                    nowPos = mm.getCurrentPosition() / (1000);
                    totalDuration = mm.getDuration() / 1000;
                    String nowPosString;
                    nowPosString = String.format("%02d:%02d", nowPos / 60, nowPos % 60);
                    timeNow.setText(nowPosString);
                    try {
                        // A zero duration makes this division throw ArithmeticException. The
                        // exception is caught and logged, and the ticker still reposts below.
                        sb.setProgress(mm.getCurrentPosition() * 100 / mm.getDuration());
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                    // Self-reposting keeps the loop alive. Every stop, pause, completion and
                    // destroy path therefore removes run explicitly.
                    XHApplication.mMainHandler.postDelayed(run, 200);
                }
            });
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_kouyu_question;
    }

    /**
     * Binds views and listeners, then reads ts, position and savePath from the presenter after
     * init(intent). That read must come before check(), which indexes ts with position.
     */
    @Override
    public void initView() {
        name = findViewById(R.id.name);
        score = findViewById(R.id.score);
        timeNow = findViewById(R.id.time_now);
        sb = findViewById(R.id.sb);
        timeTotal = findViewById(R.id.time_total);
        redo = findViewById(R.id.redo);
        last = findViewById(R.id.last);
        play = findViewById(R.id.play);
        next = findViewById(R.id.next);
        excellent = findViewById(R.id.excellent);
        list = findViewById(R.id.list);
        level = findViewById(R.id.level);

        // The play button is not registered here. updateView attaches it only when the current
        // entry has audio.
        last.setOnClickListener(this);
        next.setOnClickListener(this);
        redo.setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
        excellent.setOnClickListener(this);
        findViewById(R.id.come_back).setOnClickListener(this);
        downUtil = DownloadUtil.getInstance();
        // Dragging pauses playback through onPause, which records isPlay. Releasing seeks and
        // calls onResume, which restarts playback only if it was running before.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int p = seekBar.getProgress();
                if (null != mm) {
                    // Progress is a percentage of the duration. For example, 40 on a 90,000 ms
                    // file seeks to 36,000 ms.
                    mm.seekTo((mm.getDuration() * p) / 100);
                }
                KouyuQuestionActivity.this.onResume();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mm != null && mm.isPlaying()) {
                    KouyuQuestionActivity.this.onPause();
                } else {
                    // Nothing was playing, so the onResume call on release must not start
                    // playback.
                    isPlay = false;
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        // The 0..100 scale matches the percentage math in run and in the seek handler.
        sb.setMax(100);
        sb.setProgress(0);
        initWorkRecycle();
        presenter.init(getIntent());
        ts = presenter.getTs();
        position = presenter.getPosition();
        savePath = presenter.getSavePath();
        check();
    }

    @Override
    public KouyuQuestionPresenter initPresenter() {
        return new KouyuQuestionPresenter();
    }

    /**
     * Unregisters from EventBus, stops and releases the player, and removes the ticker so that run
     * never reads from a released player.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (null != mm) {
            try {
                mm.stopMedia();
                mm.release();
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
        super.onDestroy();
    }

    /**
     * Downloads every non-empty audio URL of the current entry into savePath/userId. It then joins
     * the files in work index order into one file named savePath/userId with a .wav or .amr
     * suffix. An entry with no works returns early and leaves canPlay as it was.
     */
    private void download() {

        final List<String> urls = new ArrayList<>();
        // A TreeMap keeps file names sorted by work index. If two works share an index, the later
        // one's name replaces the earlier one, although both URLs are still downloaded.
        final Map<Integer, String> map = new TreeMap<>();
        final Detail detail = ts.get(position);
        if (detail.getHomework() == null || detail.getHomework().size() == 0) {
            return;
        }
        try {
            for (QuestionWork work : detail.getHomework()) {
                if (!TextUtils.isEmpty(work.getAudioFile())) {
                    urls.add(work.getAudioFile());
                    // The substring keeps its leading slash, so it can be appended directly to the
                    // download directory. A URL with no slash makes substring(-1) throw. The
                    // exception is caught, and collection stops at that work.
                    map.put(work.getIndex(), work.getAudioFile().substring(work.getAudioFile().lastIndexOf("/")));
                }
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        // With no URLs, playback is turned off: the path is cleared, the player is stopped and the
        // play button is disabled.
        if (urls.size() == 0) {
            canPlay = false;
            AppUtils.showToast("音频不存在");
            path = "";
            sb.setProgress(0);
            play.setEnabled(false);
            if (null != mm) {
                mm.stopMedia();
            }
            return;
        } else {
            canPlay = true;
        }
        AppUtils.showProgress("正在下载，请稍后");
        // success() receives the directory as path and builds each clip's full path from it.
        // failed() only hides the progress and shows the error code and message.
        downUtil.downUrls(urls, savePath + "/" + detail.getUserId(), new XHRequestCallBack.XHDownloadCallBack() {
            @Override
            public void success(String path) {
                // The first clip's extension, taken from the entry with the lowest work index,
                // decides the merge format. All clips are assumed to share it.
                final String type = map.isEmpty() ? null : map.values().iterator().next();
                final List<String> paths = new ArrayList<>();
                // Clips are merged in ascending work index order. Indices need not be
                // contiguous, since only works with audio are present in the map.
                for (String fileName : map.values()) {
                    try {
                        paths.add(path + fileName);
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                }
                // WAV clips are combined on the callback's thread. Any other format is combined by
                // amrCatch on an io thread, and the UI update is moved back to the main thread.
                if (type != null && type.endsWith(".wav")) {
                    FileCommbinUtil.combin(paths);
                    AppUtils.hideProgress();
                    isDown = false;
                    play.setImageResource(R.drawable.dialog_play);
                    KouyuQuestionActivity.this.path = savePath + "/" + detail.getUserId() + ".wav";
                    // The total time label comes from the player's duration after it loads the
                    // merged file. For example, 125,000 ms becomes 125 s and shows as 02:05.
                    mm.setPath(KouyuQuestionActivity.this, KouyuQuestionActivity.this.path);
                    int totalDuration = mm.getDuration() / 1000;
                    timeTotal.setText(String.format(Locale.getDefault(), "%02d:%02d", totalDuration / 60, totalDuration % 60));
                    EventBus.getDefault().post(new DownloadEvent());
                } else {
                    Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                        FileCommbinUtil.amrCatch(new ArrayList<>(paths));
                        emitter.onNext(new Object());
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Object object) -> {
                                AppUtils.hideProgress();
                                isDown = false;
                                play.setImageResource(R.drawable.dialog_play);
                                KouyuQuestionActivity.this.path = savePath + "/" + detail.getUserId() + ".amr";
                                mm.setPath(KouyuQuestionActivity.this, KouyuQuestionActivity.this.path);
                                int totalDuration = mm.getDuration() / 1000;
                                timeTotal.setText(String.format(Locale.getDefault(), "%02d:%02d", totalDuration / 60, totalDuration % 60));
                                EventBus.getDefault().post(new DownloadEvent());
                            });
                }
                play.setEnabled(true);
            }

            @Override
            public void failed(int errCode, String errMsg) {
                AppUtils.hideProgress();
                AppUtils.showToast(errCode + "---" + errMsg);
            }

            @Override
            public void onProgress(int fileIndex, double progress, double max, String errMsg) {
                super.onProgress(fileIndex, progress, max, errMsg);
            }
        });
    }

    /**
     * Acts only on events whose id matches the current entry. Type 1 marks the entry excellent and
     * disables that button. Type 2 marks a redo, deletes the merged file and the per-user download
     * folder, reruns check(), and notifies the listener. Any exception is logged, and the progress
     * is always hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExOrReEvent event) {
        try {
            if (ts.get(position).getId().equals(event.getId())) {
                switch (event.getType()) {
                    case 1:
                        ts.get(position).setExcellentStatus(1);
                        sb.setProgress(0);
                        play.setSelected(false);
                        excellent.setEnabled(false);
                        break;
                    case 2:
                        ts.get(position).setRedoStatus(1);
                        redo.setEnabled(false);
                        XHFileUtil.deleteFile(path);
                        XHFileUtil.deleteDir(savePath + "/" + ts.get(position).getUserId());
                        check();
                        if (refreshItemListener != null) {
                            refreshItemListener.refresh(position);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        AppUtils.hideProgress();
    }

    /**
     * Sets up a vertical list with zero spacing. Its adapter is attached later by updateView.
     */
    protected void initWorkRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        list.addItemDecoration(new SpaceItemDecoration(0));
        list.setItemAnimator(new NoAlphaItemAnimator());
        list.setLayoutManager(manager);
    }

    /**
     * Clicks within 500 ms of the previous one are ignored. Previous and next move the index
     * without bounds checks: check() returns early for an invalid index and disables the button at
     * each end of the list.
     */
    @Override
    public void onClick(View v) {
        if (v == null || OnClickHelper.isFastDoubleClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.last) {
            position--;
            next.setEnabled(true);
            isPlay = false;
            play.setSelected(false);
            check();
        } else if (id == R.id.next) {
            position++;
            last.setEnabled(true);
            play.setSelected(false);
            isPlay = false;
            check();
        } else if (id == R.id.come_back) {
            finish();
        } else if (id == R.id.play) {
            // A selected play button means the main file is playing, so this press pauses it and
            // stops the ticker.
            if (play.isSelected()) {
                mm.pauseMedia();
                play.setSelected(false);
                try {
                    XHApplication.mMainHandler.removeCallbacks(run);
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
            } else {
                // If a row clip played last, the merged file is loaded again before restarting.
                if (lastPlay != null && lastPlay != play) {
                    lastPlay.setSelected(false);
                    mm.setPath(this, path);
                }
                lastPlay = play;
                mm.restartMedia();
                play.setSelected(true);
                XHApplication.mMainHandler.postDelayed(run, 200);
            }
        } else if (id == R.id.redo) {
            redo();
        } else if (id == R.id.excellent) {
            excellent();
        } else if (id == R.id.more) {
            showPopupWindow();
        }
    }

    /**
     * Refreshes every control for ts[position]. A null list or an out-of-range index only hides
     * the row list. For submitted entries, loadDetail runs first. Playback and the ticker are
     * stopped before the new entry's data is shown.
     */
    private void check() {
        list.setVisibility(View.GONE);
        if (ts == null) {
            return;
        }
        int size = ts.size();
        if (position < 0 || position >= size) {
            return;
        }
        if (ts.get(position).isSubmit()) {
            loadDetail();
        }
        timeNow.setText(getString(R.string.check_homework_check_default_time));
        timeTotal.setText(getString(R.string.check_homework_check_default_time));
        // The navigation buttons are only disabled here. onClick re-enables the opposite button
        // when moving away from an end of the list.
        if (position == 0) {
            last.setEnabled(false);
        }
        // next is disabled at the last entry in ts.
        if (position == ts.size() - 1) {
            next.setEnabled(false);
        }
        // The player is created once and reused for every later entry.
        if (null == mm) {
            mm = new MediaManager();
            mm.setPlayMediaState(this);
        }
        if (null != mm && mm.isPlaying()) {
            mm.stopMedia();
        }
        if (play.isEnabled()) {
            play.setSelected(false);
        }
        XHApplication.mMainHandler.removeCallbacks(run);
        sb.setProgress(0);
        Detail detail = ts.get(position);
        name.setText(detail.getUserName());
        // An entry without a score gets no excellent or redo action and an empty score text.
        if (detail.getScore() == null) {
            excellent.setEnabled(false);
            redo.setEnabled(false);
            score.setText("");
        } else {
            // Excellent is offered only while the entry's excellent status is 0.
            if (detail.getExcellentStatus() == 0) {
                excellent.setEnabled(true);
            } else {
                excellent.setEnabled(false);
            }
            // An entry that has a score but is not submitted still has both actions disabled.
            if (detail.isSubmit()) {
                redo.setEnabled(true);
                score.setText(String.format(Locale.getDefault(), "%d分", detail.getScore().intValue()));
            } else {
                redo.setEnabled(false);
                excellent.setEnabled(false);
                score.setText("");
            }
            // Level bands are 90 and above, 80–89, 60–79, and below 60. For example, a score of 85
            // selects the great label.
            if (detail.getScore() >= 90) {
                level.setText(getString(R.string.check_homework_check_perfect));
            } else if (detail.getScore() >= 80) {
                level.setText(getString(R.string.check_homework_check_great));
            } else if (detail.getScore() >= 60) {
                level.setText(getString(R.string.check_homework_check_good));
            } else {
                level.setText(getString(R.string.check_homework_check_bad));
            }
        }
        // Submitted entries show the player area. All others show the no-content placeholder.
        if (ts.get(position).isSubmit()) {
            findViewById(R.id.play_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.no_content).setVisibility(View.GONE);
        } else {
            findViewById(R.id.play_layout).setVisibility(View.GONE);
            findViewById(R.id.no_content).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pauses any playback, then requests action type 2 for the current entry. The service
     * callbacks only hide the progress; the redo state is applied in onEvent.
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
            public void netSuccess(ExOrReEvent e) {
                AppUtils.hideProgress();
            }

            @Override
            public void netFailure(int errorCode, String errorMsg, Object data, String errorReason) {
                AppUtils.hideProgress();
            }

        });
    }

    /**
     * Pauses any playback and resets the time label, then requests action type 1. The excellent
     * state is applied later in onEvent.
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
            public void netSuccess(ExOrReEvent e) {
                AppUtils.hideProgress();
            }

            @Override
            public void netFailure(int errorCode, String errorMsg, Object data, String errorReason) {
                AppUtils.hideProgress();
            }

        });
    }

    /**
     * Also called directly by the seek bar's touch start. isPlay carries the playing state over to
     * the matching onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mm.isPlaying()) {
            isPlay = true;
            mm.pauseMedia();
            try {
                XHApplication.mMainHandler.removeCallbacks(run);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            stop = true;
        } else {
            isPlay = false;
        }
    }

    /**
     * Restarts the ticker only when the main play button started playback, because row clips do
     * not drive the seek bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPlay) {
            mm.restartMedia();
            if (lastPlay == play) {
                XHApplication.mMainHandler.postDelayed(run, 200);
            }
            stop = false;
        }
    }

    @Override
    public void prepared() {

    }

    /**
     * When a file finishes, the player is stopped and the merged path is reloaded so the next
     * press starts fresh. The selected button, seek bar and time label are reset.
     */
    @Override
    public void complete() {
        if (null != mm) {
            mm.stopMedia();
            if (path != null) {
                mm.setPath(this, path);
            }
            if (lastPlay != null) {
                lastPlay.setSelected(false);
            }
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
    public void error(String message) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Both the work list and the sentence list must be non-empty to use what is already held.
     * Otherwise a submitted entry's lists are fetched through the presenter and stored on the
     * Detail, so later visits skip the fetch.
     */
    private void loadDetail() {
        final Detail detail = ts.get(position);
        if (detail.getHomework() != null && detail.getHomework().size() != 0 && detail.getSentence() != null && detail.getSentence().size() != 0) {
            showView(detail);
        } else {
            if (detail.isSubmit()) {
                presenter.getDetail(detail.getId(), (HomeWorkDetailEntity entity) -> {
                    detail.setHomework(entity.getHomework());
                    detail.setSentence(entity.getSentence());
                    showView(detail);
                });
            } else {
                AppUtils.showToast("该学生作业还未上交哦!");
            }
        }
    }

    /**
     * A null work list falls back to the sentence list, or to an empty list, before being passed
     * to the presenter.
     */
    private void showView(Detail detail) {
        if (null != presenter) {
            List<QuestionWork> homeworks = detail.getHomework();
            List<QuestionWork> sentences = detail.getSentence();
            if (homeworks == null) {
                if (sentences != null) {
                    homeworks = sentences;
                } else {
                    homeworks = new ArrayList<>();
                }
            }
            presenter.requestLostQuestions(homeworks);
        }
    }

    /**
     * Row clips share the main player. A press while the main file is selected resets the main
     * play UI. A different button stops the current clip and plays this one. The same button
     * toggles between stopping and restarting its own path.
     */
    private void setPlayListener(final ImageView imageView, final String path) {
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (OnClickHelper.isFastDoubleClick(500)) {
                    return;
                }
                if (play.isSelected()) {
                    play.setSelected(false);
                    XHApplication.mMainHandler.removeCallbacks(run);
                    sb.setProgress(0);
                    timeNow.setText("00:00");
                }
                if (imageView != lastPlay) {
                    if (lastPlay != null) {
                        lastPlay.setSelected(false);
                    }
                    mm.stopMedia();
                    mm.play(KouyuQuestionActivity.this, path);
                    lastPlay = imageView;
                    imageView.setSelected(true);
                } else {
                    if (imageView.isSelected()) {
                        mm.stopMedia();
                        imageView.setSelected(false);
                    } else {
                        mm.setPath(KouyuQuestionActivity.this, path);
                        mm.restartMedia();
                        imageView.setSelected(true);
                    }
                }
            }
        });
    }

    /**
     * Posts an action type 3 event and clears every work's audio URL on the held Detail. After
     * this, download() finds no URLs for the entry and turns playback off.
     */
    @Override
    public void deleteFile(Detail detail) {
        showProgress("正在删除音频");
        ExOrRe re = new ExOrRe();
        re.setHomeWorkDetailId(detail.getId());
        re.setActionType(3);
        EventBus.getDefault().post(re);
        for (QuestionWork work : detail.getHomework()) {
            work.setAudioFile(null);
        }
        CustomToastUtil.showSuccessToast("音频已删除");
        check();
    }

    /**
     * download() runs first because it sets canPlay synchronously. That value decides whether the
     * play button and seek bar become active.
     */
    @Override
    public void updateView(final HashMap<String, Question> questionHashMap) {
        download();
        if (canPlay) {
            play.setOnClickListener(this);
            sb.setEnabled(true);
        } else {
            sb.setEnabled(false);
        }
        list.setVisibility(View.VISIBLE);
        final Detail detail = ts.get(position);
        final List<QuestionWork> homeworks = detail.getHomework();

        List<QuestionWork> extra = detail.getSentence();
        if (extra == null) {
            extra = new ArrayList<>();
        }
        // Each row pairs a work with its sentence as produced by the presenter.
        final List<HomeWorkComposition> list = presenter.combineHomeWork(homeworks, extra);
        // The cache size equals the row count, so every row keeps its view. Selected speak buttons
        // and expanded test layouts set by the listeners therefore stay as they are.
        this.list.setItemViewCacheSize(list.size());
        final List<QuestionWork> sentences = extra;
        BaseQuickAdapter<HomeWorkComposition, BaseViewHolder> adapter = new BaseQuickAdapter<HomeWorkComposition, BaseViewHolder>(R.layout.item_question_detail2, list) {
            @Override
            protected void convert(BaseViewHolder helper, HomeWorkComposition item) {
                int pos = helper.getAdapterPosition();
                QuestionWork homeWork = item.getHomeWork();
                final QuestionWork sentence = item.getSentence();

                TextView indexTv = helper.itemView.findViewById(R.id.index_tv);
                // Row numbers start at 1, so the first row shows 1.
                indexTv.setText(String.format(Locale.getDefault(), "第%d句/词", pos + 1));

                // A question missing from the map is replaced by an empty Question so that binding
                // can continue.
                Question question = questionHashMap.get(item.getQuestionId());
                if (question == null) {
                    question = new Question();
                }
                QuestionOralTextView titleTv = helper.getView(R.id.title);
                titleTv.setQuestion(question);
                QuestionOralTextView extraTv = helper.getView(R.id.title2);
                TextView score = helper.getView(R.id.score);
                ImageView speak = helper.getView(R.id.speak);
                // This tests the whole work list, not this row. If the list is empty, the score
                // and speak button are hidden.
                if (homeworks.size() != 0) {
                    titleTv.setEvaluatingData(homeWork.getTextContent());
                    score.setText(String.valueOf(homeWork.getScore()));
                    if (homeWork.getScore() >= 90) {
                        score.setBackgroundResource(R.drawable.ic_perfect);
                    } else if (homeWork.getScore() >= 80) {
                        score.setBackgroundResource(R.drawable.ic_great);
                    } else if (homeWork.getScore() >= 60) {
                        score.setBackgroundResource(R.drawable.ic_good);
                    } else {
                        score.setBackgroundResource(R.drawable.ic_bad);
                    }
                    if (canPlay) {
                        speak.setVisibility(View.VISIBLE);
                        setPlayListener(speak, homeWork.getAudioFile());
                    } else {
                        speak.setVisibility(View.INVISIBLE);
                    }
                } else {
                    score.setVisibility(View.INVISIBLE);
                    speak.setVisibility(View.INVISIBLE);
                }
                // The second score, speak button, recording count and expand toggle appear only
                // when sentences exist.
                if (sentences != null && sentences.size() > 0) {
                    extraTv.setShowData(question, sentence.getTextContent());
                    TextView score2 = helper.getView(R.id.score2);
                    ImageView speak2 = helper.getView(R.id.speak2);
                    score2.setText(String.valueOf(sentence.getScore()));
                    if (sentence.getScore() >= 90) {
                        score2.setBackgroundResource(R.drawable.ic_perfect);
                    } else if (sentence.getScore() >= 80) {
                        score2.setBackgroundResource(R.drawable.ic_great);
                    } else if (sentence.getScore() >= 60) {
                        score2.setBackgroundResource(R.drawable.ic_good);
                    } else {
                        score2.setBackgroundResource(R.drawable.ic_bad);
                    }
                    setPlayListener(speak2, sentence.getAudioFile());
                    TextView testNum = helper.itemView.findViewById(R.id.test_num);
                    testNum.setText(String.valueOf(sentence.getRecordingTimes()));
                    ImageView open = helper.itemView.findViewById(R.id.open);
                    open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (OnClickHelper.isFastDoubleClick(500)) {
                                return;
                            }
                            // The open button's selected state records whether the test layout is
                            // expanded.
                            v.setSelected(!v.isSelected());
                            if (v.isSelected()) {
                                helper.itemView.findViewById(R.id.test_layout).setVisibility(View.VISIBLE);
                            } else {
                                helper.itemView.findViewById(R.id.test_layout).setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    helper.itemView.findViewById(R.id.open).setVisibility(View.INVISIBLE);
                }
            }
        };
        // The footer is added after the rows, so it does not change their numbering.
        View view = getLayoutInflater().inflate(R.layout.kouyu_footer, null);
        adapter.addFooterView(view);
        this.list.setAdapter(adapter);
    }

    /**
     * The popup offers two actions: delete the current entry through the presenter, or report an
     * error using the first row's parent id. A background drawable plus outside-touchable and
     * focusable lets a touch outside dismiss the popup.
     */
    private void showPopupWindow() {
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(this, R.layout.delete_popup_window, null);
        contentView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                presenter.delete(ts.get(position));
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.reportError).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
                // No adapter means updateView has not built rows yet, so there is nothing to
                // report.
                if (adapter == null) {
                    return;
                }
                HomeWorkComposition composition = (HomeWorkComposition) adapter.getData().get(0);
                ReportErrorDialog.getInstance(KouyuQuestionActivity.this, composition.getHomeWork().getParentId()).show();
            }
        });
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(findViewById(R.id.more), 0, 0);
    }
}
