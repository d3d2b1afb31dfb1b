/*
 * Wraps one android MediaPlayer, taken from the static MediaService.mMediaPlayer when that is set
 * and created here otherwise, and reports player events to one optional IPlayMediaState callback.
 * Error, completion and prepared events arrive through three listener fields, attached in the
 * constructor and again after each successful setPath. play resolves a path to a Uri through
 * setPath, which prepares synchronously, and then starts at once. playMedia prepares
 * asynchronously and does not start playback, so the caller must start it, for example with
 * restartMedia. The remaining controls wrap single player calls and log any exception instead of
 * throwing it.
 */
package com.xh.module_base.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.service.MediaService;
import com.xh.tingsd.commoncore.util.HttpUtil;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHNetworkUtil;

import java.io.File;
import java.util.List;

public class MediaManager {


    /**
     * Never null once the constructor has run, and possibly the same instance MediaService and
     * other managers hold, so a reset or listener change here affects every holder.
     */
    private  MediaPlayer mediaPlayer = null;

    /**
     * Every use checks this for null, so events are dropped silently until setPlayMediaState is
     * called.
     */
    private IPlayMediaState playMediaState;

    private final String TAG = MediaManager.class.getSimpleName();

    public MediaManager() {
        // Each set call below replaces any listener the shared player already had, including one
        // set by another manager.
        mediaPlayer=MediaService.mMediaPlayer;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
    }

    public void setPlayMediaState(IPlayMediaState playMediaState) {
        this.playMediaState = playMediaState;
    }

    /**
     * Resets the player so it can take a new source, but only when a callback is registered; with
     * none the player stays in its error state. Returning false reports the error to MediaPlayer
     * as unhandled.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            try {
                if (playMediaState!=null) {
                    mediaPlayer.reset();
                    // The message is null here, as it is for every error call in this class.
                    playMediaState.error(null);
                }
            }catch (Exception e){
                XHLog.e("Exception", e.toString());
            }
            return false;
        }
    };
    private MediaPlayer.OnCompletionListener completionListener =new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

            try {
                if (playMediaState!=null){
                    playMediaState.complete();
                }
            }catch (Exception e){
                XHLog.e("Exception", e.toString());
            }
        }
    };
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {


            try {
                if (playMediaState != null) {
                    playMediaState.prepared();
                }
            }catch (Exception e){
                XHLog.e("Exception", e.toString());
            }
        }
    };

    /**
     * 初始化
     */
    public void initMedia(String path) {
        try {
            // reset returns the player to idle, which setDataSource needs. prepare then blocks the
            // calling thread until the source is ready, and playback is not started.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);//必须设置，设置文件地址
            mediaPlayer.prepare();
        } catch (Exception e) {
            XHLog.e(TAG,"音频文件不存在或已经损坏----" + e.getMessage());
            XHLog.e("Exception", e.toString());
                }
            }

