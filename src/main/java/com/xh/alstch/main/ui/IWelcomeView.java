/*
 * Welcome-screen callbacks: move on to the main page or show an error tip dialog.
 */
package com.xh.alstch.main.ui;

import com.xh.alstch.main.params.MainPageParam;
import com.xh.xhcore.common.base.IBaseView;

public interface IWelcomeView extends IBaseView {

    void toMainPage(MainPageParam pageParam);

    void showTipDialog(int code, String msg);


}
