/*
 * View contract that takes XHDialogueEntity messages and receives a status code and tip text
 * through setRecoderStatus and setRecoderTip.
 */
package com.xh.module_seaworld.mvp.ui;

import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.xhcore.common.base.IBaseView;

public interface ISeaChatRoomView extends IBaseView {

    void sendMessage(XHDialogueEntity entity);
    void setRecoderStatus(int status);
    void setRecoderTip(String tip);
}
