/*
 * Drives a screen that analyses oral homework results and turns selected rows into a personalised
 * follow-up assignment. bindData must run first: it stores the homework and task object, builds
 * the filter param and tells the view whether assigning is allowed. loadData and lookItemDetail
 * then fetch through the model using that shared state. onAssign builds a TaskDifficultPushParam
 * and, depending on the homework kind, converts the selected rows into word or sentence DTOs
 * before handing them to the view. When required state is missing, the two check helpers close the
 * view instead of running.
 */
package com.xh.module.checkhomework.presenter

import com.xh.library.data.bean.TaskObjectDTO
import com.xh.module.checkhomework.contract.OralAnalyzeDetailContract
import com.xh.module.checkhomework.model.OralAnalyzeDetailModel
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO
import com.xh.module.checkhomework.net.dto.OralAnalysisOutputDTO
import com.xh.module.checkhomework.net.params.DifficultSentenceDetailSearchParam
import com.xh.module.checkhomework.net.params.OralAnalysisParam
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam
import com.xh.module_base.bean.HomeWork
import com.xh.module_base.helper.MessageHelper
import com.xh.tingsd.commoncore.base.BasePresenter
import io.reactivex.Single

class OralAnalysisPresenter: BasePresenter<OralAnalyzeDetailContract.View>(), OralAnalyzeDetailContract.Presenter {

    /**
     * Created on first access, so the model is built only when a request is actually made.
     */
    val model: OralAnalyzeDetailContract.Model by lazy { OralAnalyzeDetailModel() }

    private var homeWork: HomeWork? = null//作业对象
    private var param: OralAnalysisParam? = null //筛选接口参数
    private var taskObjectDTO: TaskObjectDTO? = null
    /**
     * Passed unchanged to model.loadData on every load; defaults to 1 unless the caller sets it.
     */
    var itemType = 1//标识页面进入参数

    override fun bindData(homeWork: HomeWork?, taskObjectDTO: TaskObjectDTO?){
        this.homeWork = homeWork
        this.taskObjectDTO = taskObjectDTO
        // The block runs only when both bound values are non-null; otherwise the view is killed
        // and param stays null, so a later loadData also kills the view.
        check{ homeWork, taskObjectDTO ->
            param =  OralAnalysisParam(taskId = homeWork.taskId?:"",groupId = taskObjectDTO.groupId)
            // Assigning is offered only for non-paragraph tasks whose difficult value is exactly
            // 2.
            val canAssign = !homeWork.isParagraphTask && homeWork.difficult == 2
            mView?.initDataSuccess(canAssign,taskObjectDTO.minScore)
        }
    }

    override fun loadData() {
        // Relies on param having been built by bindData.
        check{param ->

            autoRequestNoLoading(
                model.loadData( param,itemType),
                onSuccess = {mView?.loadDataSuccess(it)},
                doFinally = {mView?.loadDataFinish()}
            )
        }
    }

    override fun lookItemDetail(item: OralAnalysisOutputDTO) {
        val param = DifficultSentenceDetailSearchParam(homeWork?.taskId?:"")
        // questionId takes precedence; word is sent only when questionId is null or blank.
        if(!item.questionId.isNullOrBlank()){
            param.questionId = item.questionId
        }else{
            param.word = item.word
        }
        param.userIds = item.allUserIds
        autoRequest(
            model.loadDifficultSentenceDetail( param),
            onSuccess = {
                mView?.loadItemDataSuccess(item,it)
            }
        )
    }

    override fun onAssign(data: List<OralAnalysisOutputDTO>) {
        // The returned 1 only gives the Single a non-null value; the real work is the side effects
        // of onAssignReal.
        autoRequest(Single.fromCallable {
            onAssignReal(data)
            1
        })
    }

