/*
 * Audio playback contract: play a URL with optional extra start values, pause, set progress, stop,
 * download to a named file and query duration. IPlayOver reports completion, a float progress and
 * failure, and IPlayOverNew also reports progress with a count.
 */
package com.xh.module_base.interfaces;

public interface IPlay {
    void play(String url, IPlayOver iPlayOver, int... start);

    void pause(IPlayOver iAssignOver);

    void setProgress(int progress, IPlayOver iAssignOver);

    void stop();

    void down(String url, String fileName, IPlayOver iPlayOver);

    int getDuration(String url);

    interface IPlayOver {
        void over();

        void percent(float percent);

        void fail();
    }

    interface IPlayOverNew extends IPlayOver {
        void percentNew(int progress, int count, float percent);
    }
}
