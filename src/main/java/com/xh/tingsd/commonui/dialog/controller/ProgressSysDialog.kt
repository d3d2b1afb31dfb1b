/*
 * A progress dialog built on BaseAlertDialog that shows a message and a cancel button and
 * implements ProgressViewController. showController stores the message and shows the dialog on the
 * main thread, and initView then puts the stored text in place. setMsg changes the text directly,
 * but only once the view exists. A tap on cancel runs the base handling and then the onCancel
 * callback.
 */
package com.xh.tingsd.commonui.dialog.controller

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.xh.tingsd.commoncore.base.BaseDialog
import com.xh.tingsd.commoncore.rx.RxFunctions
import com.xh.tingsd.commonui.R
import com.xh.tingsd.commonui.dialog.BaseAlertDialog

/**
 * 根据dialog实现的等待框，自带取消功能
 */
class ProgressSysDialog : BaseAlertDialog<ProgressSysDialog>(), ProgressViewController {
    private var msgTv: TextView? = null
    private var initText = ""
    var onCancel:(ProgressSysDialog)->Unit = { }

    override fun initConfiguration(cfg: BaseDialog.Configuration?) {
        super.initConfiguration(cfg)
        cfg?.apply {
            setCancelable(false)
            dialogTheme = R.style.CommonUI_Dialog_Progress
            canceledOnTouchOutside = false
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.common_ui_dialog_progress_sys_view
    }

    override fun init() {

    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        hideTitle()
        hideConfirm()
        msgTv = rootView.findViewById(R.id.tv_msg)
        msgTv?.text = initText
    }


    /**
     * initText must be set before show, because the message view is only looked up in initView.
     */
    override fun showController(manager: FragmentManager, msg: String) {
        initText = msg
        RxFunctions.runMainThread {
            show(manager)
        }
    }

    override fun hideController() {
        RxFunctions.runMainThread {
            dismiss()
        }
    }

    /**
     * The passed text is ignored, so the cancel label is always fixed.
     */
    override fun initCancelText(cancel: String?) {
        super.initCancelText("取消")
    }

    override fun onCancelViewClick(cancelTv: TextView?) {
        super.onCancelViewClick(cancelTv)
        onCancel.invoke(this)
    }

    override fun setMsg(msg: String) {
        RxFunctions.runMainThread {
            msgTv?.text = msg
        }
    }

}
