/*
 * Player contract for audio by URL. Its play, pause, seek and download calls report through
 * IPlayOver's fail, over and percent callbacks.
 */
package com.xh.module_bookshelf.dao;

@Deprecated
public interface IPlay {
    void play(String url,IPlayOver iPlayOver, int... fid);
    void pause(IPlayOver iPlayOver);
    void  stop();
    void setProgress(int f,IPlayOver io);
    void down(String url,String name,IPlayOver iPlayOver);
    int getDuration(String url);
    interface IPlayOver {
        void fail();
        void over();
        void percent(float p);
    }
}
