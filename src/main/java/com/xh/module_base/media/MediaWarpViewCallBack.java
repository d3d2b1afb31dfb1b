/*
 * Callbacks an audio playback view implements: play and stop commands, progress, error,
 * completion, preparation, tag and play state.
 */
package com.xh.module_base.media;

public interface MediaWarpViewCallBack {
    /**
     * 回调音频播放视图的指令
     * @param stop
     */
    void onStop(boolean stop);


    void onPlay();


    void onProgress(long value, long max);


    String getTag();


    void error();


    void complete();


    boolean isPlay();


    void prepared();
}
