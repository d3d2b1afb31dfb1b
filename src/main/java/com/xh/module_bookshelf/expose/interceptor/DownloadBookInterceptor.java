/*
 * Shows a download dialog for the book id passed as the call's keyless param and returns the
 * dialog object itself as the success result. Any dialog this interceptor opened earlier and that
 * is still showing is dismissed first. An empty id gives an error result and no dialog.
 */
package com.xh.module_bookshelf.expose.interceptor;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_base.util.AppUtils;
import com.xh.module_bookshelf.widget.DownLoadDialogPlus;
import com.xh.xhcore.common.util.XHLog;

public class DownloadBookInterceptor implements Interceptor {

    /**
     * Kept across calls so a later call can dismiss the dialog an earlier one opened; replaced on
     * each call with a valid id.
     */
    private DownLoadDialogPlus mDownLoadDialog = null;
    private static final String TAG = "DownloadBookInterceptor";

    /**
     * 处理拦截方法
     *
     * @param cc CC
     * @throws Exception Exception
     */
    @Override
    public boolean handle(CC cc) throws Exception {
        String error = "";
        // Despite its name, this flag only records whether the id was valid; no context is
        // checked.
        boolean hasContext = true;
        String bookId = (String) cc.getParamItemWithNoKey();
        if (TextUtils.isEmpty(bookId)) {
            error = "bookId can not be null";
            hasContext = false;
        } else {
            //如果dialog还在显示，则先关掉上一个弹框，再重新弹起
            if (mDownLoadDialog != null && mDownLoadDialog.isShowing()) {
                mDownLoadDialog.dismiss();
            }
            // The dialog is built on whatever activity AppUtils reports as current.
            mDownLoadDialog = new DownLoadDialogPlus(AppUtils.getCurrentActivity());
            mDownLoadDialog.show(bookId);
        }

        //结果返回
        if (hasContext) {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(mDownLoadDialog));
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.error(error));
        }
        // Logged on every path; after a success the message is still the initial empty string.
        XHLog.i(TAG, error);
        return false;
    }

    /**
     * 拦截的ActionName
     *
     * @return String
     */
    @Override
    public String getActionName() {
        return "downloadBookById";
    }
}
