/*
 * Presenter for the screen that reminds students to hand in homework. getRemindStudentInfo reads
 * the homework from the Intent and loads the list of students to remind through the model.
 * bindService connects to a remote messenger service in another package, and its connection
 * callbacks set or clear messenger. submitMessage2Response checks network, content, student list
 * and connection, then sends one group message to all listed students; on success it closes the
 * view. The student list must be loaded and the service bound before a send can go out.
 */
package com.xh.module.checkhomework.presenter.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xh.arespunc.IMessenger;
import com.xh.arespunc.IMessengerCallback;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.checkhomework.model.IReminderHomeWorkModel;
import com.xh.module.checkhomework.model.impl.ReminderHomeWorkModel;
import com.xh.module.checkhomework.presenter.IReminderHomeWorkPresenter;
import com.xh.module.checkhomework.ui.IReminderHomeWorkView;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.bean.BaseResponse;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.ResponseUtil;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHNetworkUtil;

import java.util.List;

public class ReminderHomeWorkPresenter extends XhBasePresenter<IReminderHomeWorkView> implements IReminderHomeWorkPresenter {

    /**
     * 催交作业未找到有效的主服务提示次数
     */
    private int                    errorCount        = 0;
    private IMessenger             messenger;
    private Intent                 mServiceIntent;
    /**
     * Connection callbacks publish the remote interface into messenger and clear it on disconnect.
     * bindService replaces this instance with a new one before binding, and unbindService passes
     * whichever instance is current.
     */
    private ServiceConnection      serviceConnection = new ServiceConnection() {

                                                         @Override
                                                         public void onServiceConnected(ComponentName name, IBinder service) {

                                                             messenger = IMessenger.Stub.asInterface(service);

                                                         }

                                                         @Override
                                                         public void onServiceDisconnected(ComponentName name) {

                                                             messenger = null;

                                                         }

                                                     };
    private IReminderHomeWorkModel mModel;
    private List<StudentDto>       studentList       = null;
    private HomeWork               homeWorkDetails;

    public ReminderHomeWorkPresenter() {

        mModel = new ReminderHomeWorkModel();

    }

    /** 批量发送通知 */
    private void sendGroupNotice(IMessenger mIMessenger, String content) throws Exception {

        // User ids are narrowed to int for the remote call, one per student, in list order.
        int[] userId = new int[studentList.size()];
        for (int i = 0; i < studentList.size(); i++) {
            userId[i] = (int) studentList.get(i).getUserId();
        }
        mIMessenger.sendGroupMsg(userId, "催交作业", 0,
                content + "【云听说】", new IMessengerCallback.Stub() {

                    @Override
                    public void onSuccess(String msg) throws RemoteException {

                        // Remote callbacks are not delivered on the UI thread, so view and toast
                        // work is posted to the main handler.
                        XHApplication.mMainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                CustomToastUtil.showSuccessToast("发送成功了");

                                if (mView != null) {
                                    mView.hideProgress();
                                    // The screen closes only after a successful send; on failure
                                    // it stays open with the text for another try.
                                    mView.killMySelf();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(final String msg) throws RemoteException {

                        XHApplication.mMainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (mView != null) {
                                    mView.hideProgress();
                                }

                                CustomToastUtil.showErrorToast("来自响应的错误提示:" + msg);
                            }
                        });

                    }
                });

    }

    public List<StudentDto> getStudentList() {
        return studentList;
    }

    @Override
    public void submitMessage2Response(final String content) {
        if (!ResponseUtil.checkResponse()) {
            return;
        }
        if (!isCanSendMessage(content)) return;
        // Copied to a final local so the delayed runnable below can reach the view captured at
        // send time.
        final IReminderHomeWorkView mView = this.mView;
        if (mView == null)
            return;
        /*未找到有效服务*/
        if (messenger == null) {
            // Counts attempts made while not connected. For example, attempts one to three show
            // the "connecting" toast, and the fourth makes errorCount 4, which is greater than 3,
            // shows the tip dialog and resets the count to 0.
            errorCount++;
            if (errorCount > 3) {
                mView.showTipDialog();
                errorCount = 0;
            } else {
                MessageHelper.showToast("正在连接响应中，请稍候再试");
            }
            return;
        }
        // A local copy keeps this send on one interface even if a disconnect nulls the field
        // meanwhile.
        final IMessenger mIMessenger = messenger;
        mView.showProgress("消息发送中");
        {
            try {
                sendGroupNotice(mIMessenger, content);
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        }
        Runnable mRunnable = new Runnable() {

            @Override
            public void run() {
                mView.showRemindToast();
            }
        };

        // Scheduled on every send that gets this far, whatever the remote outcome, to run 10
        // seconds later.
        XHApplication.mMainHandler.postDelayed(mRunnable, 10000L);
    }

    @Override
    public void getRemindStudentInfo(Intent intent) {
        homeWorkDetails = (HomeWork) intent.getExtras().getSerializable("HOME_DEATIAL");
        if (homeWorkDetails == null) {// 数据传递错误
            return;
        }

        if (mView != null)
            mView.initRemindData(homeWorkDetails);

        mModel.remindStudentList(homeWorkDetails.getTaskId(), new HttpCallBack<BaseResponse<StudentDto>>() {

            @Override
            public void netSuccess(BaseResponse<StudentDto> response) {

                // Until this arrives studentList is null, and isCanSendMessage blocks sending with
                // the "no students" toast.
                studentList = response.getData();
                if (mView != null)
                    mView.showStudentName(studentList);

            }

            @Override
            public void netFailure(int errorCode, String content, Object tag, String msg) {

                if (mView != null)
                    mView.requestFailed(errorCode + "", content, null, msg);

            }
        });

    }

    /**
     * The checks run in order: network, non-empty content, then the loaded student list. Only the
     * first one that fails shows its toast.
     */
    public boolean isCanSendMessage(String content) {
        if (!XHNetworkUtil.isNetworkAvailable(XHApplication.mContext)) {
            CustomToastUtil.showErrorToast("网络不可用,请检查网络链接");
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            CustomToastUtil.showErrorToast("请输入催交内容哦！");
            return false;
        }
        if (Utils.isListEmpty(getStudentList())) {
            CustomToastUtil.showErrorToast("没有学生需要催交哦");
            return false;
        }
        return true;
    }

    @Override
    public void bindService(Activity activity) {
        // Bound once (initView and onResume both call this); unbindService releases it.
        if (mServiceIntent == null && ResponseUtil.checkResponse()) {
            mServiceIntent = new Intent();
            mServiceIntent.setAction("com.xh.arespunc.messengerService");
            mServiceIntent.setPackage("com.xh.arespunc");
            // The connection object is recreated with each bind so that the instance unbindService
            // later passes is the one that was bound.
            serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                    messenger = IMessenger.Stub.asInterface(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                    messenger = null;
                }

            };
            activity.bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void unbindService(Activity activity) {
        /*关闭远程服务*/
        if (mServiceIntent != null) {
            activity.unbindService(serviceConnection);
            // Clearing the intent lets a later bindService bind again, and clearing messenger
            // makes sends wait for the new connection.
            mServiceIntent = null;
            messenger = null;
        }
    }

}