    private fun onAssignReal(data: List<OralAnalysisOutputDTO>){
        if(data.isNotEmpty()){
            check{ homeWork,taskObjectDTO ->
                val param = TaskDifficultPushParam(homeWork.bookId,homeWork.bookType,homeWork.taskId)
                param.title = homeWork.title
                // Example: minScore 80 gives 75, while minScore 32 gives 27, which is raised to
                // the floor of 30.
                param.ccMinScore = (taskObjectDTO.minScore-5).coerceAtLeast(30)
                // Default difficulty is 1; word tasks overwrite it with 4. Word tasks are tested
                // before sentence tasks, so a homework flagged as both takes the word path.
                param.setDifficult(1)
                when {

                    homeWork.isWordTask -> {
                        param.setDifficult(4)
                        assignWord(param,data)
                    }

                    homeWork.isSentenceTask -> {
                        assignSentence(param,data)
                    }

                    else -> {
                        //暂不支持的布置
                        MessageHelper.showToast("暂不支持此布置")
                }
                }
            }
        }else{
            MessageHelper.showToast("当前数据为空，无法个性化布置")
        }
    }

    /**
     * 生词布置
     */
    private fun assignWord(param: TaskDifficultPushParam, data: List<OralAnalysisOutputDTO>){
        param.setTaskType(1300)
        val result = mutableListOf<DifficultWordOutputDTO>()
        val oov = mutableListOf<String>()
        // Rows with a contentBean become word DTOs, rows without one but with a non-blank word go
        // to oov, and rows with neither are dropped.
        data.forEach {dto ->
            val content = dto.contentBean
            if(content!=null){
                result.add(DifficultWordOutputDTO().also{
                    it.index = dto.index
                    it.difficultWord = content.content
                    it.noStandardNum = dto.userIds.size
                    it.questionId = dto.questionId
                    it.catalogId = dto.catalogId
                    it.parentId = dto.parentId
                    // Each word gets exactly one group, id 0, holding all of the row's userIds, so
                    // noStandardNum equals that group's student count.
                    it.classInfos = arrayListOf(
                        DifficultWordOutputDTO.ClassInfosBean().also{inner ->
                            inner.groupId = 0
                            inner.groupName = "提升组"
                            inner.studentInfos = dto.userIds.map {userId ->
                                DifficultWordOutputDTO.ClassInfosBean.StudentInfosBean().also{stu ->
                                    stu.userId = userId
                                    stu.userName = "学生"
                                }
                            }
                        }
                    )
                })
            }else if(!dto.word.isNullOrBlank()){
                oov.add(dto.word)
            }
        }

        // The catalog id comes from the first converted word; if nothing was converted, it is left
        // unset.
        result.firstOrNull()?.run {
            param.setCatalogId(catalogId)
        }

        mView?.goAssignWord(param,result,oov)
    }

    /**
     * 难句布置
     */
    private fun assignSentence(param: TaskDifficultPushParam, data: List<OralAnalysisOutputDTO>){
        // Example: 5 rows with 3 passing canAssign shows the filtered notice and sends 3 DTOs; 0
        // passing shows the error and stops.
        val suitList = data.filter {
            it.canAssign()
        }
        if(suitList.isEmpty()){
            MessageHelper.showToast("题目数据异常，请联系示例老师解决")
            return
        }else if(data.size != suitList.size){
            MessageHelper.showToast("已自动过滤异常题目。")
        }
        param.setTaskType(1100)
        val result = suitList.map {dto ->
            DifficultSentenceOutputDTO().also {
                it.index = dto.index
                it.questionId = dto.questionId
                it.catalogId = dto.catalogId
                it.parentId = dto.parentId

                it.averageScore = dto.averageScore.toInt()
                it.noStandardNum = dto.userIds.size
                it.userIds = dto.userIds
                it.question = dto.question
            }
        }
        // The catalog id is read from the first row of the unfiltered data list.
        data.firstOrNull()?.run {
            param.setCatalogId(catalogId)
        }
        mView?.goAssignSentence(param,result)
    }

    /**
     * Guards the homework and task object stored by bindData; on a missing value the view is
     * closed with a message instead of running the block.
     */
    private fun check(block:(HomeWork, TaskObjectDTO)->Unit){
        val homeWork = this.homeWork
        val tdo = this.taskObjectDTO
        if(homeWork==null || tdo == null){
            mView?.killSelf("缺少必要参数")
        }else{
            block.invoke(homeWork,tdo)
        }
    }

    /**
     * Same guard for the filter param, which exists only after a successful bindData.
     */
    private fun check(block:(OralAnalysisParam)->Unit){
        val param = this.param
        if(param==null){
            mView?.killSelf("缺少必要参数")
        }else{
            block.invoke(param)
        }
    }
}
