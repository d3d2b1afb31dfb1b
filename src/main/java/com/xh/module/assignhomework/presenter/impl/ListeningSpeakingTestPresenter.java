/*
 * Binds IListeningSpeakingTestView to XhBasePresenter under its presenter interface; it has no
 * state and its constructor does nothing.
 */
package com.xh.module.assignhomework.presenter.impl;

import com.xh.module.assignhomework.presenter.IListeningSpeakingTestPresenter;
import com.xh.module.assignhomework.ui.IListeningSpeakingTestView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class ListeningSpeakingTestPresenter extends XhBasePresenter<IListeningSpeakingTestView> implements IListeningSpeakingTestPresenter {

    public ListeningSpeakingTestPresenter(){

    }

}
