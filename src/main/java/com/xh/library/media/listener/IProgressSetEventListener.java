/*
 * One callback, setProgress, which ExoPlayerManager implements to report playback progress.
 */
package com.xh.library.media.listener;

public interface IProgressSetEventListener {
    /**
     * 处理progress
     */
    void setProgress();
}
