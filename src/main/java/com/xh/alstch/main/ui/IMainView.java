/*
 * View side of the main screen, which only needs to show launch notices.
 */
package com.xh.alstch.main.ui;

import com.xh.tingsd.business.notice.net.dto.NoticeDTO;
import com.xh.xhcore.common.base.IBaseView;

import java.util.ArrayList;

public interface IMainView extends IBaseView {

    void showNotice(ArrayList<NoticeDTO> noticePageList);
}
