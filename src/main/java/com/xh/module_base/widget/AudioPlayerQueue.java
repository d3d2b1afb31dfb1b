/*
 * Plays a list of audio URLs one after another on a single shared MediaPlayer. setUrls loads the
 * queue and play takes the next URL and prepares it asynchronously. onPrepared starts playback and
 * reports true, and onCompletion calls play again to move on. When the queue is empty, after an
 * error, or on stop, the listener gets false. The tag is an int the caller sets to mark which item
 * the queue belongs to, so isPlaying(tag) can tell items apart.
 */
package com.xh.module_base.widget;

import android.media.MediaPlayer;
import android.net.Uri;

import com.xh.module_base.base.XHApplication;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AudioPlayerQueue implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Pending URLs in FIFO order; play removes the head, so a URL is played once per setUrls.
     */
    private Queue<String> mQueue = new LinkedList<>();
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private OnStateChangedListener mOnStateChangedListenetr;
    /**
     * The tag is -1 until setTag is called; play, stop and setUrls never change it.
     */
    private int tag = -1; //当前播放项的标识

    private static AudioPlayerQueue sAudioPlayerQueue;

    public static AudioPlayerQueue getInstance() {

        // The instance is created lazily on first use, and the second check inside the lock keeps
        // threads that passed the first check from each creating one.
        if (sAudioPlayerQueue == null) {
            synchronized (AudioPlayerQueue.class) {
                if (sAudioPlayerQueue == null) {
                    sAudioPlayerQueue = new AudioPlayerQueue();
                }
            }
        }
        return sAudioPlayerQueue;
    }

    private AudioPlayerQueue() {
        // The object registers itself for all three callbacks, which is what chains the tracks
        // together without outside help.
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnPreparedListener(this);
    }

    public AudioPlayerQueue setUrls(List<String> urls) {
        if (mQueue != null) {
            mQueue.clear();
        }
        // The list is copied, so later changes to urls do not affect the queue; a null list throws
        // here. For example, setUrls([a, b]).play() plays a, then b, then reports false.
        mQueue = new LinkedList<>(urls);
        return this;
    }

    /**
     * 设置当前播放项的标识
     * @param tag
     * @return
     */
    public AudioPlayerQueue setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public void play() {
        // reset returns the player to the idle state, which setDataSource requires, and it also
        // cuts off any track still playing.
        mMediaPlayer.reset();
        String url = mQueue.poll();
        if (url != null) {
            try {
                mMediaPlayer.setDataSource(XHApplication.mContext, Uri.parse(url));
                // prepareAsync returns at once; playback starts later in onPrepared.
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                // On failure the listener is not notified, and the remaining URLs stay queued
                // until play is called again.
                e.printStackTrace();
            }
        } else {
            // An empty queue is how the end of the last track reaches the listener as false.
            if (mOnStateChangedListenetr != null) {
                mOnStateChangedListenetr.onStateChanged(false);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        play();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion next, which calls play, so after an
        // error the listener gets false and the queue moves on to the next URL.
        mMediaPlayer.reset();
        if (mOnStateChangedListenetr != null) {
            mOnStateChangedListenetr.onStateChanged(false);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The player is started before notifying, so the listener receives true only once playback
        // has begun.
        mp.start();
        if (mOnStateChangedListenetr != null) {
            mOnStateChangedListenetr.onStateChanged(true);
        }
    }

    public AudioPlayerQueue setOnStateChangedListener(OnStateChangedListener listener) {
        mOnStateChangedListenetr = listener;
        return this;
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    /**
     * 根据标识来判断，是否处于 正在播放
     *
     * @param tag
     * @return
     */
    public boolean isPlaying(int tag) {
        // Both conditions must hold: while preparing, or with a different tag, this returns false.
        return (mMediaPlayer.isPlaying() && tag == this.tag);
    }

    public int getTag() {
        return this.tag;
    }

    public void stop() {
        // stop has an effect only while audio is actually playing; the queued URLs are kept.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            if (mOnStateChangedListenetr != null) {
                mOnStateChangedListenetr.onStateChanged(false);
            }
        }
    }

    public void release() {
        // After release the MediaPlayer cannot be used again, but getInstance keeps returning this
        // same object.
        mMediaPlayer.release();
    }

    public interface OnStateChangedListener {
        void onStateChanged(boolean isPlaying);
    }
}
