/*
 * Launch screen that checks who started the app before any loading. initView rejects users whose
 * type is not 4 and launches lacking a bundle or user, then shows an update tip. Startup work
 * waits for the file-permission callback, and success opens the main screen after half a second.
 * Failures show either TipDialogHelper's dialog or a local retry/exit dialog. Every key press is
 * swallowed, and a resume after a pause reruns initView.
 */
package com.xh.alstch.main.ui.impl;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.xh.alstch.R;
import com.xh.alstch.main.params.MainPageParam;
import com.xh.alstch.main.presenter.impl.WelcomePresenter;
import com.xh.alstch.main.ui.IWelcomeView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.XhDialogUtils;
import com.xh.module_base.widget.SimpleXHDialogListener;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHTipView;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.util.Locale;

public class WelcomeActivity extends BaseActivity<IWelcomeView, WelcomePresenter> implements IWelcomeView {
    private static final String TAG = "启动页";
    //页面暂停过时非空，恢复时据此重新初始化
    private Object initFlag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_TRANSLUCENT_NAVIGATION exists from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        CPVDUser baseUser = CPVDUserData.getUser(this);
        // Only user type 4 may continue; a null user skips this check and is rejected by
        // getAndSaveBaseDataByLaunch below.
        if (baseUser != null && baseUser.getUserType() != 4) {
            XhDialogUtils.showLoginLimitDialog(this, "请登录教师账号", new SimpleXHDialogListener() {
                @Override
                public void onPositiveAction(Dialog dialog) {
                    AppUtils.appExit();
                }
            });
            return;
        }
        if (!presenter.getAndSaveBaseDataByLaunch(getIntent().getExtras(), baseUser)) {
            // Unlike the type check above, which exits the app, confirming this dialog only
            // finishes this activity.
            XhDialogUtils.showLoginLimitDialog(this, getString(R.string.launch_from_zty), new SimpleXHDialogListener() {
                @Override
                public void onPositiveAction(Dialog dialog) {
                    WelcomeActivity.this.finish();
                }
            });
            return;
        }

        XHTipView.getTipUpdateDialog(this, dialog -> AppUtils.appExit());
    }

    /*必须要要等权限获取回调完成后才可以初始化 */
    @Override
    public void workAfterFilePermission() {
        presenter.init();
    }


    @Override
    public WelcomePresenter initPresenter() {
        return new WelcomePresenter();
    }


    @Override
    public void showTipDialog(int code, String msg) {
        // interceptor is true when TipDialogHelper handled the code with its own dialog. Its
        // positive button finishes the activity unless it leads to a network check.
        boolean interceptor = TipDialogHelper.showTipDialog(this, code, msg, "", new TipDialogHelper.OnDismissListener() {
            @Override
            public void onPositiveDismiss(boolean isCheckNet) {
                if (!isCheckNet) {
                    finish();
                    XHLog.d(TAG, "TipDialogHelper onPositiveDismiss ,not checkNet,finish myself!");
                } else {
                    XHLog.d(TAG, "TipDialogHelper onPositiveDismiss,jumpTo checkNet");
                }
            }

            @Override
            public void onNegativeDismiss() {
                XHLog.d(TAG, "TipDialogHelper onNegativeDismiss,just finish myself!");
                finish();
            }
        });

        //处理没有被 TipDialogHelper 拦截的code
        if (!interceptor) {
            XHLog.d(TAG, "TipDialogHelper not handle the code(%s),and msg(%s),so do it myself", code, msg);
            XHAlertDialog.DialogProperty property = new XHAlertDialog.DialogProperty();
            property.setNegativeLab("退出");
            property.setPositiveLab("重试");
            property.setTitle("提示");
            // Example: code 500 with msg "timeout" gives two lines, the code then the message.
            property.setContent(String.format(Locale.getDefault(), "错误码:%s \n错误信息:%s", code, msg));
            TipDialogHelper.show(this, property, new SimpleXHDialogListener() {
                @Override
                public void onNegativeAction(Dialog dialog) {
                    super.onNegativeAction(dialog);
                    finish();
                    XHLog.d(TAG, "TipDialogHelper,do it myself:退出");
                }

                @Override
                public void onPositiveAction(Dialog dialog) {
                    super.onPositiveAction(dialog);
                    // Retry reruns initView and its user checks; presenter.init is not called
                    // again here.
                    initView();
                    XHLog.d(TAG, "TipDialogHelper,do it myself:重试");
                }
            });
        }
    }


    @Override
    public void toMainPage(MainPageParam pageParam) {
        // openPage and finish run together on the application's main handler after 500 ms, so the
        // welcome screen leaves the stack once the main screen starts.
        XHApplication.mMainHandler.postDelayed(() -> {
            MainActivity.openPage(this, pageParam);
            finish();
        }, 500);
    }

    @Override
    public void showToast(String msg) {
        // Shown as a one-button dialog rather than a toast, and confirming it closes the launch
        // screen.
        TipDialogHelper.showNoNegativeDialog(this, "提示", msg, "确定", new SimpleXHDialogListener() {
            @Override
            public void onPositiveAction(Dialog dialog) {
                super.onPositiveAction(dialog);
                WelcomeActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key, back included, keeps the user on the launch screen.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every onPause sets initFlag, so the first onResume after creation takes the normal
        // branch, and any later resume reruns initView once.
        if (initFlag != null) {
            XHLog.e(TAG, "try again onResume");
            initFlag = null;
            initView();
        } else {
            XHLog.d(TAG, "normal onResume");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        initFlag = new Object();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }
}