    /**
     * 播放语音
     */
    public void playMedia(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);//必须设置，设置文件地址
            // Returns at once. Readiness arrives later through preparedListener as
            // IPlayMediaState.prepared, and nothing here starts playback.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            XHLog.e(TAG,"音频文件不存在或已经损坏----" + e.getMessage());
            XHLog.e("Exception", e.toString());
        }
    }
    /**
     * Stops any current playback, loads content through setPath and starts it. Returns true only
     * if both the load and start succeed; a false result may follow an error callback from
     * setPath, or only a log line if start threw.
     */
    public boolean play(Context baseActivity, String content) {

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }catch (Exception e){
            XHLog.e("Exception", e.toString());

        }
        if (setPath(baseActivity, content)){
            try {
                mediaPlayer.start();
                return true;
            }catch (Exception e){
                XHLog.e("Exception", e.toString());
            }
        }

            return false;
    }

    private String safePath(String path){
        if (path.contains("http:/")&&!path.contains("http://")){
            path=path.replaceFirst("http:/","http://");
        }else if (path.contains("https:/")&&!path.contains("https://")){
            path=path.replaceFirst("https:/","https://");
        }
        return path;
    }




    private int indexNet(String path){
        int index=path.indexOf("http://");
        if (index!=-1){
            return index;
        }else{
            return path.indexOf("https://");
        }
    }

    /**
     * 设置播放源
     *
     * @param path
     */
    public boolean setPath(Context context, String path) {


        // Each early exit below calls error(null) when a callback is set and returns false before
        // the player is touched.
        if (path == null) {
            XHLog.e(TAG,"path is null");
            if (playMediaState != null) {
                playMediaState.error(null);
            }
            return false;
        }
        if (context == null) {
            if (playMediaState != null) {
                playMediaState.error(null);
            }
            XHLog.e(TAG,"context is null");
            return false;
        }
        // This check runs before the path is examined, so a local file is refused too while
        // offline.
        if (!XHNetworkUtil.isNetworkAvailable(context)) {
            MessageHelper.showToast("没有网络连接，请连接网络！");
            if (playMediaState != null) {
                playMediaState.error(null);
            }
            return false;
        }


        if (mediaPlayer!=null){
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }catch (Exception e){
                XHLog.e("Exception", e.toString());
            }
        }


        XHLog.d(TAG,"原始文件路径:%s",path);
        path=safePath(path);
        XHLog.d(TAG,"safePath 之后的地址 :%s",path);
        Uri audioUrl = null;
        // Sources are tried in this order: a URL HttpUtil accepts as it is, then a URL embedded
        // after some prefix, then an existing local file.
        if (HttpUtil.isNetUrl(path)) {
            audioUrl = Uri.parse(path);
        } else {

            int index=indexNet(path);
            if (index!=-1){
                String newPath=path.subSequence(index,path.length()).toString();
                audioUrl = Uri.parse(newPath);
                XHLog.e(TAG,"文件路径格式错误,已修正:%s", newPath);
            } else {
                // A missing file fails before reset, so the stopped previous source stays loaded.
                File file = new File(path);
                if (file.exists()) {
                    audioUrl = Uri.fromFile(file);
                } else {
                    MessageHelper.showToast("文件不存在");
                    XHLog.e(TAG,"文件不存在");
                    if (playMediaState != null) {
                        playMediaState.error(null);
                    }
                    return false;
                }
            }

        }

        try {
            // Because prepare is synchronous, a true return means start can follow at once. The
            // call blocks for as long as the source takes to load, network streams included.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context,audioUrl );


            mediaPlayer.prepare();
            // Re-attaching matters when the player is shared and another holder has replaced the
            // listeners since construction.
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            return true;


        } catch (Exception e) {
            e.printStackTrace();
            XHLog.e(TAG,"文件已损坏");
            LogUtils.e(TAG, e);
            // Network state is read again to pick the toast, since the connection may have dropped
            // during prepare.
            if (!XHNetworkUtil.isNetworkAvailable(context)) {
                MessageHelper.showToast("没有网络连接，请连接网络！");
            }else{
                MessageHelper.showToast("文件已损坏");
            }
            if (playMediaState != null) {
                playMediaState.error(null);
            }
            return false;
        }
    }

    /**
     * 停止播放语音
     */
    public void stopMedia() {
        try {
            // stop is called in whatever state the player is in; any exception is logged and
            // swallowed.
            mediaPlayer.stop();
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
    }

    /**
     * 将语音播放滑到指定位置
     */
    public void seekTo(int time) {
        if(mediaPlayer==null){
            return;
        }
        try {
            mediaPlayer.seekTo(time);
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
    }

    /**
     * 暂停播放语音
     */
    public void pauseMedia() {
        if(mediaPlayer==null){
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause(); // 暂停
            }
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
    }

    /**
     * 获取当前时间
     */
    public int getCurrentPosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
        return 0;
    }

    /**
     * 获取总时长
     */
    public int getDuration() {
        try {
            if (mediaPlayer != null) {
                // MediaPlayer may return -1 when no duration is available, and that value passes
                // through unchanged.
                return mediaPlayer.getDuration();
            }
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
        return 0;
    }

    /**
     * 重新播放音频
     */
    public void restartMedia() {
        if(mediaPlayer==null){
            return;
        }
        try {
            // Does nothing while playing; otherwise start resumes after pauseMedia or begins after
            // an asynchronous prepare. After stopMedia a fresh prepare is needed, so start fails
            // and is only logged.
            if (mediaPlayer.isPlaying()) {
                return;
            } else {
                mediaPlayer.start();
            }
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
    }


    /**
     * 是否正在播放
     */
    public boolean isPlaying(){
        try {
            return mediaPlayer.isPlaying();
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
        return false;
    }

    /**
     * 释放播放器: only a player this manager created itself; the one shared with MediaService
     * stays with the service.
     */
    public void release() {
        // mediaPlayer is not cleared after release, so later calls on this manager throw inside
        // their try blocks and return the logged defaults.
        if (mediaPlayer == MediaService.mMediaPlayer) {
            return;
        }
        try {
            mediaPlayer.release();
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
    }




    /**
     * Every call to these methods sits inside a try block, so an exception thrown by an
     * implementation is logged and swallowed.
     */
    public interface IPlayMediaState {
        /**
         * 播放完成
         */
        void complete();

        /**
         * 预备完成
         */
        void prepared();

        /**
         * 播放错误
         */
        void error(String message);
    }


    private void playMedia(List<String> mediaList) {


    }



}
