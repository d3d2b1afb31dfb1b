/*
 * Besides play and stop, reports the last playing view for a given view.
 */
package com.xh.module_base.interfaces;

import android.view.View;

/**
 * 描述：播放和停止语音的接口
 */
public interface PlayAudio {

    void play(String url);

    void stop(View view);

    View getLastPlayView(View view);
}
