/*
 * Base listener that implements all six MediaPlayer listener interfaces and adds progress, pause,
 * start and stop hooks, each of which only logs by default. MediaService uses one instance as the
 * player's listener and notifies a list of them. Subscribers therefore extend this class and
 * override only the events they need.
 */
package com.xh.module_base.service;

import android.media.MediaPlayer;

import com.xh.xhcore.common.util.XHLog;

public class PlayerCallback implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener {
    private static final String TAG = "PlayerCallback";

    @Override
    public void onCompletion(MediaPlayer mp) {
        XHLog.d(TAG, "onCompletion");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        XHLog.e(TAG, "onError==what:" + what + "====extra:" + extra);
        // Returning false tells MediaPlayer the error was not handled, so MediaPlayer then calls
        // the completion listener.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        XHLog.d(TAG, "onPrepared");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        int duration = mp != null ? mp.getDuration() : 0;
        XHLog.d(TAG, "onBufferingUpdate===percent:" + percent + "====duration:" + duration);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        XHLog.d(TAG, "onSeekComplete");
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        XHLog.e(TAG, "onInfo==what:" + what + "====extra:" + extra);
        return false;
    }

    /**
     * When called from MediaService, progress is the position in milliseconds and progressFloat is
     * a fraction of the duration from 0 to 1.
     */
    public void onProgressChanged(MediaPlayer mp, int progress, float progressFloat) {
        int duration = mp != null ? mp.getDuration() : 0;
        XHLog.d(TAG, "onProgressChanged==duration:" + duration + "====currentPosition:" + progress + "====percent:" + progressFloat);
    }

    public void onPause() {
        XHLog.d(TAG, "onPause");
    }

    public void onStart(MediaPlayer mediaPlayer) {
        XHLog.d(TAG, "onStart");
    }

    public void onStop() {
        XHLog.d(TAG, "onStop");
    }
}
