/*
 * Audio playback contract: play a URL, stop, track the last playing view.
 */
package com.xh.module_bookshelf.dao;

import android.view.View;

@Deprecated
public interface PlayAudio  {
    void play(String url);
    void stop(View vie);
    View getLastPlayView(View v);
}
