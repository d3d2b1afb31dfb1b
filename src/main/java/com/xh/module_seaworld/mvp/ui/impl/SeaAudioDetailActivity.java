/*
 * Audio detail screen that shows a question's stem text and plays its listening audio through
 * MediaWraper, with a seek bar, a rate and mode regulator dialog, and a toggle that shows or hides
 * the text. Every play or regulator tap goes through checkAudio, which downloads the audio once
 * through BookQuestionHelper, caches the local path and then runs the requested action. One cached
 * PlayerCallback copies player events onto the seek bar, the time labels and the play icon, and it
 * replays the file on completion when the stored mode asks for that. initView must run before
 * initData, because initData writes into views that initView looks up.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xh.library.data.entity.question.Question;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.eventbus.MessageEvent;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.book.BookQuestionHelper;
import com.xh.module_base.media.MediaWraper;
import com.xh.module_base.service.PlayerCallback;
import com.xh.module_base.util.ScreenLightUtil;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.util.HtmlUtil;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.common.widget.BaseDialog;
import com.xh.module_seaworld.common.widget.RegulatorDialog;
import com.xh.module_seaworld.mvp.presenter.impl.SeaAudioDetailPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaAudioDetailView;
import com.xh.tingsd.commoncore.call.Action;
import com.xh.tingsd.commonui.dialog.controller.ProgressSysDialog;
import com.xh.tingsd.commonui.dialog.controller.ProgressViewController;
import com.xh.tingsd.commonui.widget.report.QuestionReportView;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 海洋世界听力详情
 */

public class SeaAudioDetailActivity extends BaseActivity<ISeaAudioDetailView, SeaAudioDetailPresenter> implements ISeaAudioDetailView {
    private static final String TAG = "SeaAudioDetailActivity";
    private SeekBar mSeekBar;
    private TextView mTvProgressTime, mTvTotalTime, mTvTitle;
    private ImageView mIvPlay;
    private TextView mTvContent;
    private TextView mTvSwitch;

    @Override
    public SeaAudioDetailPresenter initPresenter() {
        return new SeaAudioDetailPresenter();
    }

    private BaseDialog mRegulatorDialog;
    private PlayerCallback playerCallback;

    private ProgressViewController progressViewController;
    //控制音频播放相关参数
    private int mPLayRate = 272;
    /**
     * Starting mode for the dialog; onCompletion replays the file only while this equals 258.
     */
    private int mPLayMode = 257;

    private Question question;
    private BookQuestionHelper helper;
    /**
     * Stays true until a download reports a playable file; checkAudio then sets it to false
     * together with localPath, so later taps reuse the cached file.
     */
    private boolean needDown = true;
    private String localPath;
    /**
     * Remote audio address copied from the question in initData; it stays null when no question
     * arrives, and then checkAudioSuccess refuses every action.
     */
    private String listeningUrl;


    @Override
    public int getLayoutResId() {
        return R.layout.sw_activity_sea_audio_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // Keeps the screen on for the life of the activity; onDestroy turns it back off.
        ScreenLightUtil.keepOn(this);
        findViewById(R.id.sw_toolbar_iv_back).setOnClickListener(this);
        findViewById(R.id.sw_iv_regulator).setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.sw_toolbar_tv_title);
        mTvSwitch = (TextView) findViewById(R.id.sw_tv_audio_content_switch);
        mTvSwitch.setVisibility(View.VISIBLE);
        mTvSwitch.setOnClickListener(this);
        mTvContent = (TextView) findViewById(R.id.sw_tv_audio_content);
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTvProgressTime = (TextView) findViewById(R.id.sw_tv_progress_time);
        mTvTotalTime = (TextView) findViewById(R.id.sw_tv_total_time);
        mSeekBar = (SeekBar) findViewById(R.id.sw_seekbar);
        mIvPlay = (ImageView) findViewById(R.id.sw_iv_play);
        mIvPlay.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(getSeekBarListener());
        // An empty Intent is put in its place so the presenter never receives null from getIntent.
        presenter.initData(getIntent() == null ? new Intent() : getIntent());

