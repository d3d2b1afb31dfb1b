/*
 * Presenter contract that drives voice recording (start, stop, state, redo, send), reports a
 * remaining count, starts an IM service, and handles pause and release.
 */
package com.xh.module_seaworld.mvp.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ISeaChatRoomPresenter extends IBasePresenter{
    void initData();

    void onPause();

    void release();

    void startIMService();

    void sendHelpMessage();

    void recoderClick(int visibility);

    void send();

    void redo();

    int getRestCount();

    void startRecoder();

    void stopRecoder();

    boolean isRecoding();
}
