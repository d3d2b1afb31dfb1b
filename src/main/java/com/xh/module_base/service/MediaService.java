/*
 * Runs audio playback in a bound Android service around one static MediaPlayer shared by every
 * instance. mCallback is registered as the player's listener for all its events, and it passes
 * each event on to the static list of PlayerCallback subscribers kept by addListener and
 * removeListener. A Handler on the main looper drives a progress loop: START_PROGRESS posts
 * ProgressRunnable after 30 ms, the runnable reports position and fraction and sends
 * START_PROGRESS again, and this repeats until STOP_PROGRESS removes the runnable. Playback is
 * either synchronous through play, or asynchronous through playAnsy followed by startAnsy once the
 * source is prepared. Unbinding releases the player and clears it.
 */
package com.xh.module_base.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.xh.module_base.util.AppUtils;
import com.xh.xhcore.common.util.XHLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 音频播放服务
 */

public class MediaService extends Service implements IMediaplayer {
    private static final String TAG = "MediaService";
    public static final int TIMER_PERIOD_30 = 30;
    public static final int TIMER_PERIOD = 1000;
    public static final int TIMER_PERIOD_100 = 100;


    /**
     * Static, so the player outlives any single service instance. initMediaplayer reuses it when
     * it is already set, and release sets it back to null.
     */
    public static MediaPlayer mMediaPlayer;
    private boolean isPause = false;
    /**
     * -1.0f means no speed has been chosen. play, playUrl and resumePlay apply a speed only when
     * this differs from -1.0f, and reset restores the -1.0f value.
     */
    private float playRate = -1.0f;
    /**
     * Static, but each onCreate replaces it with a new empty list, which drops listeners added
     * through an earlier instance. It is null until the first onCreate, so addListener must be
     * called after creation. As a CopyOnWriteArrayList it lets a callback add or remove listeners
     * while the list is being iterated.
     */
    private static List<PlayerCallback> mCallbacks;
    private boolean prepared = false;

    private final int START_PROGRESS = 1;
    private final int STOP_PROGRESS = 0;
    private ProgressRunnable mProgressRunnable;


