/*
 * Builds one release request for an oral homework assignment, fills it in over several calls, then
 * submits it and remembers the chosen settings. initTaskDTO fills the job volumes, book type, task
 * type and a default test score from the page parameter. setWorkTarget fills the classes and
 * students; it is called by the view directly, or after loadLastSubmitDataInfo reloads the
 * previously saved classes. submitHomeWork adjusts a few fields, sends the request and, on
 * success, saveSetting stores the settings. taskReleaseInputDTO and settingSaveBean are shared
 * across all of these calls, so the content and targets must be set before submitting.
 */
package com.xh.module.assignhomework.presenter.impl

import com.xh.library.data.bean.BaseClass
import com.xh.library.data.bean.TaskObjectDTO
import com.xh.library.data.bean.question.JobVolumeDTO
import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean
import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean.SaveClass
import com.xh.library.data.bean.question.StudentInputDTO
import com.xh.module.assignhomework.bean.TaskReleaseInputDTO
import com.xh.module.assignhomework.contract.AssignmentOralHomeWorkContract
import com.xh.module.assignhomework.eventbus.FinishActivityEvent
import com.xh.module.assignhomework.helper.HomeWorkHelper
import com.xh.module.assignhomework.model.HomeWorkSettingSaveModel
import com.xh.module.assignhomework.model.IHomeWorkSettingModel
import com.xh.module.assignhomework.model.impl.HomeWorkSettingModel
import com.xh.module.assignhomework.model.impl.HomeWorkSettingSaveModelSpImpl
import com.xh.module.assignhomework.param.OralAssignmentHomeWorkPageParam
import com.xh.module_base.base.BasePresenter
import com.xh.module_base.bean.ErrorInfo
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.helper.QuestionHelper
import com.xh.module_base.http.BaseRequestCallBack
import com.xh.module_base.util.AppUtils
import com.xh.module_base.util.DateUtils
import com.xh.tingsd.commoncore.util.JoinStringUtils
import com.xh.tingsd.commoncore.help.JointHelper
import io.reactivex.functions.Consumer
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class AssignmentOralHomeWorkPresenter : BasePresenter<AssignmentOralHomeWorkContract.View>(), AssignmentOralHomeWorkContract.Presenter {
    /**
     * The single request object that every step changes; the taskDTO getter returns this same
     * instance, so the view's edits land here too.
     */
    private val taskReleaseInputDTO: TaskReleaseInputDTO by lazy { TaskReleaseInputDTO() }
    /**
     * Receives the class ids and submit time when they are chosen; saveSetting copies the
     * remaining fields from the request.
     */
    private val settingSaveBean: HomeWorkSettingSaveBean by lazy { HomeWorkSettingSaveBean() }
    private val workSettingSaveModel: HomeWorkSettingSaveModel by lazy { HomeWorkSettingSaveModelSpImpl() }
    private val model: IHomeWorkSettingModel by lazy { HomeWorkSettingModel() }
    private var classInfoList: ArrayList<BaseClass> = ArrayList()

    override fun initTaskDTO(info: OralAssignmentHomeWorkPageParam?) {
        // A null info or a missing list becomes an empty list, so both cases take the no-volume
        // return below.
        val jobVolumeDTOList = info?.jobVolumeDTOList ?: ArrayList()

        if (jobVolumeDTOList.isNullOrEmpty()) {
            mView?.showNoJobVolumeMsg()
            return
        }

        val book = info?.book
        taskReleaseInputDTO.jobVolume = jobVolumeDTOList
        // Without a book, bookType and taskType are -1. submitHomeWork rejects only bookType 0,
        // not -1.
        taskReleaseInputDTO.bookType = if (book != null) book.categoryId else -1
        taskReleaseInputDTO.taskType = if (book != null) book.arrangeMode else -1
        taskReleaseInputDTO.testScore = 60
        // The content is shown and the request filled before the high-order check, so they stay
        // set even if that check fails.
        mView?.showContent(getSubmitContent(jobVolumeDTOList))

        if (info?.showHighOrder == true) {
            // The tips treat the first volume as the follow-reading part and the second as the
            // test part, so at least two are required; a list of one shows the error.
            if (jobVolumeDTOList.size < 2) {
                mView?.showJobVolumeErrorMsg()
                return
            }

            val tips = StringBuffer().append("(")
                    .append(QuestionHelper.getTaskTypeName(jobVolumeDTOList[0].taskType))
                    .append("跟读，")
                    .append(QuestionHelper.getTaskTypeName(jobVolumeDTOList[1].taskType))
                    .append("测试)").toString()
            mView?.showHighLevelTips(tips)
        }
    }

    override fun loadLastSubmitDataInfo() {
        // Reads with the same true flag that saveSetting writes with, so it gets the last
        // successful submission's settings.
        val saveSetting = workSettingSaveModel.getSaveSetting(true)
        saveSetting?.let { setting ->
            loadSaveClass(setting.getClassIds())
        }
        // Called even when nothing was saved. The class reload runs asynchronously, so the view
        // gets the settings before the targets.
        mView?.loadSettingSuccess(saveSetting)
    }

    override fun setWorkTarget(classInfoArrayList: ArrayList<BaseClass>) {

        val taskObject: MutableList<TaskObjectDTO> = ArrayList()
        val students: MutableList<StudentInputDTO> = ArrayList()
        // The helper fills both lists in place. On error, a toast is shown and the earlier
        // taskObject, students and classInfoList are left as they were.
        val initResult = HomeWorkHelper.initTaskDTO(taskObject, students, classInfoArrayList, true)
        if (initResult.isError) {
            mView?.showToast(initResult.errorStr)
            return
        }

        this.classInfoList = initResult.canUse!!
        taskReleaseInputDTO.taskObject = taskObject
        taskReleaseInputDTO.students = students

        val saveClass: MutableList<SaveClass> = ArrayList(taskObject.size)
        for (`object` in taskObject) {
            // Each target is stored as a Long group id plus class type; loadSaveClass later passes
            // these pairs to model.loadClass.
            saveClass.add(SaveClass(`object`.groupId.toLong(), `object`.classType))
        }
        settingSaveBean.setClassIds(saveClass)

        initObjectAndScore(this.classInfoList)
    }

    private fun initObjectAndScore(classInfoArrayList: ArrayList<BaseClass>) {
        val str = JoinStringUtils.append(classInfoArrayList, object : JoinStringUtils.AppendCallbackAdapter<BaseClass>("、") {
            // Each class is shown as name(fraction 分), joined with 、; for example, classes A with
            // 60 and B with 80 give A(60分)、B(80分).
            override fun getString(item: BaseClass): String = String.format(Locale.getDefault(), "%s(%d%s)", item?.tempName, item?.fraction, "分")
        })
        mView?.setWorkTargetStr(str)
    }

    private fun loadSaveClass(classIds: List<SaveClass>) {
        // On success, a result that is not an ArrayList is treated as empty; the targets are
        // applied first, then the submit status is reset. On failure, only a message is shown.
        autoRequest(model.loadClass(classIds,
                true),
                Consumer {
                    setWorkTarget(it as? ArrayList<BaseClass> ?: ArrayList())
                    mView?.resetSubmitStatus()
                },
                Consumer<Throwable> {
                    MessageHelper.showMessage("自动填充 上一次布置信息 失败")
                }

        )
    }

    private fun getOpenTime(def: Long): Long {
        // An unset open time falls back to def.
        return taskReleaseInputDTO.openTime ?: def
    }

    val taskDTO: TaskReleaseInputDTO
        get() = taskReleaseInputDTO

    val classInfoArrayList: ArrayList<BaseClass>
        get() = classInfoList


    fun setEndTime(endTime: Long, date: Date?) {
        taskDTO.endTime = endTime
        // The saved submit time is the date's millis when a date is given; otherwise it is the raw
        // endTime value.
        this.settingSaveBean.setSubmitTime(date?.time ?: endTime)
    }

    private val endTime: Long
        get() {
            // taskDTO.endTime is read as a day offset from now; for example, 3 gives the time
            // three days from the current moment, in millis.
            return DateTime().plusDays(taskDTO.endTime.toInt()).millis
        }

    fun checkedOpenTime(time: Long): String? {
        // Returns the error text when the open time's day is later than the end day, and null
        // otherwise.
        return if (DateUtils.compareDay(time, endTime) > 0) {
            "作业开启时间不能晚于上交时间"
        } else null
    }

    override fun submitHomeWork(isHighLevelMode: Boolean) {
        val now = System.currentTimeMillis()

        // An unset open time defaults to now and so is cleared too; only a future open time is
        // kept.
        if (getOpenTime(now) <= now) {
            taskReleaseInputDTO.openTime = null
        }

        if (taskReleaseInputDTO.autoExcellent == 1) {
            // When auto-excellent is on and neither threshold was set, the excellent score
            // defaults to 80.
            if (taskReleaseInputDTO.excellentScore == null && taskReleaseInputDTO.increaseScore == null) {
                taskReleaseInputDTO.excellentScore = 80
                taskReleaseInputDTO.increaseScore = null
            }
        }

        // Book type 0 stops the submission and re-enables the submit button.
        if (taskReleaseInputDTO.bookType == 0) {
            MessageHelper.showToast("书本栏目信息异常,请进入书城刷新后再试")
            mView?.resetSubmit()
            return
        }

        // In high-level mode without advance mode, only the first volume is sent; for example,
        // [follow, test] becomes [follow].
        if (!taskReleaseInputDTO.isAdvanceMode && isHighLevelMode) {
            var jobVolumeDTOList: List<JobVolumeDTO> = taskReleaseInputDTO.jobVolume ?: ArrayList()
            if (jobVolumeDTOList.size > 0) {
                jobVolumeDTOList = arrayListOf(jobVolumeDTOList.first())
                taskReleaseInputDTO.jobVolume = jobVolumeDTOList
            }
        }

        model.submitHomework(this.taskReleaseInputDTO, object : BaseRequestCallBack<String>() {
            override fun success(s: String?) {

                // Posts the finish event and saves the settings before closing the current
                // activity.
                EventBus.getDefault().post(FinishActivityEvent())
                MessageHelper.showToast("布置成功")
                saveSetting()
                AppUtils.killCurrentActivity()
            }

            override fun failed(code: Int, msg: String?, isBusinessError: Boolean, errorInfo: ErrorInfo?) {
                // The request keeps the earlier changes (a cleared open time, a shortened volume
                // list); resetSubmit lets the user try again.
                super.failed(code, msg, isBusinessError, errorInfo)
                MessageHelper.showMessage(code, msg, isBusinessError, errorInfo)
                mView?.resetSubmit()
            }
        })
    }

    private fun saveSetting() {
        val taskDTO = this.taskDTO
        val settingSaveBean = this.settingSaveBean

        // The excellent and increase scores are saved only when excellence is on, and the test
        // score only when a test is required; the other fields are always copied.
        if (taskDTO.isExcellent) {
            settingSaveBean.setExcellentScore(taskDTO.excellentScore)
            settingSaveBean.setIncreaseScore(taskDTO.increaseScore)
        }

        settingSaveBean.setCount(taskDTO.testPass)
        if (taskDTO.isTestRequire) {
            settingSaveBean.setTestScore(taskDTO.testScore)
        }
        settingSaveBean.setShowAnswer(taskDTO.showAnswer)
        settingSaveBean.setAdvancedMode(taskDTO.advancedMode)
        settingSaveBean.setRateTime(taskDTO.rateTime)

        // A save failure only shows a message; the homework has already been submitted.
        try {
            workSettingSaveModel.saveSetting(true, settingSaveBean)
        } catch (e: Exception) {
            MessageHelper.showMessage("自动保存作业设置失败")
        }
    }

    private fun getSubmitContent(list: List<JobVolumeDTO>): String {
        // Removes duplicate content, keeping the first occurrence in order; for example, contents
        // a, b, a join to "a,b".
        val tempSet = HashSet<String>()
        val jobVolumeUnionList: MutableList<JobVolumeDTO> = ArrayList()
        var jobVolumeDTO: JobVolumeDTO
        for (`object` in list) {
            jobVolumeDTO = `object`
            if (tempSet.add(jobVolumeDTO.content)) {
                jobVolumeUnionList.add(jobVolumeDTO)
            }
        }
        return JointHelper.append(jobVolumeUnionList, object : JointHelper.AppendCallbackAdapter<JobVolumeDTO>(",") {
            override fun getString(item: JobVolumeDTO): String = item.content
        })
    }
}
