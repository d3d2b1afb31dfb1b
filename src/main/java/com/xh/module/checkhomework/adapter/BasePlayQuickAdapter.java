/*
 * Adds tap-to-play audio to a list adapter. play() binds a click on an ImageView, and each tap
 * toggles playback of that row's path through one MediaManager, which every row shares and which
 * is created on first use. The icon's selected state marks what is playing, and lastPlay remembers
 * that icon so a tap on another one can reset it. The host calls onPause, onResume and onDestroy
 * from its own lifecycle. onDestroy stops and releases the player, and all three do nothing until
 * a player exists.
 */
package com.xh.module.checkhomework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.media.MediaManager;
import com.xh.module_base.util.OnClickHelper;

import java.util.List;

public abstract class BasePlayQuickAdapter<T, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K>
        implements MediaManager.IPlayMediaState {
    private MediaManager mm;
    private ImageView lastPlay;
    private boolean isPlay = false;

    public BasePlayQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Created lazily, with this adapter registered as its play-state callback, so no player exists
     * until the first tap.
     */
    protected MediaManager getMediaManager() {
        if (mm == null) {
            mm = new MediaManager();
            mm.setPlayMediaState(this);
        }
        return mm;
    }

    public void play(ImageView view, final String path) {
        final Context context = view.getContext();
        final MediaManager mediaManager = getMediaManager();
        view.setOnClickListener(v -> {
            // 防止连续点击
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            playStatus(context, mediaManager, view, path);
        });
    }

    private void playStatus(Context context, MediaManager mediaManager,
                            ImageView view, final String path) {
        if (TextUtils.isEmpty(path)) {
            MessageHelper.showToast("答题音频为空,无法播放");
            return;
        }
        // 不是上一个播放的，点击直接播放
        if (view != lastPlay) {
            // 上一次正在播放的图片还原
            if (lastPlay != null) {
                lastPlay.setSelected(false);
            }
            mediaManager.stopMedia();
            mediaManager.play(context, path);
            lastPlay = view;
            lastPlay.setSelected(true);
            return;
        }
        // Same icon again: its selected state decides between stopping and restarting. The restart
        // sets the path again before calling restartMedia.
        if (view.isSelected()) {
            // 当前正在播放
            mediaManager.stopMedia();
            view.setSelected(false);
        } else {
            // 当前没有播放
            mediaManager.setPath(context, path);
            mediaManager.restartMedia();
            view.setSelected(true);
        }
    }

    @Override
    public void prepared() {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void complete() {
        if (lastPlay != null) {
            lastPlay.setSelected(false);
        }
        lastPlay = null;
    }

    public void onPause() {
        onPause(true);
    }

    /**
     * isPlay records whether onResume should restart. It is true only when audio was playing and
     * backPlay is true, and the no-argument onPause() passes true.
     */
    public void onPause(boolean backPlay) {
        if (mm == null) {
            return;
        }
        boolean b = mm.isPlaying();
        if (!b) {
            isPlay = false;
            return;
        }
        isPlay = backPlay;
        mm.pauseMedia();
    }

    public void onResume() {
        // resume时如果之前播放 则播放
        if (mm == null) {
            return;
        }
        if (isPlay) {
            mm.restartMedia();
        }
    }


    public void onDestroy() {
        // 在fragment destroy时 需要停止当前播放
        if (mm == null) {
            return;
        }
        mm.stopMedia();
        mm.release();
    }
}
