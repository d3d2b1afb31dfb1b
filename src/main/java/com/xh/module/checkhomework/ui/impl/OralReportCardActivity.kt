/*
 * Shows an oral-practice report card for one student's homework at a time and lets the user step
 * through the list of Detail entries passed in the launch intent. initView hands the intent to the
 * presenter. It then asks the presenter to load a student. The presenter answers through the view
 * callbacks here, which fill the header view userInfoOch and the content view occv. Both views
 * share one media player helper, which is paused on navigation and menu actions and released when
 * the activity finishes. Excellence toggles, redo, audio deletion and question error reports all
 * go back through the presenter.
 */
package com.xh.module.checkhomework.ui.impl

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.xh.library.data.bean.Detail
import com.xh.library.media.player.MediaPlayerWarpHelper
import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.bean.OralReportCardStuBean
import com.xh.module.checkhomework.contract.report.OralReportCardContract
import com.xh.module.checkhomework.net.params.HomeWorkChangeStateParam
import com.xh.module.checkhomework.presenter.report.OralReportCardPresenter
import com.xh.module.checkhomework.widget.OralReportCardHeaderView
import com.xh.module_base.base.BaseActivity
import com.xh.module_base.bean.HomeWork
import com.xh.module_base.call.Function
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.pop.MoreSelectPopWindow
import com.xh.module_base.widget.ReportErrorDialog
import com.xh.module_base.widget.SimpleXHDialogListener
import com.xh.view.TipDialogHelper
import com.xh.view.XHAlertDialog
import com.xh.xhcore.common.util.DensityUtil
import kotlinx.android.synthetic.main.check_homework_activity_oral_report_card.*
import java.util.ArrayList

/**
 * 口语报告单
 */
