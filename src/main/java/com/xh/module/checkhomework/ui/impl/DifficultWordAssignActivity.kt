/*
 * Lets a teacher either assign a difficult-word homework or view one already assigned, on one
 * shared form. The two companion openers differ only in what they pack into the Intent: an assign
 * call stores the word DTO list and a push parameter, a view call stores a HomeWork, and
 * "isAssign" marks which. initView hands that Intent to the presenter and closes the page if it
 * reports an error. assignView turns the form into editable controls that write straight into the
 * presenter's push parameter, while lookView fills the same views read-only. Content picked on the
 * selection page comes back as an EventBus event, and submit passes the typed title to the
 * presenter.
 */
package com.xh.module.checkhomework.ui.impl

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.kyleduo.switchbutton.SwitchButton
import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.bean.DifficultWorkSettingSaveBean
import com.xh.module.checkhomework.contract.difficult.DifficultWordAssignContract
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam
import com.xh.module.checkhomework.presenter.difficult.DifficultWordAssignPresenter
import com.xh.module_base.adapter.BaseSelectAdapter
import com.xh.module_base.base.BasePopup
import com.xh.module_base.base.BaseTitleActivity
import com.xh.module_base.base.CommonPopupWindow
import com.xh.module_base.bean.HomeWork
import com.xh.module_base.helper.DtoHelper
import com.xh.module_base.helper.HintTipHelper
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.helper.ParameterInputDialogHelper
import com.xh.module_base.helper.SelectDialogHelper
import com.xh.module_base.util.EditUtil
import com.xh.module_base.util.StringUtil
import com.xh.module_base.widget.homework.AssignTimeView
import com.xh.module_base.widget.homework.ShortcutSelectTimeView
import com.xh.module_base.widget.homework.SubmitTimeSelectView
import com.xh.tingsd.commoncore.base.BasePopupWindow
import com.xh.tingsd.commoncore.ext.dp2px
import com.xh.tingsd.commoncore.ext.show
import com.xh.tingsd.commoncore.ext.toRemoveZeroDecimalsStr
import com.xh.tingsd.commoncore.help.DataPorterHelper
import com.xh.xhcore.common.util.DensityUtil
import com.xh.xhcore.common.util.XHKeyBoardUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DifficultWordAssignActivity : BaseTitleActivity<DifficultWordAssignContract.View, DifficultWordAssignPresenter>(), DifficultWordAssignContract.View {

    companion object {
        @JvmStatic
        fun openAssignPage(context: Context, pushParam: TaskDifficultPushParam, dtos: List<DifficultWordOutputDTO>) {
            val intent = Intent(context, DifficultWordAssignActivity::class.java)
            DataPorterHelper.saveToIntent("data", dtos, intent)
            intent.putExtra("pushParam", pushParam)
            intent.putExtra("isAssign", true)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openLookPage(context: Context, homeWork: HomeWork) {
            val intent = Intent(context, DifficultWordAssignActivity::class.java)
            DataPorterHelper.saveToIntent("data", homeWork, intent)
            intent.putExtra("isAssign", false)
            context.startActivity(intent)
        }
    }


    /** 作业标题 */
    private lateinit var tvWorkTitle: EditText
    /** 作业内容 */
    private lateinit var tvWorkContent: TextView
    /**
     * The content and target arrows stay visible only in assign mode; lookView hides both so those
     * rows read as plain text.
     */
    private lateinit var vContentArrows: View
    /** 作业对象 */
    private lateinit var tvWorkTarget: TextView
    private lateinit var vTargetArrows: View
    /** 限答次数 */
    private lateinit var atvTime: AssignTimeView
    /** 提交时间 */
    private lateinit var stsvSubmitTime: SubmitTimeSelectView
    /** 巩固练习 */
    private lateinit var sbRequireExercise: SwitchButton
    /**
     * Shows the practice score; it is enabled and coloured as a link only when the form is
     * editable.
     */
    private lateinit var tvRequireExerciseScore: TextView
    /** 需要翻译 */
    private lateinit var sbTranslate: SwitchButton
    private lateinit var tvTranslate: TextView
    /** 自动刷优 */
    private lateinit var sbAutoExcellent: SwitchButton
    private lateinit var tvAutoExcellent: TextView
    /**
     * Hidden by the layout until assignView shows it, so a viewed homework has no publish button.
     */
    private lateinit var vSubmit: View


    override fun getLayoutResId() = R.layout.check_homework_activity_difficult_word_assign

    override fun initPresenter() = DifficultWordAssignPresenter()

    override fun initView() {
        super.initView()
        tvWorkTitle = findViewById(R.id.et_work_title)
        tvWorkContent = findViewById(R.id.tv_work_content)
        vContentArrows = findViewById(R.id.iv_work_content)
        tvWorkTarget = findViewById(R.id.tv_work_target)
        vTargetArrows = findViewById(R.id.iv_work_target)
        atvTime = findViewById(R.id.atv_time)
        stsvSubmitTime = findViewById(R.id.stsv_submit_time)
        sbRequireExercise = findViewById(R.id.switch_require_exercise)
        tvRequireExerciseScore = findViewById(R.id.tv_require_exercise_score)
        sbTranslate = findViewById(R.id.switch_require_translate)
        tvTranslate = findViewById(R.id.tv_require_translate)
        sbAutoExcellent = findViewById(R.id.switch_auto_excellent)
        tvAutoExcellent = findViewById(R.id.tv_auto_excellent)
        vSubmit = findViewById(R.id.tv_submit)

        // 初始化
        val errorHint = presenter!!.init(intent ?: Intent())
        // A non-empty hint means the extras could not be used; the page shows it and closes, and
        // initView simply returns afterwards.
        if (!TextUtils.isEmpty(errorHint)) {
            MessageHelper.showToast(errorHint)
            finish()
        }
    }

    /**
     * Only the submit-time hint is clickable in both modes; every editing target is registered
     * later by bindAssignListener, so in view mode those views ignore taps.
     */
    override fun addListener() {
        super.addListener()
        addClickListener(
            R.id.homework_setting_time_hint_iv
        )
    }

    /**
     * Called only from the end of assignView, after every control has been set up, so no click can
     * reach a half-initialised form.
     */
    private fun bindAssignListener() {
        // 内容选择
        addClickListener(
            R.id.tv_work_content,
            R.id.iv_work_content
        )

        // 作业对象
        addClickListener(
            R.id.tv_work_target,
            R.id.iv_work_target
        )

        // 巩固练习
        addClickListener(
            R.id.tv_require_exercise_score
        )

        // 刷分分数
        addClickListener(
            R.id.tv_auto_excellent
        )

        // 录音速率
        addClickListener(
            R.id.tv_record_rate,
            R.id.iv_record_rate,
            R.id.homework_setting_record_rate_hint_iv
        )

        // 提交
        addClickListener(
            R.id.tv_submit
        )
    }

    /**
     * The target row opens the minimum-score dialog, because the score is shown beside the target
     * name.
     */
    override fun onViewClick(view: View) {
        super.onViewClick(view)
        when (view.id) {
            R.id.homework_setting_time_hint_iv -> {
                showStartTimeHint(view)
            }
            R.id.tv_submit -> {
                onSubmit(view)
            }
            R.id.tv_work_content, R.id.iv_work_content -> {
                onWorkContent()
            }
            R.id.tv_work_target, R.id.iv_work_target -> {
                onChangeMinScore()
            }
            R.id.tv_require_exercise_score -> {
                onTestPracticeScore()
            }
            R.id.tv_auto_excellent -> {
                onAutoExcellentRateScore()
            }
            R.id.homework_setting_record_rate_hint_iv -> {
                showRecordRateHint(view)
            }
            R.id.tv_record_rate, R.id.iv_record_rate -> {
                onChangeRecordRate()
            }
        }
    }

    /**
     * The popup opens below the anchor, shifted 10dp left and 10dp down, and closes when the user
     * taps outside it.
     */
    private fun showStartTimeHint(view: View) {
        CommonPopupWindow.Builder(this).setView(R.layout.pop_homework_sumbit_time_hint)
            .setViewInitListener(object : CommonPopupWindow.ViewInterface {
                override fun getChildView(window: PopupWindow?, view: View) {
                    val hintTv = view.findViewById<TextView>(R.id.hint_tv)
                    hintTv.text = ("上交时间为每日24:00截止上交")
                }
            })
            .setOutsideTouchable(true)
            .create()
            .showAsDropDown(view, -DensityUtil.dp2px(10f), DensityUtil.dp2px(10f))
    }

    /**
     * The saved settings bean is optional; without it the submit time keeps its default selection
     * and the record rate falls back to 3.
     */
    override fun assignView(pushParam: TaskDifficultPushParam, saveBean: DifficultWorkSettingSaveBean?) {
        EditUtil.purify(tvWorkTitle, 20)

        // 限答次数
        atvTime.initCountEdit(pushParam.testPass, object : BaseSelectAdapter.SingleChangeCallBack<String> {
            override fun change(item: String, i: Int) {
                // The count arrives as a string, so toInt throws if the item is not a plain
                // integer.
                presenter!!.getPushParam().testPass = item.toInt()
            }
        })

        // 提交时间
        stsvSubmitTime.initMulti(supportFragmentManager, object : ShortcutSelectTimeView.CallBackAdapter() {
            override fun change(item: ShortcutSelectTimeView.Item, position: Int) {
                // The push parameter always gets the day offset, while saveEndTime keeps either
                // that offset or an absolute time.
                val apartDay = item.apartDay
                presenter!!.getPushParam().endTime = apartDay

                val time = item.time
                // Offsets within the shortcut range are saved as-is, and later picks save the
                // item's time. With shortcutCount 3, apartDay 2 stores 2L; apartDay 10 stores
                // item.time.
                presenter!!.saveEndTime = (if (apartDay <= stsvSubmitTime.shortcutCount) apartDay.toLong() else time)
            }
        })
        saveBean?.also {
            stsvSubmitTime.setMultiSelectTime(it.submitTime)
        }


        // 巩固练习
        initSwitchAndTvScore(sbRequireExercise, tvRequireExerciseScore, true, DtoHelper.toBoolean(pushParam.testRequire),
            StringUtil.format("%d分", pushParam.testScore))
        // The listener is attached after the initial check state has been set, so only user
        // toggles write 1 or 0 into testRequire.
        sbRequireExercise.setOnCheckedChangeListener { _, checked ->
            pushParam.testRequire = DtoHelper.toInt(checked)
        }

        // 翻译
        updateSwitchAndTv(sbTranslate, tvTranslate, true, DtoHelper.toBoolean(pushParam.translation))
        sbTranslate.setOnCheckedChangeListener { _, checked ->
            presenter!!.getPushParam().translation = DtoHelper.toInt(checked)
        }

        // 录音速率
        val rateTime = saveBean?.rateTime ?: 3f
        // Called with isEdit true, so the row shows its arrow and the chosen rate is written back
        // into the push parameter.
        changeRecordRate(rateTime)

        // 自动刷优
        initSwitchAndTvScore(sbAutoExcellent, tvAutoExcellent, true, DtoHelper.toBoolean(pushParam.autoExcellent),
            StringUtil.format("%d分", pushParam.excellentScore))
        // Same order as above: the initial state comes from autoExcellent, and only later toggles
        // change it.
        sbAutoExcellent.setOnCheckedChangeListener { _, checked ->
            pushParam.autoExcellent = DtoHelper.toInt(checked)
        }

        // 发布按钮
        vSubmit.visibility = View.VISIBLE

        bindAssignListener()
    }

    /**
     * Only content is filled here: no click targets are bound, the title is disabled, the arrows
     * are hidden, and every switch is replaced by text.
     */
    override fun lookView(homeWork: HomeWork) {
        findViewById<View>(R.id.tv_work_status).visibility = View.VISIBLE

        tvWorkTitle.setText(homeWork.title)
        tvWorkTitle.isEnabled = false
        tvWorkContent.text = homeWork.jobVolumeName
        vContentArrows.visibility = View.GONE
        tvWorkTarget.text = homeWork.getWorkTarget(true)
        vTargetArrows.visibility = View.GONE
        atvTime.initCountShow(homeWork.testPass)
        stsvSubmitTime.initMultiOpen(homeWork.endTime)
        initSwitchAndTvScore(sbRequireExercise, tvRequireExerciseScore, false, DtoHelper.toBoolean(homeWork.testRequire),
            StringUtil.format("%d分", homeWork.testScore))
        updateSwitchAndTv(sbTranslate, tvTranslate, false, DtoHelper.toBoolean(homeWork.translation))
        // The record-rate row only becomes visible through changeRecordRate, so a homework without
        // rateTime keeps it hidden.
        homeWork.rateTime?.also {
            changeRecordRate(it, false)
        }
        // A stored excellentScore shows as an absolute score; otherwise an increment is shown. If
        // increaseScore is null too, the text is "+10分".
        val aeScoreStr = if (null != homeWork.excellentScore) {
            StringUtil.format("%d分", homeWork.excellentScore)
        } else {
            StringUtil.format("+%d分", homeWork.increaseScore ?: 10)
        }

        initSwitchAndTvScore(sbAutoExcellent, tvAutoExcellent, false,
            DtoHelper.toBoolean(homeWork.autoExcellent), aeScoreStr)
    }

    /**
     * 内容变化
     */
    override fun changeContent(contentTitle: String, count: Int, jobVolumeName: String) {
        tvWorkContent.text = jobVolumeName
    }

    override fun changeTargetAndScore(targetName: String, score: Int) {
        // The score is shown in brackets after the name, e.g. target "ClassA" with 60 shows
        // "ClassA(60分)".
        tvWorkTarget.text = StringUtil.format("%s(%d分)", targetName, score)
    }

    override fun assignSuccess() {
        MessageHelper.showToast("布置成功")
        finish()
    }

    private fun showRecordRateHint(view: View) {
        val window = object : BasePopupWindow(this, R.layout.view_pop_hint) {
            override fun onPopupWindowViewCreated(contentView: View) {
                super.onPopupWindowViewCreated(contentView)
                val hintTv = contentView.findViewById<TextView>(R.id.hint_tv)
                hintTv.setText(R.string.mine_setting_center_record_rate_tip)
            }
        }.setFocusAndOutsideEnable<BasePopupWindow>(true).createPopup<BasePopupWindow>()
        window.showAtAnchorView(view, 1, 3, -10.dp2px(), -10.dp2px())
    }

    /**
     * If the presenter or its current rate is null, nothing opens; otherwise the picked value goes
     * through changeRecordRate like the initial value did.
     */
    private fun onChangeRecordRate() {
        val rateTime = presenter?.getPushParam()?.rateTime ?: return
        SelectDialogHelper.createRecordRate(rateTime) {
            changeRecordRate(it)
        }.show(supportFragmentManager)
    }

    /**
     * Used by both modes: isEdit controls whether the arrow shows and whether the value is stored,
     * and the row itself is always made visible.
     */
    private fun changeRecordRate(rateTime: Float?, isEdit: Boolean = true) {
        findViewById<LinearLayout>(R.id.recordRate).show()
        val ivArrows = findViewById<ImageView>(R.id.iv_record_rate)
        val tv = findViewById<TextView>(R.id.tv_record_rate)
        ivArrows.visibility = if (isEdit) View.VISIBLE else View.GONE

        // A null rate is shown and stored as 3.
        val setRateTime = rateTime ?: 3f
        tv.text = "${setRateTime.toRemoveZeroDecimalsStr()}倍"
        if (isEdit) {
            presenter?.getPushParam()?.apply {
                this.rateTime = setRateTime
            }
        }
    }

    /**
     * The popover appears only when HintTipHelper.checkNeedShow approves the
     * "home_work_auto_excellent" key, and its close icon dismisses it.
     */
    private fun checkShowAutoExcellentTip(view: View) {
        if (HintTipHelper.checkNeedShow("home_work_auto_excellent")) {

            object : BasePopup(this, R.layout.pop_popover_hint) {
                override fun onPopupWindowViewCreated(contentView: View) {
                    super.onPopupWindowViewCreated(contentView)
                    val hintTv = contentView.findViewById<TextView>(R.id.tv_hint)
                    hintTv.text = getString(R.string.tip_hint_homework_auto_excellent)
                    contentView.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
                }

            }.setFocusAndOutsideEnable<BasePopup>(true).createPopup<BasePopup>().showAtAnchorView(view, 1, 4, DensityUtil.dp2px(25f), 0)
        }
    }

    /**
     * A null Editable becomes an empty string, so submit always receives a non-null title.
     */
    private fun getInputTitle(): String {
        return tvWorkTitle.text?.toString() ?: ""
    }


    /**
     * Both the full list and the current selection must be non-empty before the selection page
     * opens; the result returns through onWorkContentEvent.
     */
    private fun onWorkContent() {
        val dtos = presenter!!.dtos
        val selectDtos = presenter!!.selectDtos
        if (dtos.isEmpty() || selectDtos.isEmpty()) {
            MessageHelper.showToast("数据异常，请退出重试")
            return
        }
        DifficultWordSelectContentActivity.openPage(this, dtos, selectDtos)
    }

    /**
     * Runs on the main thread because it leads to view updates; useEventBus returning true lets it
     * receive the list posted back from the selection page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkContentEvent(data: List<DifficultWordOutputDTO>?) {
        // A null or empty result keeps the previous selection and only shows a toast.
        if (data.isNullOrEmpty()) {
            MessageHelper.showToast("数据异常，请退出重试")
            return
        }
        presenter?.changeSelectContent(data)
    }


    /**
     * The title keyboard is closed first so the input dialog is not covered, and the entered value
     * goes to the presenter, not to a field here.
     */
    fun onChangeMinScore() {
        closeInput()
        val action = object : ParameterInputDialogHelper.Action<Int> {
            override fun on(v: Int) {
                presenter?.changeScore(v)
            }

        }
        ParameterInputDialogHelper.showSubmitMinScore(action, supportFragmentManager)
    }

    /**
     * The chosen score is stored, then the switch is forced on and the label redrawn with the new
     * value.
     */
    fun onTestPracticeScore() {
        closeInput()
        val action = object : ParameterInputDialogHelper.Action<Int> {
            override fun on(v: Int) {
                presenter!!.getPushParam().testScore = v
                initSwitchAndTvScore(sbRequireExercise, tvRequireExerciseScore, true, true,
                    StringUtil.format("%d分", presenter!!.getPushParam().testScore))

            }

        }
        ParameterInputDialogHelper.showTestPracticeScore(action, supportFragmentManager)
    }

    /**
     * Same flow as the practice score, but for excellentScore and the auto-excellent switch.
     */
    fun onAutoExcellentRateScore() {
        closeInput()
        val action = object : ParameterInputDialogHelper.Action<Int> {
            override fun on(v: Int) {
                presenter!!.getPushParam().excellentScore = v
                initSwitchAndTvScore(sbAutoExcellent, tvAutoExcellent, true, true,
                    StringUtil.format("%d分", presenter!!.getPushParam().excellentScore))

            }

        }
        ParameterInputDialogHelper.showAutoExcellentScore(action, supportFragmentManager)
    }

    /**
     * Focus is cleared before the keyboard is hidden, so the title field does not immediately take
     * input again.
     */
    private fun closeInput() {
        tvWorkTitle.clearFocus()
        XHKeyBoardUtil.closeKeybord(tvWorkTitle, this)
    }

    /**
     * The button view is passed along with the title so the presenter receives the control that
     * triggered the submit.
     */
    private fun onSubmit(view: View) {
        presenter?.submit(getInputTitle(), view)
    }

    /**
     * In editable mode the switch replaces the text; read-only mode shows only "开启" or "未开启".
     */
    private fun updateSwitchAndTv(switchButton: SwitchButton, tv: TextView, show: Boolean, checked: Boolean) {
        if (show) {
            switchButton.visibility = View.VISIBLE
            tv.visibility = View.GONE
            switchButton.isChecked = checked
        } else {
            switchButton.visibility = View.GONE
            tv.visibility = View.VISIBLE
            tv.text = if (checked) "开启" else "未开启"
        }
    }

    /**
     * Unlike updateSwitchAndTv, the text stays visible in both modes. Editable shows the score
     * text whether checked or not; read-only shows it only when checked, otherwise "未开启". For
     * example, show false and checked false gives "未开启", while show true and checked false still
     * shows e.g. "80分".
     */
    private fun initSwitchAndTvScore(switchButton: SwitchButton, tv: TextView, show: Boolean,
                                     checked: Boolean, text: String) {
        switchButton.isChecked = checked
        switchButton.visibility = if (show) View.VISIBLE else View.GONE
        tv.isEnabled = show
        // Brand colour marks the text as tappable in assign mode; the plain text colour is used
        // when the form is read-only.
        tv.setTextColor(resources.getColor(if (show) R.color.ui_color_brand1 else R.color.ui_color_text1))
        if (show || checked) {
            tv.text = text
        } else {
            tv.text = "未开启"
        }
    }

    /**
     * Returning true opts this page into EventBus delivery, which onWorkContentEvent needs.
     */
    override fun useEventBus() = true
}
