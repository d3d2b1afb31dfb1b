/*
 * Wraps one ExoPlayer, held through an ExoPlayerProxy, behind null-guarded calls for building
 * progressive media sources, preparing, playing, pausing, seeking and stopping. getInstance hands
 * out a shared manager kept in a static field, while newInstance builds a separate one, and both
 * read the one static context that the constructor needs. The constructor hands the manager itself
 * to a ProgressIntervalHandler. setProgress, its IProgressSetEventListener callback, turns
 * position and duration into a percentage for the listener last passed to addListener. A usual
 * order is createMediaSource, prepare, then setPlayWhenReady(true); after release the player is
 * gone and the guarded calls only log an error or return a default.
 */
package com.xh.library.media;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.xh.library.media.listener.IPlayEventListener;
import com.xh.library.media.listener.IProgressSetEventListener;
import com.xh.library.media.listener.LogPlayEventListener;
import com.xh.library.media.listener.ProgressIntervalListener;

/**
 * ExoPlayer的单例模式，对外使用
 */

public class ExoPlayerManager implements IProgressSetEventListener {
    private static final String TAG = "ExoPlayerManager";
    /**
     * Static, so every manager, shared or from newInstance, is built with the first context
     * stored, and release on any of them clears it for all.
     */
    private static Context context;
    private static ExoPlayerManager instance;
    private ProgressiveMediaSource.Factory mediaSourceFactory;
    private DataSource.Factory dataSourceFactory;
    /**
     * Holds only the listener from the latest addListener call; setProgress reports to it alone,
     * while the proxy may hold several listeners.
     */
    private IPlayEventListener eventListener;
    private ProgressIntervalHandler progressIntervalHandler;
    private ExoPlayerProxy exoPlayerProxy;

    private static class Holder {
        private static final ExoPlayerManager INSTANCE = new ExoPlayerManager();
    }

    /**
     * Only an Activity is swapped for its application context. Any other context is stored as
     * given. The static context is set once, so later calls cannot replace it. The shared instance
     * is built on first use and again after release, so such a call must pass a non-null context
     * or the constructor throws.
     */
    public static ExoPlayerManager getInstance(Context context) {
        if (context instanceof Activity) {
            Log.w(TAG, "context只支持Application级别的上下文,不要使用Activity,防止内存泄漏");
            context = context.getApplicationContext();
        }
        if (ExoPlayerManager.context == null) {
            ExoPlayerManager.context = context;
        }

        synchronized (ExoPlayerManager.class) {
            // The check and the creation sit under the class lock so two threads cannot each build
            // a player; a manager whose proxy was released is replaced too.
            if (instance == null || instance.exoPlayerProxy == null) {
                instance = new ExoPlayerManager();
            }
            return instance;
        }
    }

    /**
     * Always builds a new player that is not stored as the shared instance; unlike getInstance it
     * does not swap an Activity for its application context, and it keeps any context already
     * stored.
     */
    public static ExoPlayerManager newInstance(Context context) {
        if (ExoPlayerManager.context == null) {
            ExoPlayerManager.context = context;
        }

        return new ExoPlayerManager();
    }

