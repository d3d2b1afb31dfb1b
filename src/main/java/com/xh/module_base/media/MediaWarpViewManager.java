/*
 * Shares one lazily created MediaManagerNew player among many callbacks, so that only one callback
 * owns playback at a time. play and seekTo either toggle the current owner or stop the old owner
 * with onStop(false) and hand playback to the new one, then restart a 200 ms progress poll. The
 * player reports back through complete, error and prepared, which end or restart that poll. The
 * host must forward its lifecycle: onPause pauses and remembers whether to resume, onResume
 * restarts polling and playback, and onStop/onDestroy release the player.
 */
package com.xh.module_base.media;

import android.content.Context;
import android.text.TextUtils;

import com.xh.module_base.helper.MessageHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class MediaWarpViewManager implements MediaManager.IPlayMediaState {
    /**
     * Created by getMediaManager and set back to null in onDestroy; onPause and onResume return
     * early while it is null.
     */
    private MediaManagerNew mm;
    private Context context;
    /**
     * Set by onPause to remember that playback was running, so onResume restarts it; false when
     * nothing was playing at pause time.
     */
    private boolean isPlay = false;
    /**
     * The callback that owns playback, compared by reference, so a different callback object for
     * the same item counts as a new owner.
     */
    private MediaWarpViewCallBack currentCallBack;
    private CompositeDisposable compositeDisposable = null;
    private int seek;

    private MediaManagerNew getMediaManager() {
        if (mm == null) {
            mm = new MediaManagerNew();
            // Registers this manager as the listener, so complete, error and prepared arrive here.
            mm.setPlayMediaState(this);
        }
        return mm;
    }


    public MediaWarpViewManager(Context context) {
        this.context = context;
    }

    public void play(String filepath, MediaWarpViewCallBack mediaWarpViewCallBack) {
        play(filepath, false, mediaWarpViewCallBack);
    }

    private boolean isPlayCurrent(MediaWarpViewCallBack mediaWarpViewCallBack) {
        return mediaWarpViewCallBack == currentCallBack;
    }

    public void seekTo(int progress, String filepath, MediaWarpViewCallBack mediaWarpViewCallBack) {
        MediaManagerNew mediaManager = getMediaManager();
        // progress is a percentage of the duration; for example, 25 with a duration of 120000
        // gives 25 * 120000 / 100 = 30000.
        int seekTo = progress * mediaManager.getDuration() / 100;
        if (isPlayCurrent(mediaWarpViewCallBack)) {
            mediaManager.seekTo(seekTo);
            mediaManager.restartMedia();
            mediaWarpViewCallBack.onPlay();
        } else {
            if (null != currentCallBack) {
                currentCallBack.onStop(false);
            }
            currentCallBack = mediaWarpViewCallBack;
            mediaManager.stopMedia();
            boolean play = mediaManager.play(context, filepath);

            if (play)
                currentCallBack.onPlay();
        }
        startProgress();
    }

    private boolean isPlaying(MediaWarpViewCallBack mediaWarpViewCallBack) {
        if (null != currentCallBack && mediaWarpViewCallBack.getTag().equals(currentCallBack.getTag())) {

            return true;
        }
        return false;
    }


    /**
     * An empty path shows a toast and calls error without changing any state. The same owner
     * toggles between playing and stopped or paused, while a different owner replaces the current
     * one.
     */
    public void play(String filepath, boolean isPause, MediaWarpViewCallBack mediaWarpViewCallBack) {
        MediaManagerNew mediaManager = getMediaManager();
        if (TextUtils.isEmpty(filepath)) {
            MessageHelper.showToast("答题音频为空,无法播放");
            mediaWarpViewCallBack.error();
            return;
        }
        if (currentCallBack == mediaWarpViewCallBack) {
            // The playing state comes from the callback's own isPlay, not from the player, so the
            // callback must keep it in step with onPlay and onStop.
            if (mediaWarpViewCallBack.isPlay()) {
                if (isPause)
                    mediaManager.pauseMedia();
                else
                    mediaManager.stopMedia();
                mediaWarpViewCallBack.onStop(isPause);

            } else {
                if (isPause) {
                    // onPlay is called only when restartMedia reports success, so the callback is
                    // not marked playing after a failed resume.
                    if (mediaManager.restartMedia())
                        mediaWarpViewCallBack.onPlay();
                } else {
                    boolean play = mediaManager.play(context, filepath);
                    if (play)
                        mediaWarpViewCallBack.onPlay();
                }
            }
        } else {
            // The old owner is told it stopped before ownership moves, so it can reset its view.
            if (null != currentCallBack) {
                currentCallBack.onStop(false);
            }
            mediaManager.stopMedia();
            currentCallBack = mediaWarpViewCallBack;
            boolean play = mediaManager.play(context, filepath);

            if (play)
                currentCallBack.onPlay();
        }
        // Restarted even after a stop; the poll's filter skips ticks while nothing plays, so it
        // idles instead of reporting.
        startProgress();
    }

    /**
     * Clearing the owner makes the next play from the same callback take the new-owner branch and
     * start the file fresh.
     */
    @Override
    public void complete() {
        if (null != currentCallBack) {
            currentCallBack.onStop(false);
        }
        clearDisposable();
        currentCallBack = null;
    }

    /**
     * The owner is kept here, so a retry from the same callback goes through the toggle branch.
     */
    @Override
    public void error(String text) {
        if (null != currentCallBack) {
            currentCallBack.error();
        }
        clearDisposable();
    }

    @Override
    public void prepared() {
        startProgress();
    }

    /**
     * 活动暂停
     */
    public void onPause() {
        onPause(true);
    }

    /**
     * 活动暂停,是否保存播放状态
     *
     * @param play 播放 :true ,暂停:false
     */
    public void onPause(boolean play) {
        if (mm == null) {
            return;
        }

        if (mm.isPlaying()) {
            if (null != currentCallBack) {
                currentCallBack.onStop(true);
            }
            // With play false, playback is paused but onResume will not restart it.
            isPlay = play;
            mm.pauseMedia();
        } else {
            isPlay = false;
        }
        // Stops the poll while paused; onResume starts it again.
        clearDisposable();
    }

    public MediaWarpViewCallBack getCurrentCallBack() {
        return currentCallBack;
    }

    /**
     * 活动恢复
     */
    public void onResume() {
        // Nothing was ever played, so there is no player to poll; play starts the poll itself.
        if (mm == null)
            return;
        startProgress();
        if (isPlay) {
            if (null != currentCallBack) {
                currentCallBack.onPlay();
            }
            mm.restartMedia();
        }
    }

    /**
     * Clears any earlier poll first, so at most one interval runs. Ticks are filtered by
     * mm.isPlaying() off the main thread, then position and duration are read on the main thread
     * and passed to the current owner. retry resubscribes after any error, and onErrorResumeNext
     * keeps the chain from ending with an error.
     */
    public void startProgress() {
        clearDisposable();
        addDisposable(
                Flowable.interval(200, TimeUnit.MILLISECONDS)
                        .filter(new Predicate<Long>() {
                            @Override
                            public boolean test(Long aLong) throws Exception {
                                return mm.isPlaying();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {

                                int currentPosition = mm.getCurrentPosition();
                                int duration = mm.getDuration();
                                if (null != currentCallBack) {
                                    currentCallBack.onProgress(currentPosition, duration);

                                }
                            }
                        })
                        .retry()
                        .onErrorResumeNext(Flowable.<Long>never())
                        .subscribe()
        );

    }

    protected void addDisposable(Disposable disposable) {
        // A disposable that is already disposed is not stored.
        if (!disposable.isDisposed()) {
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }
            compositeDisposable.add(disposable);
        }
    }

    protected void clearDisposable() {
        if (compositeDisposable != null) {
            // clear disposes the members but leaves the container usable for the next
            // startProgress, unlike dispose.
            compositeDisposable.clear();
        }
    }

    /**
     * 活动停止
     */
    public void onStop() {
        onDestroy();
    }

    /**
     * 活动销毁,务必请在销毁手动调用
     */
    public void onDestroy() {
        // The owner is told playback stopped before it is dropped, even when no player exists.
        if (null != currentCallBack) {
            currentCallBack.onStop(false);
        }
        currentCallBack = null;
        clearDisposable();
        if (mm == null) {
            return;
        }
        mm.stopMedia();
        // onStop ends here too, so the released manager is dropped and the next play makes a new one.
        mm.release();
        mm = null;
    }
}
