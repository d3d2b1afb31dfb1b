/*
 * Keeps the app's current school stage, stored through BookSelfDataHelper as the grade, and
 * changes it either locally or after a server call. A stage change runs in a fixed order: the
 * stage is saved, GsonUtils is switched to that stage's category, and then an AppStageChangeEvent
 * is posted. changeGradeFromNet only runs that sequence once the POST to the user's grade endpoint
 * succeeds.
 */
package com.xh.module_base.helper

import com.xh.module_base.base.BasePresenter
import com.xh.module_base.util.GsonUtils
import com.xh.module_base.util.UserInfoUtil
import com.xh.tingsd.commoncore.help.EventBusHelper
import com.xh.tingsd.commoncore.http.base.HTTPRequest
import com.xh.tingsd.tings.bookshelf.helper.BookSelfDataHelper
import io.reactivex.Single
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmStatic

object AppStageTypeHelper {

    /**
     * 保存当前阶段
     */
     @JvmStatic
     fun saveStage(stage: Int) {
        BookSelfDataHelper.saveCurrentGrade(stage)
    }

    /**
     * 获取当前阶段
     */
    @JvmStatic
    fun getStage(): Int {
        // Whatever value was last saved; nothing here limits it to the values in getStageList.
        return BookSelfDataHelper.getCurrentGrade()
    }

    @JvmStatic
    fun getStageBean(): StageBean {
        val stage = getStage()
        // A stored value outside 1 to 3, such as 0 or 7, has no match, so it falls back to a
        // placeholder bean with type 0.
        return getStageList().firstOrNull { stage == it.stageType } ?: StageBean(0, "未知")
    }

    /**
     * 年级切换成功
     */
    @JvmStatic
    fun changeStage(bean: StageBean) {
        // The stage is saved before the event is posted, so subscribers that call getStage()
        // already read the new value.
        saveStage(bean.stageType)

        GsonUtils.getInstance().changeToCategory(bean.stageType)
        EventBusHelper.post(AppStageChangeEvent(bean))
    }

    @JvmStatic
    fun getStageList(): List<StageBean> = arrayListOf(StageBean(1, "小学"), StageBean(2, "初中"), StageBean(3, "高中"))

    /**
     * 切换年级
     */
    @JvmStatic
    fun changeGradeFromNet(bean: StageBean, p: BasePresenter<*>?, success: (StageBean) -> Unit) {
        // With a null presenter no request is sent and neither callback nor stage change happens.
        p?.autoRequest(changeGradeFromNet(bean.stageType),
                Consumer<String> {
                    // success runs before changeStage, so inside the callback getStage() still
                    // returns the previous stage.
                    success.invoke(bean)
                    changeStage(bean)
                })

    }

    data class AppStageChangeEvent(val bean: StageBean)
    data class StageBean(val stageType: Int, val name: String)

    private fun changeGradeFromNet(grade: Int): Single<String> {
        /**
         * The user id and the grade number are placed in the URL path; the response body is read
         * only as a String.
         */
        return HTTPRequest.sendPost("/api/v1/user/${UserInfoUtil.getId()}/grade/$grade")
                .send(String::class.java)
    }
}