        ((QuestionReportView)findViewById(R.id.reportError)).setCallBack(new Action<String>() {
            @Override
            public void apply(String s) {
                // question is assigned only in initData, so reporting before it arrives shows a
                // toast instead of opening the dialog.
                if (question != null)
                    ReportErrorDialog.getInstance(SeaAudioDetailActivity.this, question.getValidQuestionId()).show();
                else
                    MessageHelper.showToast("题目出现异常，无法获取题目id");

            }
        });
    }

    @Override
    public void initData(String bookId, Question question) {
        this.question = question;
        // mTvTitle is used here without a check, so initView must already have run; setData, by
        // contrast, tolerates a missing content view.
        mTvTitle.setText(presenter.getCatalogName());
        initBookId(bookId);
        if (question != null) {
            setData(question.getStemContent());
            listeningUrl = question.getListeningUrl();
        }
        // Registers the same cached callback object that onDestroy later removes.
        MediaWraper.addListener(getPlayerCallback());
    }

    @Override
    public void initBookId(String bookId) {
        //进度条初始化
        ProgressSysDialog progressDialog = new ProgressSysDialog();
        // Cancelling the progress dialog dismisses it and calls clearDisposable, the counterpart
        // of the addDisposable that checkAudio uses for the download.
        progressDialog.setOnCancel(new Function1<ProgressSysDialog, Unit>() {
                    @Override
                    public Unit invoke(ProgressSysDialog progressSysDialog) {
                        progressSysDialog.dismiss();
                        clearDisposable();
                        return null;
                    }
                });
        progressViewController = progressDialog;

        //音频下载帮助类初始化
        helper = BookQuestionHelper.withOrNull(bookId);
        if (helper != null) {
            helper.setViewController(progressViewController);
        }
    }

    @Override
    public PlayerCallback getPlayerCallback() {
        // Built lazily once and then cached, so addListener in initData and removeListener in
        // onDestroy receive the same object.
        if (playerCallback == null) {
            playerCallback = new PlayerCallback() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    super.onCompletion(mp);
                    // Playback has finished: the bar and time label go back to zero and the play
                    // icon returns before the code decides whether to loop.
                    mSeekBar.setProgress(0);
                    mTvProgressTime.setText(SeaWorldUtils.formatDateToMMss(0L));
                    mIvPlay.setImageResource(R.drawable.sw_icon_player_play);
                    //单曲循环时重新播放
                    if (mPLayMode == 258) {
                        // Any running playback is stopped before localPath plays again from the
                        // start, and the icon switches back to stop.
                        if (MediaWraper.isPlaying()) {
                            MediaWraper.stop();
                        }
                        MediaWraper.play(localPath);
                        mIvPlay.setImageResource(R.drawable.sw_icon_player_stop);
                    }
                }

                @Override
                public void onProgressChanged(MediaPlayer mp, int percent, float progress) {
                    super.onProgressChanged(mp, percent, progress);
                    // A zero duration would make the division below meaningless, so the update is
                    // skipped.
                    if (mp.getDuration() == 0) return;
                        // The bar takes position over duration as a 0–100 value, e.g. 30000 ms of
                        // 120000 ms gives 0.25 × 100 = 25.
                        mSeekBar.setProgress((int) ((mp.getCurrentPosition() * 1f / mp.getDuration()) * 100));
                        XHLog.d(TAG, "mp.getCurrentPosition()===" + mp.getCurrentPosition());
                        XHLog.d(TAG, "mp.getDuration()===" + mp.getDuration());
                        XHLog.d(TAG, "mp.Progress===" + (mp.getCurrentPosition() * 1f / mp.getDuration()));
                        mTvProgressTime.setText(SeaWorldUtils.formatDateToMMss(mp.getCurrentPosition()));
                        // Each progress tick means playback is running, so the stop icon is shown
                        // on every tick.
                        mIvPlay.setImageResource(R.drawable.sw_icon_player_stop);
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // An error puts the play icon back and leaves the returned handled flag to the
                    // base callback.
                    mIvPlay.setImageResource(R.drawable.sw_icon_player_play);
                    return super.onError(mp, what, extra);
                }

                @Override
                public void onStart(MediaPlayer mp) {
                    super.onStart(mp);
                    mIvPlay.setImageResource(R.drawable.sw_icon_player_stop);
                }

                @Override
                public void onPrepared(MediaPlayer mp) {
                    super.onPrepared(mp);
                    if (mp != null) {
                        // The total time label is filled once the player is prepared and its
                        // duration is known.
                        mTvTotalTime.setText(SeaWorldUtils.formatDateToMMss(mp.getDuration()));
                    }
                }

                @Override
                public void onPause() {
                    mIvPlay.setImageResource(R.drawable.sw_icon_player_play);
                    super.onPause();
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    super.onBufferingUpdate(mp, percent);
                    // The buffered percent drives the secondary track, and both time labels are
                    // refreshed from the player at the same time.
                    mSeekBar.setSecondaryProgress(percent);
                    mTvProgressTime.setText(SeaWorldUtils.formatDateToMMss(mp.getCurrentPosition()));
                    mTvTotalTime.setText(SeaWorldUtils.formatDateToMMss(mp.getDuration()));
                }

                @Override
                public void onStop() {
                    super.onStop();
                    // Stop rewinds the bar to zero and restores the play icon, whereas onPause
                    // only changes the icon and keeps the bar where it is.
                    mSeekBar.setProgress(0);
                    mIvPlay.setImageResource(R.drawable.sw_icon_player_play);
                }
            };
        }
        return playerCallback;
    }

    @Override
    public void setData(String htmlContent) {
        // Guarded because the content view may not have been looked up yet; HtmlUtil renders the
        // stem HTML into it.
        if (mTvContent != null) {
            HtmlUtil.loadStemContent(mTvContent, htmlContent);
        }
    }

    public SeekBar.OnSeekBarChangeListener getSeekBarListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                XHLog.d(TAG, "SeekBar.progress:" + progress + "  fromUser:" + fromUser);
                // Only drags by the user seek, so the progress values that the player callback
                // writes into the bar never feed back into seekTo; the value sent is the bar's own
                // progress, which that callback fills as a 0–100 value.
                if (fromUser) {
                    MediaWraper.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };


    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.sw_toolbar_iv_back) {//回退
            finish();
        } else if (id == R.id.sw_iv_regulator) {//调节播放速度、模式
            //先确保音频已下载
            checkAudio(new Action<String>() {
                @Override
                public void apply(String localPath) {
                    if (MediaWraper.isPlaying())
                        MediaWraper.pause();
                    showRegulator();
                }
            });
        } else if (id == R.id.sw_iv_play) {//播放
            checkAudio(new Action<String>() {
                @Override
                public void apply(String localPath) {
                    // The tap toggles playback: the play icon shows while paused and the stop icon
                    // while playing.
                    if (MediaWraper.isPlaying()) {
                        MediaWraper.pause();
                        mIvPlay.setImageResource(R.drawable.sw_icon_player_play);
                    } else {
                        MediaWraper.play(localPath);
                        mIvPlay.setImageResource(R.drawable.sw_icon_player_stop);
                    }
                }
            });
        } else if (id == R.id.sw_tv_audio_content_switch) {//控制文本的显示/隐藏
            switchContent();
        }

    }


    /**
     * 显示音频调节对话框
     */
    @Override
    public void showRegulator() {
        // Any dialog still showing is dismissed, so a new one with the current values replaces it
        // instead of stacking on top.
        if (mRegulatorDialog != null && mRegulatorDialog.isShowing()) mRegulatorDialog.dismiss();
        // The dialog opens with the current rate and mode, and onConfirm writes both back.
        mRegulatorDialog = RegulatorDialog.getInstance(mPLayRate, mPLayMode)
                .setCallback(new RegulatorDialog.Callback() {
                    @Override
                    public void onConfirm(int rate, int playMode) {
                        // A rate equal to the current one does nothing.
                        if (rate != mPLayRate) {
                            mPLayRate = rate;
                            presenter.changeRate(mPLayRate, localPath);
                        }
                        // The mode is stored every time and is read by onCompletion when the
                        // current file ends.
                        mPLayMode = playMode;
                    }
                })
                .setDimAmount(0.5f)
                .setAnimStyle(R.style.DefaultAnimation)
                .setOutCancel(false)
                .setHeight(460)
                .setWidth(480)
                .show(getSupportFragmentManager());
    }

    /**
     * 检测音频下载路径
     */
    private boolean checkAudioSuccess() {
            // TextUtils.isEmpty also catches null, so a missing URL stops every action before any
            // download is tried.
            if (TextUtils.isEmpty(listeningUrl)) {
                MessageHelper.showToast("音频地址为空，无法操作");
                return false;
            }
        return true;
    }

    /**
     * 检测音频状态
     */
    private void checkAudio(final Action<String> action) {
        if (!checkAudioSuccess()) {
            return;
        }
        // Already downloaded: the action runs at once with the cached path and no loader is shown.
        if (!needDown) {
            action.apply(localPath);
            return;
        }
        if (helper == null) {
            MessageHelper.showToast("构建音频加载失败，请退出重试");
            return;
        }
        // Registered through addDisposable, the same set that the progress dialog's cancel clears.
        addDisposable(
                helper.autoLoadUrl(listeningUrl, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String tips) {
                        // Progress tips from the helper are shown in the progress controller while
                        // the load runs.
                        progressViewController.showController(getSupportFragmentManager(), tips);
                        return null;
                    }
                })
                        .doOnSuccess(new Consumer<BookQuestionHelper.QuestionVideo>() {
                            @Override
                            public void accept(BookQuestionHelper.QuestionVideo video) throws Exception {
                                // Only a playable result marks the audio as downloaded and caches
                                // its path; otherwise needDown stays true and the next tap tries
                                // the load again.
                                if (video.canPlay(true)) {
                                    needDown = false;
                                    localPath = video.getLocalPath();
                                    action.apply(localPath);
                                } else {
                                    MessageHelper.showLongToast("音频下载失败，请连接或切换网络重试！！");
                                }
                            }
                        })
                        .doFinally(new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {
                                // This sits before onErrorResumeNext, so the progress controller
                                // is hidden on success, on error and on disposal alike.
                                progressViewController.hideController();
                            }
                        })
                        .onErrorResumeNext(Single.<BookQuestionHelper.QuestionVideo>never())
                        .subscribe());
    }


    /**
     * 控制Content的显示\隐藏
     */
    private void switchContent() {
        // isShown also checks the visibility of the ancestors; while the text is visible it slides
        // out over 500 ms and becomes INVISIBLE only when the animation ends.
        if (mTvContent.isShown()) {//隐藏
            Animation top_out = AnimationUtils.loadAnimation(this, R.anim.menu_top_out);
            top_out.setInterpolator(new AnticipateOvershootInterpolator());
            top_out.setDuration(500);
            top_out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE rather than GONE keeps the text's layout space, and the label
                    // switches to offer showing the text again.
                    mTvContent.setVisibility(View.INVISIBLE);
                    mTvSwitch.setText("显示文本");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mTvContent.startAnimation(top_out);

        } else {//显示
            // Reverse path: the text slides back in, is marked VISIBLE when the animation ends,
            // and the switch label changes to offer closing it.
            Animation top_out = AnimationUtils.loadAnimation(this, R.anim.menu_top_in);
            top_out.setInterpolator(new AnticipateOvershootInterpolator());
            top_out.setDuration(500);
            top_out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTvContent.setVisibility(View.VISIBLE);
                    mTvSwitch.setText("关闭文本");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mTvContent.startAnimation(top_out);
        }
    }

    /**
     * 结束自己
     */
    @Override
    public void killSelf(String hintContent) {
        // The hint is optional; an empty or null hint closes the screen without a toast.
        if (!TextUtils.isEmpty(hintContent)) {
            MessageHelper.showToast(hintContent);
        }
        finish();
    }

    @Override
    protected void onPause() {
        // Leaving the foreground pauses the shared player.
        MediaWraper.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ScreenLightUtil.keepOff(this);
        // The cached callback is removed and the shared player is then reset, so this screen's
        // views stop receiving player events.
        MediaWraper.removeListener(getPlayerCallback());
        MediaWraper.reset();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // A BACK_HOME message on the bus closes this screen; every other message is ignored.
        if (TextUtils.equals(messageEvent.getMessage(), "BACK_HOME")) {
            finish();
        }
    }
}
