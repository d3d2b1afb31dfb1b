/*
 * Bottom-anchored dialog that previews a list of questions and plays their audio for the question
 * views. setParams must be called before the dialog is first shown, because onCreate reads the
 * list once, builds one view per question off the main thread by type code, and attaches the views
 * on the main thread. The dialog is the IPlay player for every view it creates: play downloads
 * remote audio when it is not cached, playLocal switches or resumes the MediaManager, and mmRun
 * reports progress to the current IPlayOver once a second. The stop flag, ip and isPlay are shared
 * state that pause, resume, setProgress, complete, error and dismiss keep in step.
 */
package com.xh.library.questtionview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.Template;
import com.xh.library.questtionview.Duihua;
import com.xh.library.questtionview.R;
import com.xh.library.questtionview.ViewRead;
import com.xh.library.questtionview.ViewSelect;
import com.xh.library.questtionview.ViewSence;
import com.xh.library.questtionview.ViewSpeak;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.interfaces.IPlay;
import com.xh.module_base.interfaces.ModifyScoreListener;
import com.xh.module_base.media.MediaManager;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.DownloadUtil;
import com.xh.module_base.util.FileUtils;
import com.xh.tingsd.commoncore.util.HttpUtil;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 试题预览Diaog
 * <p>
 */
@Deprecated
public class ExamDialog extends Dialog implements IPlay, MediaManager.IPlayMediaState, ModifyScoreListener {
    private static final String TAG = "ExamDialog";
    private RecyclerScrollView scroll;
    private Context context;
    private ImageView close;
    private MediaManager mediaManager;
    private List<Questions> questions;
    /**
     * Download folder set in onCreate; remote audio is cached here under the file name taken from
     * its URL.
     */
    private String dpath;
    /**
     * Set by onPause when media was playing, so resume and setProgress only restart playback that
     * a pause interrupted.
     */
    private boolean isPlay = false;
    /**
     * Path last handed to MediaManager by playLocal; together with ip it decides whether a play
     * request resumes the same track.
     */
    private String playPath;
    private View v;
    /**
     * Listener that owns the current playback; it is told over() when another listener takes over
     * or the track completes.
     */
    private IPlayOver ip;
    View lastPlayAudioView;

    /**
     * Guards mmRun: while true, a pending tick returns without reporting or rescheduling.
     */
    private boolean stop = false;

    public ExamDialog(Context context) {
        super(context, R.style.type_dialog);
        this.context = context;
    }

