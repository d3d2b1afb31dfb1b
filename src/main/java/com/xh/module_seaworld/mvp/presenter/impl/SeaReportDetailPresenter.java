/*
 * Shows the dialogue entries held by SeaIMService and plays a learner's recorded audio for an
 * entry. initData binds the service. Once it connects, setData reads the list with getIMData and
 * passes it to the view, or finishes the view's Activity when no service was obtained. Audio goes
 * through the static MediaWraper, which onPause stops, and release unbinds the retained
 * connection.
 */
package com.xh.module_seaworld.mvp.presenter.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.xh.module_base.media.MediaWraper;
import com.xh.module_base.service.PlayerCallback;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.services.SeaIMService;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.presenter.ISeaReportDetailPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaReportDetailView;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class SeaReportDetailPresenter extends XhBasePresenter<ISeaReportDetailView> implements ISeaReportDetailPresenter {
    /**
     * Built once by getServiceConnection so that bind and unbind use the same object.
     */
    private ServiceConnection conn;
    private SeaIMService seaIMService;

    public SeaReportDetailPresenter(){
        initMediaWraper();
    }

    private static final PlayerCallback MEDIA_LISTENER = new PlayerCallback() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            super.onCompletion(mp);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return super.onError(mp, what, extra);
        }

        @Override
        public void onStop() {
            super.onStop();
        }
    };
    /**
     * Static, so the listener is added to MediaWraper at most once across all presenter instances
     * in the process.
     */
    private static boolean sListenerAdded;

    private void initMediaWraper(){
        // Registers, once per process, a listener that only defers to the PlayerCallback
        // defaults; it holds no presenter, so new presenters share it.
        if (!sListenerAdded) {
            sListenerAdded = true;
            MediaWraper.addListener(MEDIA_LISTENER);
        }
    }

    @Override
    public void initData() {
        SeaWorldUtils.bindService(new Intent(XhBaseApplication.mContext, SeaIMService.class), getServiceConnection());
    }

    private ServiceConnection getServiceConnection() {
        if (conn == null) {
            conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    seaIMService = ((SeaIMService.MyBinder) service).getService();
                    setData();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
        }

        return conn;
    }

    public void setData(){
        // A null service leaves the screen with no data source, so the view is cast to Activity
        // and finished. The view must therefore be an Activity.
        if (seaIMService == null) {
            if (mView != null) {
                ((Activity) mView).finish();
            }
            return;
        }
        List<XHDialogueEntity> xhDialogueEntities = seaIMService.getIMData();
        if (mView != null) {
            mView.updateUI(xhDialogueEntities);
        }
    }

    /**
     * MediaWraper is static, so stopping it here halts whatever play started, regardless of the
     * entry.
     */
    public void onPause() {
        MediaWraper.stop();
    }

    public void release() {
        SeaWorldUtils.unBindService(conn);
    }

    /**
     * Plays the file at the entry's getMyAudioPath through the shared MediaWraper player.
     */
    public void play(XHDialogueEntity xhDialogueEntity) {
        String path = xhDialogueEntity.getMyAudioPath();
        MediaWraper.play(path);
    }
}