    @Override
    public void onCreate() {
        super.onCreate();
        XHLog.d(TAG, "\u97f3\u9891\u670d\u52a1\u5df2\u542f\u52a8");
        // initMediaplayer registers mCallback, which, being an instance field, is already built by
        // the time onCreate runs.
        initMediaplayer();
        mCallbacks = new CopyOnWriteArrayList<>();
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_PROGRESS) {
                XHLog.d(TAG, "\u66f4\u65b0\u64ad\u653e\u8fdb\u5ea6");
                if (mProgressRunnable == null) {
                    mProgressRunnable = new ProgressRunnable();
                }
                // Each tick schedules the next one 30 ms later, which gives about 33 progress
                // updates a second (1000 / 30) while the loop runs.
                mHandler.postDelayed(mProgressRunnable, TIMER_PERIOD_30);
            } else if (msg.what == STOP_PROGRESS) {
                XHLog.d(TAG, "\u505c\u6b62\u66f4\u65b0\u64ad\u653e\u8fdb\u5ea6");
                if (mProgressRunnable != null) {
                    // Removing the queued runnable ends the loop, because the runnable is what
                    // sends START_PROGRESS again.
                    mHandler.removeCallbacks(mProgressRunnable);
                }
            }
        }
    };

    public class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            if (mCallback != null) {
                // Routed through mCallback so the tick is logged and then passed on to every
                // subscriber.
                mCallback.onProgressChanged(mMediaPlayer, getCurrentPosition(mMediaPlayer), getPlayProgress(mMediaPlayer));
            }
            mHandler.sendEmptyMessage(START_PROGRESS);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is created for each bind, and clients reach this instance through
        // getService.
        return new MyBinder(this);
    }

    @Override
    public boolean isPause() {
        return isPause;
    }

    public void changeRate(float changeRate, String path) {
        try {

            // A speed change while playing is applied in place; otherwise the path is played from
            // the start at the new speed.
            playRate = changeRate;
            if (isPlaying()) {
                pause();
                // setPlaybackParams needs API 23 or later and is skipped below that; failures are
                // caught and only logged below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(playRate));
                mMediaPlayer.start();
                startTimer();
                if (mCallbacks != null) {
                    for (PlayerCallback call : mCallbacks) {
                        call.onStart(mMediaPlayer);
                    }
                }
            } else {
                play(path);
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    /**
     * Returns the service to its idle state: no pause, no prepared source and no chosen speed.
     */
    public void reset() {
        resetMediaplayer();
        isPause = false;
        prepared = false;
        playRate = -1.0f;
    }

    /**
     * Besides starting the progress ticks, it clears isPause and notifies every subscriber with
     * onStart.
     */
    private void startTimer() {
        XHLog.d(TAG, "startTimer");
        mHandler.sendEmptyMessage(START_PROGRESS);
        isPause = false;
        if (mCallbacks != null) {
            for (PlayerCallback c : mCallbacks) {
                c.onStart(mMediaPlayer);
            }

        }
    }

    private void stopTimer() {
        mHandler.sendEmptyMessage(STOP_PROGRESS);
        XHLog.d(TAG, "stopTimer");
    }

    /**
     * Set as every MediaPlayer listener. Each method logs, stops the progress timer where that
     * applies, and then passes the event on to the subscribers.
     */
    PlayerCallback mCallback = new PlayerCallback() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            XHLog.d(TAG, "onCompletion");
            stopTimer();
            for (PlayerCallback call : mCallbacks) {
                call.onCompletion(mp);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            XHLog.e(TAG, "onError==what:" + what + "====extra:" + extra);
            stopTimer();
            for (PlayerCallback call : mCallbacks) {
                call.onError(mp, what, extra);
            }
            // Returning false from onError makes MediaPlayer call the completion listener next, so
            // subscribers also receive onCompletion after an error.
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            XHLog.d(TAG, "onPrepared");
            prepared = true;
            for (PlayerCallback call : mCallbacks) {
                call.onPrepared(mp);
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Buffering events are skipped entirely when there are no subscribers.
            if (mCallbacks != null && !mCallbacks.isEmpty()) {
                int duration = mp != null ? mp.getDuration() : 0;
                XHLog.d(TAG, "onBufferingUpdate===percent:" + percent + "====duration:" + duration);
                for (PlayerCallback call : mCallbacks) {
                    call.onBufferingUpdate(mp, percent);
                }
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            XHLog.d(TAG, "onSeekComplete");
            for (PlayerCallback call : mCallbacks) {
                call.onSeekComplete(mp);
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            XHLog.e(TAG, "onInfo==what:" + what + "====extra:" + extra);
            for (PlayerCallback call : mCallbacks) {
                call.onInfo(mp, what, extra);
            }
            return false;
        }

        @Override
        public void onProgressChanged(MediaPlayer mp, int progress, float progressFloat) {
            int duration = mp != null ? mp.getDuration() : 0;
            XHLog.d(TAG, "onProgressChanged==duration:" + duration + "====currentPosition:" + progress + "====percent:" + progressFloat);
            for (PlayerCallback call : mCallbacks) {
                // Position and fraction are read again from the player instead of being taken from
                // the arguments.
                call.onProgressChanged(mp, getCurrentPosition(mp), getPlayProgress(mp));
            }
        }

        @Override
        public void onPause() {
            stopTimer();
            XHLog.d(TAG, "onPause");
            for (PlayerCallback call : mCallbacks) {
                call.onPause();
            }
        }

        @Override
        public void onStart(MediaPlayer mediaPlayer) {
            XHLog.d(TAG, "onStart");
            startTimer();
            for (PlayerCallback call : mCallbacks) {
                call.onStart(mediaPlayer);
            }
        }

        @Override
        public void onStop() {
            XHLog.d(TAG, "onStop");
            stopTimer();
            for (PlayerCallback call : mCallbacks) {
                call.onStop();
            }
        }
    };

    private void initMediaplayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //注册播放监听事件
            mMediaPlayer.setOnCompletionListener(mCallback);
            mMediaPlayer.setOnErrorListener(mCallback);
            mMediaPlayer.setOnPreparedListener(mCallback);
            mMediaPlayer.setOnBufferingUpdateListener(mCallback);
            mMediaPlayer.setOnSeekCompleteListener(mCallback);
            mMediaPlayer.setOnInfoListener(mCallback);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            XHLog.d(TAG, "mMediaPlayer \u521d\u59cb\u5316\u5b8c\u6210");
        }
    }


    private void resetMediaplayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reset();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }

        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //注册播放监听事件
        mMediaPlayer.setOnCompletionListener(mCallback);
        mMediaPlayer.setOnErrorListener(mCallback);
        mMediaPlayer.setOnPreparedListener(mCallback);
        mMediaPlayer.setOnBufferingUpdateListener(mCallback);
        mMediaPlayer.setOnSeekCompleteListener(mCallback);
        mMediaPlayer.setOnInfoListener(mCallback);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        XHLog.d(TAG, "mMediaPlayer \u91cd\u7f6e\u5b8c\u6210");
    }


    private void resetMediaplayer(String path) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //注册播放监听事件
        mMediaPlayer.setOnCompletionListener(mCallback);
        mMediaPlayer.setOnErrorListener(mCallback);
        mMediaPlayer.setOnPreparedListener(mCallback);
        mMediaPlayer.setOnBufferingUpdateListener(mCallback);
        mMediaPlayer.setOnSeekCompleteListener(mCallback);
        mMediaPlayer.setOnInfoListener(mCallback);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        XHLog.d(TAG, "mMediaPlayer \u91cd\u7f6e\u5b8c\u6210");
    }


    //让播放暂停
    @Override
    public void pause() {
        // Subscribers hear onPause before the player itself is paused.
        isPause = true;
        stopTimer();
        if (mCallbacks != null) {
            for (PlayerCallback call : mCallbacks) {
                call.onPause();
            }
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 停止播放，再点播放为重新播放
     */
    public void stopMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        // Clearing isPause makes resumePlay refuse to resume after stopMedia.
        isPause = false;
        stopTimer();
        if (mCallbacks != null) {
            for (PlayerCallback call : mCallbacks) {
                call.onStop();
            }
        }
    }

    /**
     * seekTo 事物按 1-100 的 process 系数跳动
     *
     * @param process 百分比进度
     */
    public void seekTo(int process) {

        if (mMediaPlayer != null) {
            // Example: for a 200000 ms track, a process of 50 gives 200000 * 50 * 0.01 = 100000
            // ms.
            final int seekPos = (int) (mMediaPlayer.getDuration() * process * 0.01);
            mMediaPlayer.seekTo(seekPos);
            XHLog.d(TAG, "process:" + process + " ====seekPos:" + seekPos);
        }
    }


    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }


    /**
     * Behaves the same as play; only the log line differs.
     */
    public void playUrl(String path) {
        XHLog.d(TAG, "\u6682\u4e0d\u652f\u6301\u64ad\u653e\u7f51\u7edc\u94fe\u63a5:" + path);
        if (isPlaying() || isPause()) {
            stop();
        }
        resetMediaplayer();
        try {
            mMediaPlayer.setDataSource(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && playRate != -1.0f)
                mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(playRate));
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            startTimer();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    @Override
    public void play(String url) {
        // Stops first when playing or paused. resetMediaplayer then puts the player back in its
        // idle state so it accepts setDataSource.
        if (isPlaying() || isPause()) {
            stop();
        }
        resetMediaplayer();
        try {
            mMediaPlayer.setDataSource(url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && playRate != -1.0f)
                mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(playRate));
            // prepare blocks the calling thread until the source is ready. Any failure is only
            // logged, so the caller gets no signal.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            startTimer();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    @Override
    public void resumePlay() {
        // Resumes only a paused session. After stopMedia, or after a track completes without a
        // pause, isPause is false and this method only logs.
        if (isPause() && mMediaPlayer != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && playRate != -1.0f)
                mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(playRate));
            mMediaPlayer.start();
            startTimer();
        } else {
            XHLog.e(TAG, "\u5df2\u7ecf\u64ad\u653e\u5b8c\u6bd5\u6216\u6b63\u5728\u64ad\u653e\u4e2d");
        }
    }

    @Override
    public void playAnsy(String path) {
        try {
            // Calls mMediaPlayer directly, so a non-null player is required.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            resetMediaplayer();
            prepared = false;
            mMediaPlayer.setDataSource(path);
            // Returns at once. onPrepared later sets prepared, and only then can startAnsy begin
            // playback. Only IOException is caught here.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            XHLog.e("Exception", e.toString());
        }
    }

    @Override
    public void startAnsy() {
        // prepared is cleared by reset() and playAnsy, and set only in onPrepared.
        if (prepared) {
            try {
                mMediaPlayer.start();
                startTimer();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        } else {
            AppUtils.showToast("\u6587\u4ef6\u8bfb\u53d6\u4e2d,\u7a0d\u540e\u518d\u8bd5");
        }

    }


    /**
     * Lets a client bound in the same process call this service's methods directly.
     */
    public class MyBinder extends Binder {
        private MediaService service;

        public MyBinder(MediaService service) {
            this.service = service;
        }

        public MediaService getService() {
            return service;
        }
    }


    @Override
    public void stop() {
        // Unlike stopMedia, this leaves isPause unchanged and notifies no subscriber.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        stopTimer();
    }

    public void loopEable(boolean status) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(status);
        }
    }

    public void addListener(PlayerCallback listener) {
        // A listener that is already present is not added a second time.
        if (!mCallbacks.contains(listener)) {
            mCallbacks.add(listener);
        }
    }

    public void removeListener(PlayerCallback lis) {
        mCallbacks.remove(lis);
    }


    /**
     * After release the static player is set to null, so a later service instance creates a new
     * one.
     */
    public void release() {
        stopTimer();
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.release();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            mMediaPlayer = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Any unbind releases the static player that all instances share.
        release();
        return super.onUnbind(intent);
    }

    private int getCurrentPosition(MediaPlayer mp) {
        if (mp == null) {
            return 0;
        }
        return mp.getCurrentPosition();
    }

    /**
     * 获取当前播放进度
     */
    private float getPlayProgress(MediaPlayer mp) {
        if (mp == null) {
            return 0;
        }
        // Holding the duration as a float makes the division below floating point. For example,
        // 30000 ms into a 120000 ms track gives 0.25: a fraction from 0 to 1, unlike the 0 to 100
        // scale that seekTo takes.
        float mDuration = mp.getDuration();
        // A zero or negative duration, such as when the source is not prepared, yields 0.
        if (mDuration > 0) {
            int mCurrentPosition = mp.getCurrentPosition();
            return (float) (mCurrentPosition / mDuration);
        }
        return 0f;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }
}