    public ExamDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exam);
        mediaManager = new MediaManager();
        // Registers this dialog as the media state listener for the player it owns.
        mediaManager.setPlayMediaState(this);
        scroll = (RecyclerScrollView) findViewById(R.id.scroll);

        close = (ImageView) findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        dpath = FileUtils.getDownPath();

        // If setParams was not called before show, questions is null and the dialog stays empty,
        // with no progress indicator shown.
        if (questions != null) {
            AppUtils.showProgress();
            // The mapping to views runs on the io scheduler and the results are added on the main
            // thread; the progress indicator is hidden on both the success path and the error
            // path.
            Observable
                    .just(questions)
                    .map(new Function<List<Questions>, List<View>>() {
                        @Override
                        public List<View> apply(final List<Questions> questions) throws Exception {

                            List<View> views = new ArrayList<>();
                            for (Questions question : questions) {
                                String bookpath = FileUtils.getBookPath() + "/" + question.getBookId();
                                int questionUserType = question.getQuestion().getQuestionUserType();
                                // The user type code is matched first; codes not listed fall back
                                // to the system type, and an unmatched system type adds no view
                                // for that question.
                                switch (questionUserType) {
                                    case 2401:
//                                填充题类型
                                        views.add(addFillBlankView(question, bookpath));
                                        break;
                                    case 1702://角色扮演(两人对话)
                                    case 1701://角色扮演(角色扮演)
//								进行扮演
                                        views.add(addDuihua(question, bookpath));
                                        break;
                                    case 1501:
//                                朗读单句
                                        views.add(addRead(question, bookpath));
                                        break;
                                    case 1502:
//                                跟读对话
                                    case 1503:
//                                复述故事
                                        views.add(addSpeak(question, bookpath));
                                        break;
                                    case 1601:
//                                情景交际
                                        views.add(addSence(question, bookpath));
                                        break;
                                    case 1401: //听录音找图
                                    case 1402: //听题干匹配句子
                                    case 1403: //听句子选词
                                    case 1404: //听情景选句子
                                    case 1405: //听话题选句子
                                        views.add(addListen(question, bookpath));
                                        break;
                                    default:
                                        switch (question.getQuestion().getQuestionSystemType()) {
                                            case 14:
                                                //										听力
                                                views.add(addListen(question, bookpath));
                                                break;
                                            case 15:
                                                //										朗读
                                                views.add(addRead(question, bookpath));
                                                break;
                                            case 16:
                                                //										补情景
                                                views.add(addSence(question, bookpath));
                                                break;
                                            case 17:
                                                //										话题交际
                                                views.add(addDuihua(question, bookpath));
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                }
                            }
                            return views;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<View>>() {
                        @Override
                        public void accept(List<View> views) throws Exception {
                            for (View view : views) {
                                LinearLayout laParent = (LinearLayout) findViewById(R.id.parent);

                                laParent.addView(view);
                            }
                            AppUtils.hideProgress();
                            // The window is laid out full-width at the bottom only after the views
                            // are attached.
                            Window dialogWindow = getWindow();
                            dialogWindow.setGravity(Gravity.BOTTOM);
                            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppUtils.hideProgress();
                            XHLog.e(TAG, "Exception:" + throwable);
                        }
                    });


        }
        // Scrolls back to the top 10 ms after creation; the null check covers a scroll view that
        // was not found.
        XHApplication.mMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (scroll == null) {
                    return;
                }
                scroll.fullScroll(View.FOCUS_UP);

            }
        }, 10);
    }

    /**
     * Each add* helper shows the report button, passes this dialog in as the player, and hides the
     * score before returning the view.
     */
    private View addRead(Questions question, String path) {
        ViewRead vr = new ViewRead(context);
        vr.setShowReportBtn(true);
        vr.setParams(question, true, false, path, this);
        vr.hideScore();
        return vr;
    }

    private View addSpeak(Questions question, String path) {
        ViewSpeak vSpeak = new ViewSpeak(context);
        vSpeak.setShowReportBtn(true);
        vSpeak.setParams(question, true, path, this, this);
        vSpeak.hideScore();
        return vSpeak;
    }

    private View addSence(Questions question, String path) {
        ViewSence vSence = new ViewSence(context);
        vSence.setShowReportBtn(true);
        vSence.setParams(1, -1, question, path, this);
        vSence.hideScore();
        return vSence;
    }

    private View addDuihua(Questions question, String path) {
        Duihua vDh = new Duihua(context);
        vDh.setShowReportBtn(true);
        vDh.setParams(question, path, this, 1);
        vDh.hideScore();
        vDh.setShowBigAudio(true);
        vDh.setshowSmallAudio(true);
        return vDh;
    }

    private View addListen(Questions q, String path) {
        // ViewSelect takes a list, so the single question is wrapped in a one-element list.
        ViewSelect vs = new ViewSelect(context);
        List<Questions> list = new ArrayList<Questions>();
        list.add(q);
        vs.setShowReportBtn(true);
        vs.setParams(list, path, this);
        vs.hideScore();
        return vs;
    }

    /**
     * add填空
     */
    private View addFillBlankView(Questions question, String bookPath) {
        // A missing template or a failed lookup still builds the layout, with a null template; the
        // missing case also shows a toast naming both type codes.
        Template template = null;
        try {
            //查询配置信息
            int questionSystemType = question.getQuestion().getQuestionSystemType();
            int questionUserType = question.getQuestion().getQuestionUserType();
            template = DBFactory.getTemplateService().getTemplate(questionSystemType, questionUserType);
            if (null == template) {
                String format = String.format(Locale.getDefault(), "由于题型配置信息为空(%d|%d),所以题目不具备使用的条件,建议联系云帆老师", questionSystemType, questionUserType);
                AppUtils.showToast(format);
            }
        } catch (Exception e) {
            XHLog.e(TAG, "Exception:" + e);
        }
        return new FillBlankQuestionLayout.Builder().setContext(context).setQuestions(question).setTemplate(template).setSceneType(0).setShowReportBtn(true).build();

    }


    @Override
    public void dismiss() {
        // Cancels pending ticks and sets stop before stopping media, so no tick reports after
        // close; stopMedia runs only if something is playing.
        super.dismiss();
        try {
            XHApplication.mMainHandler.removeCallbacks(mmRun);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        stop = true;
        if (mediaManager.isPlaying()) {
            try {
                mediaManager.stopMedia();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }
    }

    /**
     * 设置参数
     */
    public void setParams(List<Questions> list) {
        questions = list;
    }

    /**
     * 播放本地文件
     */
    private void playLocal(String l, IPlayOver ip, int... percent) {
        // The same owner asking for the same path counts as a resume: the tick is restarted,
        // playback seeks to percent[0] of the duration, and it restarts. Otherwise any playing
        // track is stopped and its owner told over(), then the new path is loaded. If setPath
        // fails nothing plays, and ip has already been replaced.
        if (this.ip == ip && playPath != null && playPath.equals(l)) {
            try {
                // Removing before posting keeps at most one pending tick.
                XHApplication.mMainHandler.removeCallbacks(mmRun);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            XHApplication.mMainHandler.postDelayed(mmRun, 1000);
            stop = false;
            try {
                // percent[0] is read inside the try, so a call without a percent logs the index
                // error and restarts from the current position. Example: duration 60000 with
                // percent 25 seeks to 15000.
                mediaManager.seekTo(mediaManager.getDuration() * percent[0] / 100);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            mediaManager.restartMedia();
            return;
        }
        if (mediaManager.isPlaying()) {
            try {
                XHApplication.mMainHandler.removeCallbacks(mmRun);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            stop = true;
            if (this.ip != null) {
                this.ip.over();
            } else if (v != null) {
                v.setSelected(false);
                v = null;
            }
            mediaManager.stopMedia();
        }
        this.ip = ip;
        if (!mediaManager.setPath(context, l))
            return;
        try {
            mediaManager.seekTo(mediaManager.getDuration() * percent[0] / 100);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        mediaManager.restartMedia();
        playPath = l;
        XHApplication.mMainHandler.postDelayed(mmRun, 1000);
        stop = false;
    }


    @Override
    public void play(String mp3, IPlayOver ip, int... percent) {
        if (this.ip != ip) {
            try {
                if (mediaManager.isPlaying()) {
                    try {
                        XHApplication.mMainHandler.removeCallbacks(mmRun);
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                    }
                    stop = true;
                    if (this.ip != null) {
                        this.ip.over();
                    } else if (v != null) {
                        v.setSelected(false);
                        v = null;
                    }
                    mediaManager.stopMedia();
                }
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }
        if (mp3 == null) {
            AppUtils.showToast("音频不存在");
            return;
        }
        if (HttpUtil.isNetUrl(mp3)) {
            // The name keeps its leading slash, so dpath + name joins folder and file; for
            // example, a URL ending in /a.mp3 becomes dpath + "/a.mp3".
            String name = mp3.substring(mp3.lastIndexOf("/"));
            File file = new File(dpath + name);
            if (file.exists()) {
                playLocal(dpath + name, ip, percent);
            } else {
                AppUtils.showProgress();
                DownloadUtil.getInstance().downUrl(mp3, dpath + name, new XHRequestCallBack.XHDownloadCallBack() {
                    @Override
                    public void success(String path) {
                        AppUtils.hideProgress();
                        playLocal(dpath + name, ip, percent);
                    }

                    @Override
                    public void failed(int errorNo, String strMsg) {
                        AppUtils.hideProgress();
                        try {
                            ip.fail();
                        } catch (Exception e) {
                            XHLog.e("Exception", e.toString());
                        }
                    }

                    @Override
                    public void onProgress(int flowSize, double currentLength, double totalLength, String percent) {
                        super.onProgress(flowSize, currentLength, totalLength, percent);
                    }
                });
            }
        } else {
            playLocal(mp3, ip, percent);
        }
    }

    /**
     * Ticks once a second while stop is false, sending the percentage to ip and, for IPlayOverNew,
     * the raw position and duration as well. Example: 12 s into a 48 s track gives 25. A zero
     * total ends the ticking, because the tick is not reposted.
     */
    private Runnable mmRun = new Runnable() {

        @Override
        public void run() {
            if (stop) {
                return;
            }
            // 以整秒计算播放进度
            float rate = mediaManager.getCurrentPosition() / 1000;
            float total = mediaManager.getDuration() / 1000;
            if (0 == total) {
                return;
            }
            float p = rate * 100 / total;
            if (ip != null) {
                ip.percent(p);
                if (ip instanceof IPlayOverNew) {
                    ((IPlayOverNew) ip).percentNew(mediaManager.getCurrentPosition(), mediaManager.getDuration(), p);
                }
            }
            XHApplication.mMainHandler.postDelayed(mmRun, 1000);
        }
    };


    @Override
    public void stop() {
        mediaManager.pauseMedia();
    }

    @Override
    public int getDuration(String mp3) {
        // Probes a URI with a throw-away MediaPlayer prepared synchronously; it returns
        // milliseconds, or 0 on any failure, and the finally block releases the player in every
        // case.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(mp3));
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
            return 0;
        } finally {
            player.release();
        }
    }

    /**
     * Records whether media was playing, so resume only restarts playback that this pause stopped;
     * the tick is cancelled and stop set so progress freezes.
     */
    public void onPause() {
        if (mediaManager.isPlaying()) {
            isPlay = true;
            mediaManager.pauseMedia();
            try {
                XHApplication.mMainHandler.removeCallbacks(mmRun);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            stop = true;
        } else {
            isPlay = false;
        }
    }

    @Override
    public void pause(IPlayOver ip) {
        // Only the current owner can pause; calls from other listeners, or with no owner, are
        // ignored.
        if (this.ip == null)
            return;
        if (ip == this.ip) {
            onPause();
        }

    }

    public void resume() {

        // Restarts the player and the once-a-second tick; does nothing unless onPause saw active
        // playback.
        if (!isPlay) {
            return;
        }
        mediaManager.restartMedia();
        XHApplication.mMainHandler.postDelayed(mmRun, 1000);
        stop = false;
    }

    @Override
    public void down(String originUrl, String desPath, IPlayOver ip) {

    }

    @Override
    public void prepared() {
    }

    @Override
    public void setProgress(int progress, IPlayOver ip) {
        // Seeks and resumes only for the current owner while paused from playing; otherwise the
        // request is dropped. Example: progress 50 on a 30000 ms track seeks to 15000.
        if (this.ip == null)
            return;
        if (ip == this.ip && isPlay) {
            mediaManager.seekTo(mediaManager.getDuration() * progress / 100);
            resume();
        }
    }

    @Override
    public void complete() {
        // Ends the track: stops ticks, tells the owner over() and clears it, so the next play call
        // treats any listener as new, and clears isPlay so resume does nothing.
        try {
            XHApplication.mMainHandler.removeCallbacks(mmRun);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        stop = true;
        if (v != null) {
            v.setSelected(false);
            v = null;
        }
        if (ip != null) {
            ip.over();
            ip = null;
        }
        isPlay = false;
    }

    @Override
    public void error(String error) {
        // Stops ticks and clears the selected view but, unlike complete, keeps ip and does not
        // notify it.
        try {
            XHApplication.mMainHandler.removeCallbacks(mmRun);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        stop = true;
        if (v != null) {
            v.setSelected(false);
            v = null;
        }
    }


    /**
     * 修改分数回调
     */
    @Override
    public boolean modifyScore(double score, Questions questions) {
        // Returns false for every score change.
        return false;
    }
}
