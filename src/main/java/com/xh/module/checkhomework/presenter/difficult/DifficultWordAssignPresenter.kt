/*
 * Builds and submits a difficult-word assignment, or shows an existing homework in look mode,
 * depending on the isAssign extra. In assign mode the Intent supplies pushParam and the word list,
 * and the last saved setting is applied. The selection then fills students, workload name and
 * taskObject on that shared pushParam, and the view is shown. submit validates pushParam and sends
 * it through the model. After a successful send it saves the setting for the next launch, posts a
 * PushTask event and tells the view to close.
 */
package com.xh.module.checkhomework.presenter.difficult

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.xh.module.checkhomework.bean.DifficultWorkSettingSaveBean
import com.xh.module.checkhomework.contract.difficult.DifficultWordAssignContract
import com.xh.module.checkhomework.help.DifficultHelper
import com.xh.module.checkhomework.model.difficult.DifficultWordAssignModel
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam
import com.xh.module_base.base.BasePresenter
import com.xh.module_base.bean.HomeWork
import com.xh.module_base.eventbus.event.PushTask
import com.xh.module_base.helper.DtoHelper
import com.xh.module_base.helper.EventBusHelper
import com.xh.module_base.helper.MessageHelper
import com.xh.tingsd.commoncore.help.DataPorterHelper
import com.xh.tingsd.commoncore.util.ListUtil
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class DifficultWordAssignPresenter : BasePresenter<DifficultWordAssignContract.View>(),
    DifficultWordAssignContract.Presenter {

    /**
     * The task being built. It stays null until initAssign reads it, and it remains null in look
     * mode.
     */
    private var pushParam: TaskDifficultPushParam? = null
    /**
     * Written into the saved setting as submitTime when an assignment succeeds.
     */
    var saveEndTime = 0L
    private var isAssign = true

    //数据源
    var dtos: List<DifficultWordOutputDTO> = ArrayList()
    /**
     * The current selection, replaced as a whole by changeSelectContent. Its size names the
     * workload.
     */
    val selectDtos: MutableList<DifficultWordOutputDTO> = ArrayList()

    private val model: DifficultWordAssignContract.Model = DifficultWordAssignModel()

    override fun init(intent: Intent): String? {
        val mView = mView ?: return "缺少View显示"
        // When the extra is absent, the presenter defaults to assign mode.
        isAssign = intent.getBooleanExtra("isAssign", isAssign)
        return if (isAssign) {
            initAssign(intent, mView)
        } else {
            initLook(intent, mView)
        }

    }

    private fun initAssign(intent: Intent, view: DifficultWordAssignContract.View): String? {
        pushParam = intent.getParcelableExtra("pushParam")
        dtos = ListUtil.safeNoNullList(
            DataPorterHelper.getFromIntent<List<DifficultWordOutputDTO>>(
                "data",
                intent
            )
        )

        if (pushParam == null || dtos.isEmpty()) {
            return "缺少必要参数"
        }
        // Translation is switched off first, so only a saved setting can turn it back on in
        // initSetting.
        pushParam!!.translation = DtoHelper.toInt(false)
        val setting = initSetting()
        // Saved settings are applied first. The selection and ccMinScore then fill students and
        // taskObject before the view gets pushParam.
        changeSelectContent(dtos)
        changeScore(requireNotNull(pushParam).ccMinScore)
        view.assignView(pushParam!!, setting)
        return null
    }

    /**
     * 初始化时，初始化上次的设置，如果有的话
     */
    private fun initSetting(): DifficultWorkSettingSaveBean? {
        val pushParam = getPushParam()
        val setting = DifficultHelper.getDifficultWordSetting()
        if (setting != null) {
            pushParam.testPass = setting.count
            //过滤
            val testScore = setting.testScore
            if (testScore != null) {
                pushParam.testRequire = DtoHelper.getOpen()
                // Saved pass scores are raised to at least 60. A saved 45 becomes 60, and a saved
                // 80 stays 80.
                pushParam.testScore = Math.max(testScore, 60)
            }
            //是否翻译
            if (setting.translate != null) {
                pushParam.translation = setting.translate
            }
            //自动优秀
            val excellentScore = setting.excellentScore
            if (excellentScore != null) {
                pushParam.autoExcellent = DtoHelper.getOpen()
                // The excellent threshold has a floor of 50, so a saved 30 becomes 50.
                pushParam.excellentScore = Math.max(excellentScore, 50)
            }
        }
        return setting
    }

    private fun initLook(intent: Intent, view: DifficultWordAssignContract.View): String? {
        val data = DataPorterHelper.getFromIntent<HomeWork>("data", intent)
            ?: return "缺少必要参数"
        view.lookView(data)
        return null
    }
    override fun changeSelectContent(selectDtos: List<DifficultWordOutputDTO>?) {
        if (selectDtos.isNullOrEmpty()) {
            MessageHelper.showToast("所选内容为空")
            return
        }
        this.selectDtos.clear()
        this.selectDtos.addAll(selectDtos)
        // Students arrive asynchronously, and the view updates only after the request returns. The
        // workload name is the count plus a suffix, so 12 words give "12词".
        autoRequest(model.createStudentsBean(this.selectDtos), Consumer {
            getPushParam()
                .also { pushParam ->
                    pushParam.students = it
                    val name = "${this.selectDtos.size}词"
                    pushParam.jobVolumeName = name
                    mView?.changeContent(pushParam.title, this.selectDtos.size, name)
                }
        })
    }
    override fun changeScore(score: Int) {
        mView?.changeTargetAndScore(TARGET_NAME, score)
        changeTaskObjectBeanScore(score)
    }

    private fun changeTaskObjectBeanScore(score: Int) {
        val list = getPushParam().taskObject
        // Only the first task object is kept in step. With an empty list one is added under
        // TARGET_NAME; otherwise its minScore is overwritten.
        val bean = ListUtil.safeGet(0, list)
        if (bean == null) {
            list.add(TaskDifficultPushParam.TaskObjectBean(TARGET_NAME, score))
        } else {
            bean.minScore = score
        }
    }

    override fun getPushParam(): TaskDifficultPushParam {
        // Falls back to a new TaskDifficultPushParam when none was read, so callers always get a
        // non-null object.
        return pushParam ?: TaskDifficultPushParam()
    }

    override fun submit(title: String?, view: View) {
        // Disabled to block repeat submits while the request runs. It is re-enabled after a failed
        // check or by the Action passed to autoRequest.
        view.isEnabled = false
        //pushParam 设置标题
        val pushParam = getPushParam()
        // A blank title, or one made only of spaces and control characters, leaves the current
        // title unchanged.
        if (!title.isNullOrEmpty() && !title.trim { it <= ' ' }.isEmpty()) {
            pushParam.title = title
        }
        //检查
        val check = check(pushParam)
        if (!TextUtils.isEmpty(check)) {
            MessageHelper.showToast(check)
            view.isEnabled = true
            return
        }
        autoRequest(
            model.assignDifficultSentences(pushParam),
            Consumer {
                saveSetting(pushParam)
                //刷新
                EventBusHelper.post(PushTask(pushParam.bookType))
                //提示关闭页面
                mView?.assignSuccess()
            }, Action { view.isEnabled = true }
        )

    }

    private fun check(pushParam: TaskDifficultPushParam): String? {
        // Content is checked before task objects, so an empty selection is reported first.
        if (pushParam.jobVolumeName.isNullOrEmpty() || pushParam.students.isEmpty()) {
            return "作业内容为空，无法创建作业"
        }
        return if (pushParam.taskObject.isEmpty()) {
            return "布置对象为空，无法创建作业"
        } else null
    }

    /**
     * 保存设置
     */
    private fun saveSetting(pushParam: TaskDifficultPushParam) {
        val bean = DifficultWorkSettingSaveBean()
        //作业轮数
        bean.count = pushParam.testPass
        bean.submitTime = saveEndTime
        //是否开启翻译过滤
        if (DtoHelper.toBoolean(pushParam.testRequire)) {
            bean.testScore = pushParam.testScore
        }
        //是否显示翻译
        bean.translate = (pushParam.translation)
        //自动优秀
        if (DtoHelper.toBoolean(pushParam.autoExcellent)) {
            bean.excellentScore = pushParam.excellentScore
        }
        bean.rateTime = pushParam.rateTime
        DifficultHelper.saveDifficultWordSetting(bean)

    }

    companion object {
        const val TARGET_NAME = "提升组"

    }
}
