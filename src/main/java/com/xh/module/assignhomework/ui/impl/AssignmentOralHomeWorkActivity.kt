/*
 * Screen for setting up an oral homework task. It reads a page parameter from the intent extras,
 * passes it to the presenter to build `taskDTO`, and asks the presenter for the last saved
 * settings. `loadSettingSuccess` then fills the views from those settings. After that, every
 * switch, dialog and text field writes its choice straight into `presenter.taskDTO`; the activity
 * keeps no separate copy apart from the auto-excellent tab index and the role-play flag.
 * Submitting hides the button and hands off to `presenter.submitHomeWork`.
 */
package com.xh.module.assignhomework.ui.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.kyleduo.switchbutton.SwitchButton
import com.xh.module.assignhomework.R
import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean
import com.xh.module.assignhomework.contract.AssignmentOralHomeWorkContract
import com.xh.module.assignhomework.param.OralAssignmentHomeWorkPageParam
import com.xh.module.assignhomework.presenter.impl.AssignmentOralHomeWorkPresenter
import com.xh.module_base.base.BaseTitleActivity
import com.xh.module_base.base.CommonPopupWindow
import com.xh.module_base.dialog.AutoExcellentDialog
import com.xh.module_base.dialog.TimeSelectDialog
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.helper.ParameterInputDialogHelper
import com.xh.module_base.helper.SelectDialogHelper
import com.xh.module_base.util.CustomToastUtil
import com.xh.module_base.util.EditUtil
import com.xh.module_base.widget.homework.AssignTimeView
import com.xh.module_base.widget.homework.ShortcutSelectTimeView
import com.xh.module_base.widget.homework.SubmitTimeSelectView
import com.xh.tingsd.commoncore.base.BasePopupWindow
import com.xh.tingsd.commoncore.ext.dp2px
import com.xh.tingsd.commoncore.ext.toRemoveZeroDecimalsStr
import com.xh.tingsd.commoncore.help.DataPorterHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.LocalDate

/**
 * Serves as the contract's View for the presenter and also receives the confirm callback from
 * `AutoExcellentDialog`.
 */