class OralReportCardActivity :
    BaseActivity<OralReportCardContract.View, OralReportCardPresenter>(),
    OralReportCardContract.View {

    /**
     * Both launchers write the same "homework", "data" and "position" extras. Only
     * openPagerByExcellent adds "excellent"; openPager leaves that key out instead of writing
     * false.
     */
    companion object {
        /**
         * 以优秀模式打开
         */
        fun openPagerByExcellent(
            context: Context,
            homework: HomeWork,
            data: ArrayList<Detail>,
            position: Int
        ) {
            val intent = Intent(context, OralReportCardActivity::class.java)
            intent.putExtra("homework", homework)
            intent.putParcelableArrayListExtra("data", data)
            intent.putExtra("position", position)
            intent.putExtra("excellent", true)
            context.startActivity(intent)
        }

        fun openPager(
            context: Context,
            homework: HomeWork,
            data: ArrayList<Detail>,
            position: Int
        ) {
            val intent = Intent(context, OralReportCardActivity::class.java)
            intent.putExtra("homework", homework)
            intent.putParcelableArrayListExtra("data", data)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    /**
     * Built on first access, which happens in initCardHeaderView during initView. The same
     * instance then goes to both views and follows the activity lifecycle in onResume and onPause.
     */
    val mm by lazy { MediaPlayerWarpHelper.newInstance(this) }

    override fun initPresenter(): OralReportCardPresenter {
        return OralReportCardPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.check_homework_activity_oral_report_card
    }

    override fun initView() {
        initCardHeaderView()
        // A missing intent is replaced by an empty one. A non-null result is an error message: it
        // is shown as a toast and the activity closes before any student is loaded. The header
        // callback is already registered at this point.
        val error = presenter.init(intent ?: Intent())
        if (error != null) {
            MessageHelper.showToast(error)
            finish()
            return
        }

        //开始加载学生信息
        presenter.loadStuInfo()
        //如果是优秀模式 则右上角的按钮不需要展示
        if (presenter.excellentModel) {
            // In excellent mode initUserCardInfo skips its own visibility update, so the button
            // stays hidden for the whole session.
            header_more_iv.visibility = View.GONE
        }
    }

    private fun initCardHeaderView() {
        userInfoOch.setMediaPlayerHelper(mm)
        userInfoOch.setCallBack(object : OralReportCardHeaderView.CallBack {
            override fun onModelChange(modelType: Int) {
                // Maps the header's mode to a background image. For example, 1 gives the excellent
                // image, and both 2 and 4 give the undone image. 3 gives the half image, and any
                // other value gives the done image.
                val levelIconRes = when (modelType) {
                    1 -> R.mipmap.bg_oral_report_transcript_excellent

                    2 -> R.mipmap.bg_oral_report_transcript_undone

                    3 -> R.mipmap.bg_oral_report_transcript_half

                    4 -> R.mipmap.bg_oral_report_transcript_undone

                    else -> R.mipmap.bg_oral_report_transcript_done
                }
                iv_transcript_level.setImageResource(levelIconRes)
            }

            override fun onChangeExcellent(cardStuBean: OralReportCardStuBean, newExcellent: Boolean) {
                val homeworkId = cardStuBean.detail.id
                // 1 marks the homework as excellent and 0 cancels that. The redo menu action
                // reuses the same param type with 2, and changeHomeWorkStateSuccess switches on
                // these same values.
                val actionType = if (newExcellent) 1 else 0
                val params = HomeWorkChangeStateParam(homeworkId, actionType)
                presenter.changeHomeWorkState(params, cardStuBean)
            }
        })
    }

    override fun addListener() {
        super.addListener()
        addClickListener(tv_header_last, tv_header_next)
        addClickListener(iv_header_back, header_more_iv)
    }

    override fun onViewClick(view: View?) {
        super.onViewClick(view)
        when (view?.id) {
            R.id.tv_header_last -> {
                // 播放音频也终止掉
                mm?.onPause()
                presenter.loadStuInfo(-1)
            }
            R.id.tv_header_next -> {
                // 播放音频也终止掉
                mm?.onPause()
                presenter.loadStuInfo(1)
            }
            R.id.iv_header_back -> finish()
            // view is non-null here because its id matched.
            R.id.header_more_iv -> view?.run { startShowMorePop(this) }
        }
    }

    override fun initHomeWorkSuccess(homeWork: HomeWork) {
        // 初始化作业信息
        occv.initView(presenter.excellentModel)
        occv.setMediaPlayerHelper(mm)
    }

    override fun initUserCardInfo(cardStuBean: OralReportCardStuBean, haveLast: Boolean, haveNext: Boolean) {
        // 先处理Header
        userInfoOch.setExcellentModel(presenter.excellentModel)
        userInfoOch.setCardBean(cardStuBean)

        //重置内容
        rcvReset()
        initLastNextView(tv_header_last, "上一个", haveLast)
        initLastNextView(tv_header_next, "下一个", haveNext)

        if (!presenter.isExcellentModel()) {
            //只有非优秀模式下才展示更多按钮
            header_more_iv.visibility = if (getMoreSelectItem().isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun loadCardItemBeanQuestionSuccess(cardStuBean: OralReportCardStuBean) {
        // Both load callbacks push the bean into the content view in the same way.
        occv.setData(cardStuBean)
    }

    override fun loadCardItemBeanSuccess(cardStuBean: OralReportCardStuBean) {
        occv.setData(cardStuBean)
    }

    private fun rcvReset() {
        occv.reset()
    }

    override fun changeHomeWorkStateSuccess(params: HomeWorkChangeStateParam, cardStuBean: OralReportCardStuBean) {
        //加载接口成功
        when (params.actionType) {
            0 -> {
                MessageHelper.showToast("作业已取消优展")
                //更新数据
                userInfoOch.updateNormalExcellent()
            }

            1 -> {
                MessageHelper.showToast("作业优展成功")
                //更新数据
                userInfoOch.updateNormalExcellent()
            }

            2 -> {
                MessageHelper.showToast("已打回重做")
                userInfoOch.setCardBean(cardStuBean)
                occv.notifyDataSetChanged()
            }
        }
    }

    override fun mergeHomeWorkPlaySuccess(cardStuBean: OralReportCardStuBean) {
        userInfoOch.updateByPlay(cardStuBean)
    }

    override fun showDeleteFileDialog(
        isCanDelete: Boolean,
        cardStuBean: OralReportCardStuBean,
        dialogProperty: XHAlertDialog.DialogProperty
    ) {
        TipDialogHelper.show(this, dialogProperty, object : SimpleXHDialogListener() {
            override fun onPositiveAction(dialog: Dialog?) {
                super.onNegativeAction(dialog)
                // The dialog is shown either way. A delete request is made only when isCanDelete
                // is true; otherwise confirming just closes it.
                if (isCanDelete) {
                    presenter.deletePlayFile(cardStuBean)
                }
            }
        })
    }

    override fun deleteAudioFileSuccess(cardStuBean: OralReportCardStuBean) {
        MessageHelper.showToast("音频已删除")
        // After deletion, both the content list and the header are refreshed from the same bean.
        occv.notifyDataSetChanged()
        userInfoOch.updateByPlay(cardStuBean)
    }

    /**
     * 设置上一个下一个按钮是否可用
     */
    private fun initLastNextView(textView: TextView, text: String, canClick: Boolean) {
        textView.text = text
        // A disabled button is drawn at 30% opacity, and isEnabled false stops it from receiving
        // clicks.
        textView.alpha = if (canClick) 1.0f else 0.3f
        textView.isEnabled = canClick
    }

    /**
     * 开始展示更多的操作pop
     */
    private fun startShowMorePop(anchorView: View) {
        //获取用户的适配的item
        val items = getMoreSelectItem()
        if (items.isEmpty()) return

        // Without a current bean in the header, no popup is shown.
        userInfoOch.cardStuBean?.run { showMorePopWindow(anchorView, this, items) }
    }

    /**
     * 获取用户操作的Item
     */
    private fun getMoreSelectItem(
        cardStuBean: OralReportCardStuBean? = userInfoOch.cardStuBean,
        model: Boolean = userInfoOch.isModel()
    ): List<MoreSelectPopWindow.Item> {
        val items = mutableListOf<MoreSelectPopWindow.Item>()
        cardStuBean?.run {
            if (model) {
                items.add(MoreSelectPopWindow.Item(0, "发起重做"))
                items.add(MoreSelectPopWindow.Item(1, "删除音频"))
            }
            //存在parentId时才提供题目报错
            if (parentId != null) {
                items.add(MoreSelectPopWindow.Item(2, "题目报错"))
            }
        }
        return items
    }

    /**
     * 展示更多操作
     */
    private fun showMorePopWindow(
        anchorView: View, cardStuBean: OralReportCardStuBean, data: List<MoreSelectPopWindow.Item>
    ) {
        //弹出pop
        val basePop = MoreSelectPopWindow(this, data).setFocusAndOutsideEnable<MoreSelectPopWindow>(true)
        (basePop as MoreSelectPopWindow).setCallBack(object : Function<MoreSelectPopWindow.Item> {
            override fun apply(item: MoreSelectPopWindow.Item?) {
                if (item != null) {
                    // Types match the ids assigned in getMoreSelectItem.
                    when (item.type) {
                        0 -> {
                            // 播放音频也终止掉
                            mm?.onPause()
                            // Redo sends actionType 2, which is handled by the third branch of
                            // changeHomeWorkStateSuccess.
                            val params = HomeWorkChangeStateParam(cardStuBean.detail.id, 2)
                            presenter.changeHomeWorkState(params, cardStuBean)
                        }
                        1 -> {
                            // 播放音频也终止掉
                            mm?.onPause()
                            presenter.tryDeletePlayFile(cardStuBean)
                        }
                        2 -> {
                            //获取当前题目的parentId
                            val parentId = cardStuBean.getParentId(occv.currentIndex)
                            if (parentId.isNullOrBlank()) {
                                MessageHelper.showToast("获取题目id失败，无法进行题目报错")
                            } else {
                                //发起题目报错
                                ReportErrorDialog.getInstance(this@OralReportCardActivity, parentId).show()
                            }
                        }
                    }
                }
            }
        }).apply {
            // The horizontal offset is minus 24dp converted to pixels.
            createPopup<MoreSelectPopWindow>().showAtAnchorView(anchorView, 2, 4, -DensityUtil.dp2px(24.0f).toInt(), 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes the player that onPause paused when the activity was not finishing.
        mm?.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Once finishing, the player is destroyed. Otherwise it is only paused, so onResume can
        // continue it.
        if (isFinishing) {
            mm?.onDestroy()
        } else {
            mm?.onPause()
        }
    }
}
