/*
 * Welcome-screen presenter contract: one method checks the launch data and stores the user's
 * session details.
 */
package com.xh.alstch.main.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;
import com.zalnerex.provider.core.dto.CPVDUser;

public interface IWelcomePresenter extends IBasePresenter {

    boolean getAndSaveBaseDataByLaunch(Bundle bundle, CPVDUser baseUser);
}