class AssignmentOralHomeWorkActivity : BaseTitleActivity<AssignmentOralHomeWorkContract.View, AssignmentOralHomeWorkPresenter>(), AssignmentOralHomeWorkContract.View,
    AutoExcellentDialog.OnAutoExcellentViewItemClickListener {

    companion object {

        private const val KEY_PARAM = "KEY_PARAM"

        /**
         * Stores `info` in a bundle under `KEY_PARAM` through `DataPorterHelper`; `handleBundle`
         * reads it back with the same key and helper.
         */
        fun openActivity(context: Context, info: OralAssignmentHomeWorkPageParam) {
            val intent = Intent(context, AssignmentOralHomeWorkActivity::class.java)
            val bundle = Bundle()
            DataPorterHelper.saveToBundle(KEY_PARAM, info, bundle)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Used only to format the chosen open time for display, with the device's default locale.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    private var info: OralAssignmentHomeWorkPageParam? = null

    /**
     * Auto-excellent tab index: 0 means an absolute score kept in `excellentScore`, any other
     * value means a bonus kept in `increaseScore`. It is passed to `AutoExcellentDialog` so the
     * dialog opens on the tab currently in use.
     */
    private var position = 0

    /**
     * Set first from `info.showRolePlay` and later overwritten by `initTransRolePlayUi`; the
     * high-level switch listener reads it to decide whether to toggle the role-play row.
     */
    private var rolePlayVisible = false

    override fun initPresenter(): AssignmentOralHomeWorkPresenter =
        AssignmentOralHomeWorkPresenter()

    override fun getLayoutResId(): Int {
        return R.layout.assign_homework_activity_assign_oral
    }

    /**
     * Order matters: `handleBundle` must run before `info` is read. When the extras hold no
     * parameter, `info` stays null, role play counts as hidden, and null is passed to
     * `initTaskDTO`.
     */
    override fun initView() {
        super.initView()
        handleBundle()
        EditUtil.purify(findViewById<EditText>(R.id.et_work_title), 20)
        rolePlayVisible = info?.showRolePlay ?: false
        presenter?.initTaskDTO(info)
        presenter?.loadLastSubmitDataInfo()
    }

    private fun handleBundle() {
        intent?.extras?.let {
            info = DataPorterHelper.getFromBundle(KEY_PARAM, it)
        }
    }

    override fun addListener() {
        super.addListener()
        // Both calls register view ids whose clicks are routed to `onViewClick`.
        addSnakeClickListener(
            R.id.rl_work_target_panel,
            R.id.homework_setting_time_hint_iv,
            R.id.ll_open_time_def,
            R.id.tv_require_exercise_score,
            R.id.tv_auto_excellent,
            R.id.tv_submit,
            R.id.iv_clean_open_time
        )
        addSnakeClickListener(
            R.id.homework_setting_record_rate_hint_iv, R.id.tv_record_rate, R.id.iv_record_rate
        )

        // 高级模式开关事件
        findViewById<SwitchButton>(R.id.switch_high_level_mode).setOnCheckedChangeListener { _, isChecked ->
            if (rolePlayVisible) {
                // With role play available, turning high-level mode on hides the role row and its
                // divider, and turning it off shows them again.
                findViewById<LinearLayout>(R.id.v_role).isVisible = !isChecked
                findViewById<View>(R.id.divider_role_play).isVisible = !isChecked
                // Turning the role switch off fires its own listener, so `rolePlay` also becomes
                // 2.
                findViewById<SwitchButton>(R.id.switch_require_role).isChecked = false
            }
            // `advancedMode` uses 1 for on and 2 for off, like most switches here; `testRequire`
            // instead uses 1 and 0.
            presenter?.taskDTO?.advancedMode = if (isChecked) 1 else 2
        }
        // 练一练开关事件
        findViewById<SwitchButton>(R.id.switch_require_exercise).setOnCheckedChangeListener { _, isChecked ->
            presenter?.taskDTO?.testRequire = if (isChecked) 1 else 0
        }
        // 角色扮演开关事件
        findViewById<SwitchButton>(R.id.switch_require_role).setOnCheckedChangeListener { _, isChecked ->
            presenter?.taskDTO?.rolePlay = if (isChecked) 1 else 2
        }
        // 朗读开关事件
        findViewById<SwitchButton>(R.id.switch_require_recite).setOnCheckedChangeListener { _, isChecked ->
            presenter?.taskDTO?.reciteSet = if (isChecked) 1 else 2
        }
        // 翻译开关事件
        findViewById<SwitchButton>(R.id.switch_require_translate).setOnCheckedChangeListener { _, isChecked ->
            presenter?.taskDTO?.translation = if (isChecked) 1 else 2
        }
        // 开启自动优秀
        findViewById<SwitchButton>(R.id.switch_auto_excellent).setOnCheckedChangeListener { _, isChecked ->
            presenter?.taskDTO?.autoExcellent = if (isChecked) 1 else 2
        }
        // 作业标题
        findViewById<EditText>(R.id.et_work_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Reads the field again rather than `s` and trims it, so surrounding spaces are
                // never stored in the title.
                val text = findViewById<EditText>(R.id.et_work_title).text
                presenter?.taskDTO?.title = text.toString().trim()
            }
        })
    }

    override fun onViewClick(v: View, viewId: Int) {
        if (viewId == R.id.rl_work_target_panel) { // 布置对象
            // Passes the presenter's class list, or an empty list when it has none; the result
            // comes back through `onActivityResult`.
            LayoutObjectSetActivity.openPageForResult(this, presenter?.classInfoArrayList ?: arrayListOf(), true)
        } else if (viewId == R.id.homework_setting_time_hint_iv) {
            showStartTimeHint(v)
        } else if (viewId == R.id.ll_open_time_def) {
            showSelectOpenTimeDialog()
        } else if (viewId == R.id.tv_require_exercise_score) {
            showChooseScoreDialog()
        } else if (viewId == R.id.tv_auto_excellent) {
            showAutoExcellentDialog()
        } else if (viewId == R.id.tv_submit) { // 提交
            // The button becomes invisible but keeps its space, and stays hidden until
            // `resetSubmit` shows it again. When `info` is null, the high-order flag is sent as
            // false.
            hideSubmit()
            presenter?.submitHomeWork(info?.showHighOrder ?: false)
        } else if (viewId == R.id.iv_clean_open_time) {
            // Passing null restores the default open-time row and clears `openTime`.
            updateOpenTimeValue(null)
        } else if (viewId == R.id.homework_setting_record_rate_hint_iv) {
            showRecordRateHint(v)
        } else if (viewId == R.id.tv_record_rate || viewId == R.id.iv_record_rate) {
            onChangeRecordRate()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 布置对象页面返回的班级结果
        if (requestCode == 4099 && data != null) {
            presenter?.run {
                val result = LayoutObjectSetActivity.getResult(data)
                setWorkTarget(result)
            }
            // Called after the target is set so the submit button follows the new target text.
            resetSubmitStatus()
        }
    }

    override fun showNoJobVolumeMsg() {
        MessageHelper.showToast("没有作业相关的数据")
        finish()
    }

    override fun loadSettingSuccess(info: HomeWorkSettingSaveBean?) {
        // A null bean falls back to 1 for the count and 0 for the submit time, and skips the
        // exercise score.
        initAssignTimesView(info?.count ?: 1)
        info?.testScore?.let {
            setRequireExercise(it)
        }
        initUploadTimeView(info?.submitTime ?: 0L)

        val excellent = info?.excellentScore
        val increase = info?.increaseScore
        // `this.info` is the page parameter, because the method's own `info` parameter is the
        // saved-settings bean.
        val translateVisible = this.info?.showTranslate ?: false
        val highLevelModeVisible = this.info?.showHighOrder == true
        // Both null uses the values already in `taskDTO`, or 80 by default. Only an increase gives
        // bonus mode (tab 1), and only an excellent score gives absolute mode (tab 0). When both
        // are present, no branch runs and the auto-excellent views stay unchanged.
        when {
            excellent == null && increase == null -> {
                initExcellentScore()
            }

            excellent == null -> {
                setExcellentScore(increase ?: 1, 1)
            }

            increase == null -> {
                setExcellentScore(excellent, 0)
            }
        }
        // Uses the field, which still holds the page's `showRolePlay` value at this point.
        initTransRolePlayUi(rolePlayVisible, translateVisible, highLevelModeVisible)
        // A null `rateTime` falls back to 3.0 inside `changeRecordRate`.
        changeRecordRate(info?.rateTime)
        // Set explicitly because the switch listener only fires when the checked state actually
        // changes.
        presenter?.taskDTO?.advancedMode = if (highLevelModeVisible) 1 else 2
    }

    override fun setWorkTargetStr(targetStr: String) {
        findViewById<TextView>(R.id.tv_work_target).apply {
            text = targetStr
            setTextColor(ContextCompat.getColor(this@AssignmentOralHomeWorkActivity, R.color.ui_color_text1))
        }
    }

    override fun getScoreValue(): String {
        // Returns the work-target text shown by `setWorkTargetStr`, not a score.
        return findViewById<TextView>(R.id.tv_work_target)!!.text.toString()
    }

    override fun resetSubmitStatus() {
        val scoreValue = getScoreValue()
        // Submit is enabled only when the target text has at least one non-whitespace character.
        findViewById<TextView>(R.id.tv_submit)!!.isEnabled = !scoreValue.isBlank()
    }

    override fun initAssignTimesView(count: Int) {
        findViewById<AssignTimeView>(R.id.assign_times).run {
            setMax(5)
            // Caps the count at 5; the callback parses the count string to an Int and passes it to
            // `setTestPass`.
            initCountEdit(count) { s: String, _: Int -> presenter?.taskDTO?.setTestPass(s.toInt()) }
        }
    }

    override fun initUploadTimeView(time: Long) {
        findViewById<SubmitTimeSelectView>(R.id.upload_time)!!.run {
            // 设置多次选择控件
            initMulti(
                supportFragmentManager,
                object : ShortcutSelectTimeView.CallBackAdapter() {
                    override fun change(item: ShortcutSelectTimeView.Item?, position: Int) {
                        val isCustomize = item?.isCustomize == true
                        // A missing `apartDay` becomes 0, and a date is passed only for a custom
                        // item with a positive time. For example, a preset item with `apartDay` 3
                        // gives `setEndTime(3, null)`, while a custom item with a time gives
                        // `setEndTime(apartDay, Date(time))`.
                        presenter?.setEndTime(item?.apartDay?.toLong() ?: 0L, if (isCustomize && item!!.time > 0) Date(item.time) else null)
                    }
                })
            setMultiSelectTime(time)
        }
    }

    private fun showStartTimeHint(view: View) {
        val popupWindow = CommonPopupWindow.Builder(this)
            .setView(R.layout.assign_homework_pop_hint)
            .setViewInitListener { _, contentView ->
                contentView.findViewById<TextView>(R.id.hint_tv).text = "上交时间为每日24:00截止上交"
            }.setOutsideTouchable(true).create()
        // Shown below the icon, shifted 10dp left and 10dp down.
        popupWindow.showAsDropDown(view, -10.dp2px(), 10.dp2px())
    }

    private fun showRecordRateHint(view: View) {
        object : BasePopupWindow(this, R.layout.assign_homework_pop_hint) {
            override fun onPopupWindowViewCreated(contentView: View) {
                super.onPopupWindowViewCreated(contentView)
                contentView.findViewById<TextView>(R.id.hint_tv).setText(R.string.mine_setting_center_record_rate_tip)
            }
        }.setFocusAndOutsideEnable<BasePopupWindow>(true).createPopup<BasePopupWindow>().showAtAnchorView(view, 1, 3, -10.dp2px(), -10.dp2px())
    }

    private fun onChangeRecordRate() {
        // No dialog opens while `taskDTO` or its `rateTime` is null. After `loadSettingSuccess`
        // has run, `rateTime` is always set.
        val existedRecordRate = presenter?.taskDTO?.rateTime ?: return
        SelectDialogHelper.createRecordRate(existedRecordRate) { rate ->
            changeRecordRate(rate)
        }.show(supportFragmentManager)
    }

    private fun changeRecordRate(rate: Float?) {
        // Null maps to 3.0. The label is the rate formatted by `toRemoveZeroDecimalsStr` followed
        // by "倍", and the same value is stored in `rateTime`.
        val realRate = rate ?: 3.0f
        findViewById<TextView>(R.id.tv_record_rate).text = "${realRate.toRemoveZeroDecimalsStr()}倍"
        presenter?.taskDTO?.rateTime = realRate.toFloat()
    }

    private fun setExcellentScore(score: Int, position: Int) {
        // Keeps exactly one of `excellentScore` and `increaseScore` non-null. For example, (90, 0)
        // shows "90分" and stores `excellentScore` 90, while (5, 1) shows "+5分" and stores
        // `increaseScore` 5.
        this.position = position
        // Checking the switch also fires its listener, which sets `autoExcellent` to 1 as well.
        findViewById<SwitchButton>(R.id.switch_auto_excellent).isChecked = true
        presenter?.taskDTO?.autoExcellent = 1
        if (position == 0) {
            findViewById<TextView>(R.id.tv_auto_excellent).text = "${score}分"
            presenter?.taskDTO?.run {
                excellentScore = score
                increaseScore = null
            }
        } else {
            findViewById<TextView>(R.id.tv_auto_excellent).text = "+${score}分"
            presenter?.taskDTO?.run {
                excellentScore = null
                increaseScore = score
            }
        }
    }

    private fun initExcellentScore() {
        // Unlike `setExcellentScore`, this neither checks the auto-excellent switch nor changes
        // `position`; it only normalizes the pair already in `taskDTO`. When both are null, the
        // default becomes 80.
        val excellent: Int? = presenter!!.taskDTO.excellentScore
        val increase: Int? = presenter.taskDTO.increaseScore
        when {
            excellent == null && increase == null -> {
                findViewById<TextView>(R.id.tv_auto_excellent).text = "80分"
                presenter.taskDTO.run {
                    excellentScore = 80 // 默认好评分80
                    increaseScore = null
                }
            }

            excellent != null -> {
                findViewById<TextView>(R.id.tv_auto_excellent).text = "${excellent}分"
                presenter.taskDTO.run {
                    excellentScore = excellent
                    increaseScore = null
                }
            }

            else -> {
                findViewById<TextView>(R.id.tv_auto_excellent).text = "+${increase}分"
                presenter.taskDTO.run {
                    excellentScore = null
                    increaseScore = increase
                }
            }
        }
    }

    private fun showChooseScoreDialog() {
        // The title field loses focus before the dialog opens.
        findViewById<EditText>(R.id.et_work_title).clearFocus()
        ParameterInputDialogHelper.showTestPracticeScore(object : ParameterInputDialogHelper.Action<Int> {
            override fun on(score: Int) {
                setRequireExercise(score)
            }
        }, supportFragmentManager)
    }

    private fun setRequireExercise(score: Int) {
        // Checking the switch fires its listener, which also sets `testRequire` to 1. This method
        // is used both for loaded settings and for a score chosen in the dialog, and the label
        // shows the score with "分", for example "60分".
        findViewById<SwitchButton>(R.id.switch_require_exercise).isChecked = true
        presenter.taskDTO.testScore = score
        presenter.taskDTO.testRequire = 1
        findViewById<TextView>(R.id.tv_require_exercise_score).text = String.format(Locale.getDefault(), "%d分", score)
    }

    private fun showAutoExcellentDialog() {
        findViewById<EditText>(R.id.et_work_title).clearFocus()
        // Opens on the current tab; the chosen values come back through
        // `onAutoExcellentOkItemClick`.
        val dialog = AutoExcellentDialog.newInstance(position)
        dialog.listener = this@AssignmentOralHomeWorkActivity
        dialog.show(supportFragmentManager)
    }

    private fun showSelectOpenTimeDialog() {
        val openTime = presenter.taskDTO.openTime
        // The picker starts at the stored open time, or at the current time when none is set.
        TimeSelectDialog().setInitDate(if (openTime != null) Date(openTime) else Date()).setCallback(object : TimeSelectDialog.Callback {
            override fun onConfirm(localDate: LocalDate?, date: Date, dialogFragment: DialogFragment) {
                var msg: String? = null
                // A time at or before now shows a toast, clears the open time and closes the
                // dialog. For example, picking one minute ago leaves no open time set.
                if (date.time <= System.currentTimeMillis()) {
                    msg = "开启时间不能小于当前时间"
                    MessageHelper.showToast(msg)
                    updateOpenTimeValue(null)
                } else {
                    // A non-empty message from the presenter shows an error toast and returns
                    // before dismissing, so the dialog stays open for another choice.
                    msg = presenter?.checkedOpenTime(date.time)
                    if (!TextUtils.isEmpty(msg)) {
                        CustomToastUtil.showErrorToast(msg)
                        return
                    }
                    updateOpenTimeValue(date)
                }
                dialogFragment.dismiss()
            }
        }).show(supportFragmentManager)
    }

    private fun updateOpenTimeValue(time: Date?) {
        // Exactly one of the two rows is visible: the default row when `time` is null, the value
        // row otherwise. `openTime` stores epoch milliseconds or null.
        findViewById<LinearLayout>(R.id.ll_open_time_def).isVisible = time == null
        findViewById<LinearLayout>(R.id.ll_open_time).isVisible = time != null
        if (time != null) {
            findViewById<TextView>(R.id.tv_work_open_time).text = sdf.format(time)
        }
        presenter?.taskDTO?.openTime = time?.time
    }

    /**
     * 自动优秀弹窗的回调
     * @param position 对应着选中的tab下标
     * @param score 选中的分数
     */
    override fun onAutoExcellentOkItemClick(position: Int, score: Int) {
        // Stores the tab and score so that reopening the dialog starts on this tab.
        setExcellentScore(score, position)
    }

    override fun resetSubmit() {
        findViewById<TextView>(R.id.tv_submit).isVisible = true
    }

    override fun hideSubmit() {
        // `INVISIBLE` rather than `GONE`, so the layout does not shift while a submit is pending.
        findViewById<TextView>(R.id.tv_submit).visibility = View.INVISIBLE
    }

    /**
     * @param rolePlayVisible 角色扮演是否有权限
     * @param translationVisible 语言转进是否有权限
     * @param highLevelMode 是否展示高级模式
     */
    override fun initTransRolePlayUi(rolePlayVisible: Boolean, translationVisible: Boolean, highLevelMode: Boolean) {
        // Updates the field that the high-level switch listener reads.
        this.rolePlayVisible = rolePlayVisible
        findViewById<LinearLayout>(R.id.translate).isVisible = translationVisible
        // In high-level mode, the role row is hidden whatever `rolePlayVisible` is. Checking the
        // switch fires its listener if the state changes, which also clears the role switch when
        // role play is available.
        if (highLevelMode) {
            findViewById<LinearLayout>(R.id.ll_high_level_mode).isVisible = true
            findViewById<View>(R.id.divider_high_level_mode).isVisible = true
            findViewById<SwitchButton>(R.id.switch_high_level_mode).isChecked = true // 默认开启
            findViewById<LinearLayout>(R.id.v_role).isVisible = false // 开启高级模式之后，角色扮演要隐藏
            findViewById<View>(R.id.divider_role_play).isVisible = false
        } else {
            findViewById<LinearLayout>(R.id.ll_high_level_mode).isVisible = false
            findViewById<View>(R.id.divider_high_level_mode).isVisible = false
            if (rolePlayVisible) {
                findViewById<LinearLayout>(R.id.v_role).isVisible = true
                findViewById<View>(R.id.divider_role_play).isVisible = true
            } else {
                findViewById<LinearLayout>(R.id.v_role).isVisible = false
                findViewById<View>(R.id.divider_role_play).isVisible = false
            }
        }
    }

    override fun showContent(content: String) {
        findViewById<TextView>(R.id.tv_work_content).text = content
    }

    override fun showHighLevelTips(tips: String) {
        findViewById<TextView>(R.id.homework_high_level_tips).text = tips
    }

    override fun showJobVolumeErrorMsg() {
        // Only shows a toast and leaves the page open, unlike `showNoJobVolumeMsg`, which finishes
        // the activity.
        MessageHelper.showToast("作业内容出错，请退出重试")
    }
}
