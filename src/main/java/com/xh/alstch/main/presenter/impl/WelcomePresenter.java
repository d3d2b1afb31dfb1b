/*
 * Drives the launch sequence behind the welcome screen. getAndSaveBaseDataByLaunch copies the
 * user's token and profile into the application session and shared preferences. init then chains
 * four model steps on the io scheduler and hands the resulting MainPageParam to the view on the
 * main thread. Errors are shown as a dialog or toast, and the chain is parked instead of
 * terminating.
 */
package com.xh.alstch.main.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.xh.alstch.main.model.IWelcomeModel;
import com.xh.alstch.main.model.impl.WelcomeModel;
import com.xh.alstch.main.params.MainPageParam;
import com.xh.alstch.main.presenter.IWelcomePresenter;
import com.xh.alstch.main.ui.IWelcomeView;
import com.xh.common.http.exception.InitException;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.helper.MessageHelper;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.dto.CPVDUser;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WelcomePresenter extends BasePresenter<IWelcomeView> implements IWelcomePresenter {

    private static final String TAG = "WelcomePresenter";

    private IWelcomeModel welcomeModel;

    public WelcomePresenter() {
        welcomeModel = new WelcomeModel();
    }

    @Override
    public boolean getAndSaveBaseDataByLaunch(Bundle bundle, CPVDUser baseUser) {
        // isCheckedFromZTY returns true, so this rejects the launch whenever bundle or user is
        // null; setCPVDUserData dereferences user and depends on that check.
        if (isCheckedFromZTY() && (bundle == null || baseUser == null)) {
            return false;
        }
        setCPVDUserData(baseUser);
        return true;
    }

    public void init() {
        // Each andThen step starts only after the previous one completes, and an error in any step
        // skips the rest and reaches doOnError. onErrorResumeNext then swaps in Single.never, so
        // the empty subscribe never receives the error, and any retry is left to the view's
        // dialog.
        addDisposable(welcomeModel.initMicroService()
                .andThen(welcomeModel.initOther())
                .andThen(welcomeModel.initInfo())
                .andThen(welcomeModel.syncAction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(param -> toMainPage(param))
                .doOnError(getError())
                .onErrorResumeNext(Single.never())
                .subscribe()
        );
    }

    private Consumer<Throwable> getError() {
        return throwable -> {
            // An InitException supplies the code and message for the view's tip dialog, and
            // without a view only the message is toasted. All other errors go to the base handler
            // from withError.
            if (throwable instanceof InitException) {
                InitException e = (InitException) throwable;

                if (mView != null) {
                    mView.showTipDialog(e.getCode(), e.getMsg());
                } else {
                    MessageHelper.showToast(e.getMsg());
                }
            } else {
                withError().accept(throwable);
            }
        };
    }

    private void toMainPage(MainPageParam param) {
        if (mView != null) {
            mView.toMainPage(param);
        }
    }


    private void setCPVDUserData(CPVDUser user) {
        long user_id = user.getUserId();
        int school_id = user.getSchoolId();
        XHApplication.getXHApplication().setSession(user.getAccessToken());
        XHSPUtil.put("usid", String.valueOf(user_id));
        // Blank phone, account name and username are stored as "0", and a blank school name as a
        // fixed default, so these keys are never written empty.
        XHSPUtil.put("PHONE", TextUtils.isEmpty(user.getPhone()) ? "0" : user.getPhone());
        XHSPUtil.put("school_id", school_id);
        XHSPUtil.put("school_name", TextUtils.isEmpty(user.getSchoolName()) ? "智通学校" : user.getSchoolName());
        XHSPUtil.put("usuid", TextUtils.isEmpty(user.getAccountName()) ? "0" : user.getAccountName());
        XHSPUtil.put("ussessionid", user.getAccessToken());
        XHSPUtil.put("usname", !TextUtils.isEmpty(user.getUsername()) ? user.getUsername() : "0");
        XHSPUtil.put("usertype", user.getUserType());
    }

    private boolean isCheckedFromZTY() {
        return true;
    }

}
