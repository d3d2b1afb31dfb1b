/*
 * Playback operations that MediaService implements: synchronous play, two-step asynchronous play,
 * pause, resume and stop.
 */
package com.xh.module_base.service;

public interface IMediaplayer {
    void play(String url);

    void playAnsy(String path);

    void startAnsy();

    void stop();

    boolean isPlaying();

    void pause();

    boolean isPause();

    void resumePlay();
}