    /**
     * Relies on the static context set by getInstance or newInstance; with none it throws before
     * any player is built.
     */
    private ExoPlayerManager() {
        if (context == null) {
            throw new IllegalArgumentException("context 不能是null,ExoPlayerManager初始化失败");
        }

        // Must exist before the proxy's listeners are added, since the ProgressIntervalListener
        // added below is built around this handler.
        progressIntervalHandler = new ProgressIntervalHandler(this);

        //输出ExoPlayer所有级别的Log日志
        Log.setLogLevel(Log.LOG_LEVEL_ALL);
        //初始化exoPlayer
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(context)
                .setBandwidthMeter(new DefaultBandwidthMeter.Builder(context).build())
                .setLoadControl(new DefaultLoadControl())
                .setTrackSelector(new DefaultTrackSelector(context))
                .build();

        exoPlayerProxy = new ExoPlayerProxy(exoPlayer);

        //内部必用监听播放器状态，日志打印
        exoPlayerProxy.addListener(new LogPlayEventListener());
        //播放器进度改变监听处理，单独的回调，非播放器回调，是因为间隔定时器去触发的
        exoPlayerProxy.addListener(new ProgressIntervalListener(progressIntervalHandler));
        //创建媒体数据的上下文工厂类
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "com.xh.library.media"));
        //创建媒体资源的工厂类
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        //为了防止seekto时有快进快退不能准确点，需要设置。
        defaultExtractorsFactory.setConstantBitrateSeekingEnabled(true);

        mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory);
    }

    private ExoPlayerProxy getExoPlayer() {
        return exoPlayerProxy;
    }

    private ProgressiveMediaSource.Factory getMediaSourceFactory() {
        return mediaSourceFactory;
    }

    /**
     * Needs the factory, which release sets to null, so call this only before release.
     */
    public ProgressiveMediaSource createMediaSource(Uri uri) {
        return mediaSourceFactory.createMediaSource(uri);
    }

    public ProgressiveMediaSource createMediaSource(String path) {
        return mediaSourceFactory.createMediaSource(Uri.parse(path));
    }

    public long getDuration() {
        if (exoPlayerProxy != null) {
            return exoPlayerProxy.getDuration();
        }
        return 0;
    }

    public void setProgressInterval(int progressInterval) {
        // Zero or negative values fall back to 100, e.g. -5 becomes 100.
        if (progressInterval <= 0) {
            progressInterval = 100;
        }
        if (progressIntervalHandler != null) {
            progressIntervalHandler.setInterval(progressInterval);
        }
    }

    public void addListener(IPlayEventListener listener) {
        if (exoPlayerProxy == null) {
            Log.e(TAG, "addListener fail, exoPlayer is null ,请先初始化");
            return;
        }
        // Replaces the progress target even when the argument is null, but a listener added
        // earlier stays attached to the proxy.
        this.eventListener = listener;
        if (listener != null) {
            // Playback speed and pitch are reset to 1 each time a non-null listener is added.
            exoPlayerProxy.setPlaybackParameters(new PlaybackParameters(1));
            exoPlayerProxy.addListener(listener);
        }
    }

    public void removeListener(IPlayEventListener listener) {
        if (exoPlayerProxy == null) {
            Log.e(TAG, "removeListener fail, exoPlayer is null ,请先初始化");
            return;
        }
        // Clears the progress target whichever listener is passed, even one that was never the
        // current target.
        this.eventListener = null;
        if (listener != null) {
            exoPlayerProxy.setPlaybackParameters(new PlaybackParameters(1));
            exoPlayerProxy.removeListener(listener);
        }
    }

    public void prepare(MediaSource source) {
        if (exoPlayerProxy == null) {
            Log.e(TAG, "prepare fail, exoPlayer is null ,请先初始化");
            return;
        }
        exoPlayerProxy.prepare(source);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (exoPlayerProxy == null) {
            Log.e(TAG, "setPlayWhenReady fail, exoPlayer is null ,请先初始化");
            return;
        }
        exoPlayerProxy.setPlayWhenReady(playWhenReady);
    }

    public IPlayEventListener getEventListener() {
        return eventListener;
    }

    public void pause() {
        if (exoPlayerProxy == null) {
            Log.e(TAG, "pause fail, exoPlayer is null ,请先初始化");
            return;
        }
        // Acts only while playing, so a paused or not yet started player is left untouched.
        if (exoPlayerProxy.isPlaying()) {
            exoPlayerProxy.setPlayWhenReady(false);
        }
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (exoPlayerProxy == null) {
            Log.e(TAG, "setPlaybackParameters fail, exoPlayer is null ,请先初始化");
            return;
        }
        exoPlayerProxy.setPlaybackParameters(playbackParameters);
    }

    public void stop() {
        if (exoPlayerProxy == null) {
            Log.e(TAG, "stop fail, exoPlayer is null ,请先初始化");
            return;
        }
        // As with pause, a player that is not playing is not stopped.
        if (exoPlayerProxy.isPlaying()) {
            exoPlayerProxy.stop();
        }
    }

    public void seekTo(long timeMS) {
        if (exoPlayerProxy == null) return;
        exoPlayerProxy.seekTo(timeMS);
    }

    public boolean isMediaPlaying() {
        return exoPlayerProxy != null && exoPlayerProxy.isPlaying();
    }

    @Override
    public void setProgress() {
        if (exoPlayerProxy == null) return;

        if (exoPlayerProxy.isPlaying() && eventListener != null) {
            long duration = exoPlayerProxy.getDuration();
            long currentPosition = exoPlayerProxy.getCurrentPosition();
            // Clamps the position into 0..duration; an unknown duration, which ExoPlayer reports
            // as negative, gives position 0 and progress 0.
            currentPosition = Math.max(Math.min(currentPosition, duration), 0);
            // E.g. position 50000 of duration 200000 gives 0.25 × 100 = 25; the float division
            // avoids the 0 that long division would give for any position below the duration.
            int progress = duration <= 0 ? 0 : (int) ((currentPosition / (float) duration) * 100);
            eventListener.onProgressChanged(currentPosition, duration, progress);
        }
    }

    public boolean isPlaying() {
        if (exoPlayerProxy == null) return false;
        return exoPlayerProxy.isPlaying();
    }

    /**
     * 注意!注意! exoPlayer 播放器被关闭并释放内存了
     * 如果再使用请重新初始化
     */
    public void release() {
        Log.w(TAG, "注意!注意! exoPlayer 播放器被关闭并释放内存了,如果再使用请重新初始化");
        // Does nothing beyond the log when already released, so repeated calls only log.
        if (exoPlayerProxy != null) {
            exoPlayerProxy.release();
            mediaSourceFactory = null;
            dataSourceFactory = null;
            eventListener = null;
            exoPlayerProxy = null;
            // Because the context is static, the next getInstance or newInstance must pass a
            // non-null context again.
            context = null;
            synchronized (ExoPlayerManager.class) {
                // Only the shared manager clears the shared slot; releasing one from newInstance
                // leaves it in place.
                if (instance == this) {
                    instance = null;
                }
            }
        }
    }
}
