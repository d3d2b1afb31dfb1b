/*
 * View contract for the audio detail screen: it takes the book id, question and stem HTML,
 * supplies a PlayerCallback, opens the regulator and can close itself with a hint.
 */
package com.xh.module_seaworld.mvp.ui;

import com.xh.library.data.entity.question.Question;
import com.xh.module_base.service.PlayerCallback;
import com.xh.xhcore.common.base.IBaseView;

public interface ISeaAudioDetailView extends IBaseView {

    void showRegulator();

    void killSelf(String hintContent);

    void initBookId(String bookId);

    void initData(String bookId, Question question);

    PlayerCallback getPlayerCallback();

    void setData(String htmlContent);
}
