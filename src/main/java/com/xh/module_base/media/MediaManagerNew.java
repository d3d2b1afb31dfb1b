/*
 * Plays audio like MediaManager, with the same shared-or-own MediaPlayer and IPlayMediaState
 * callback, but loads each source asynchronously. play resolves the path to a Uri through setPath,
 * which calls prepareAsync and returns as soon as preparation is queued. When the player reports
 * readiness, preparedListener notifies the callback and starts playback itself. Load failures
 * after that point arrive through errorListener, not as a false return. The other controls wrap
 * single player calls and log any exception instead of throwing it.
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

public class MediaManagerNew {


    /**
     * Never null after construction, and possibly the same instance MediaService and other
     * managers hold.
     */
    private  MediaPlayer mediaPlayer = null;

    private MediaManager.IPlayMediaState playMediaState;

    private final String TAG = MediaManagerNew.class.getSimpleName();

    public MediaManagerNew() {
        // Setting the three listeners replaces whatever the player had, including those of another
        // manager sharing it.
        mediaPlayer=MediaService.mMediaPlayer;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
    }

    public void setPlayMediaState(MediaManager.IPlayMediaState playMediaState) {
        this.playMediaState = playMediaState;
    }

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            try {
                if (playMediaState!=null) {
                    // Resets only when a callback is registered; without one the player stays in
                    // its error state. Returning false reports the error as unhandled.
                    mediaPlayer.reset();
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
                // Playback starts here even with no callback registered. prepared() runs first, so
                // the callback is told before start is called.
                mediaPlayer.start();
            }catch (Exception e){
                XHLog.e("Exception", e.toString());
            }
        }
    };



    /**
     * true means only that asynchronous preparation was queued; playback and any later load
     * failure are reported through the listeners.
     */
    public boolean play(Context context, String content) {

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }catch (Exception e){
            XHLog.e("Exception", e.toString());

        }
        if (setPath(context, content)){
                return true;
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


        // A null path, a null context and no network each call error(null) when a callback is set
        // and return false before the player is touched.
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
        // Checked before the path is examined, so local files are refused too while offline.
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
        // Resolution order: a URL HttpUtil accepts, then a URL embedded after a prefix, then an
        // existing local file.
        if (HttpUtil.isNetUrl(path)) {
            audioUrl = Uri.parse(path);
        } else {

            int index=indexNet(path);
            if (index!=-1){
                String newPath=path.subSequence(index,path.length()).toString();
                audioUrl = Uri.parse(newPath);
                XHLog.e(TAG,"文件路径格式错误,已修正:%s", newPath);
            } else {
                // A missing file fails before reset, so the previous source, already stopped
                // above, stays loaded.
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
            // The listeners go on before prepareAsync, so the prepared or error event for this
            // source reaches this manager even if another holder of the shared player replaced
            // them.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context,audioUrl );
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.prepareAsync();
            return true;


        } catch (Exception e) {
            e.printStackTrace();
            XHLog.e(TAG,"文件已损坏");
            LogUtils.e(TAG, e);
            // The toast blames the network when it has dropped and the file otherwise.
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
            // Called in any state; a failure is only logged.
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
            // 0 when the player cannot report a position.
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
                // May pass through -1 when MediaPlayer has no duration for the source.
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
    public boolean restartMedia() {
        // true when already playing or when start does not throw. false with no player or after a
        // logged exception, such as starting a stopped player that needs a fresh prepare.
        if(mediaPlayer==null){
            return false;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                return true;
            } else {
                mediaPlayer.start();
                return true;
            }
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
        return false;

    }


    /**
     * 是否正在播放
     */
    public boolean isPlaying(){
        // false when the query throws, for example on a released player.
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
        // The reference is not cleared after release, so later calls on this manager end in their
        // catch blocks.
        if (mediaPlayer == MediaService.mMediaPlayer) {
            return;
        }
        try {
            mediaPlayer.release();
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }
    }






}
