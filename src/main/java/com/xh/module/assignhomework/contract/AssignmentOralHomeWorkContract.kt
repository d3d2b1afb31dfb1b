/*
 * Declares the view and presenter contracts for the oral homework assignment page. The presenter
 * builds the task data from an optional OralAssignmentHomeWorkPageParam and restores the previous
 * arrangement with loadLastSubmitDataInfo. It records the chosen classes with setWorkTarget and
 * submits with submitHomeWork. The view answers with callbacks for the saved settings, upload
 * time, assign count, target text and role-play and translation visibility. It also shows errors
 * when there is no job volume or the volume cannot take this homework.
 */
package com.xh.module.assignhomework.contract

import com.xh.library.data.bean.BaseClass
import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean
import com.xh.module.assignhomework.param.OralAssignmentHomeWorkPageParam
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

/**
 * Desc：口语作业
 */
interface AssignmentOralHomeWorkContract {

    /**
     * loadSettingSuccess takes a nullable bean, so an implementation has to handle having no
     * earlier settings. resetSubmit and resetSubmitStatus carry the same description.
     * getScoreValue returns a String even though its comment speaks of whether the score is full.
     */
    interface View: IBaseView {
        /**
         * 通过传入内容显示页面内容
         */
        fun showContent(content:String)

        /**
         * 初始化加载上次安排作业的信息
         */
        fun loadSettingSuccess(info: HomeWorkSettingSaveBean?)

        /**
         * 重置提交状态
         */
        fun resetSubmit()

        /**
         * 重置提交状态
         */
        fun resetSubmitStatus()

        /**
         * 初始化上传时间
         */
        fun initUploadTimeView(time:Long)

        /**
         * 初始化布置次数
         */
        fun initAssignTimesView(selectValue:Int)

        /**
         * 获取当前得分是否是满分
         */
        fun getScoreValue():String




        /**
         * 设置作业对象
         */
        fun setWorkTargetStr(targetStr:String)

        /**
         * 初始化页面角色扮演与译文回放
         */
        fun initTransRolePlayUi(rolePlayVisible:Boolean,translationVisible:Boolean,highLevelMode:Boolean)

        /**
         * 展示高级模式提示
         */
        fun showHighLevelTips(tips:String)

        /**
         * 展示没有作业卷的错误提示
         */
        fun showNoJobVolumeMsg()

        /**
         * 作业卷不能分配此作业的错误提示
         */
        fun showJobVolumeErrorMsg()

        /**
         * 结束提交的显示状态
         */
        fun hideSubmit()

    }

    /**
     * submitHomeWork gets the high-level mode flag from its caller on each call instead of reading
     * it from stored state. initTaskDTO accepts null page data.
     */
    interface Presenter : IBasePresenter {
        /**
         * 初始化加载上次安排作业的信息
         */
        fun loadLastSubmitDataInfo()

        /**
         * 初始化本次作业数据
         */
        fun initTaskDTO(info:OralAssignmentHomeWorkPageParam?)

        /**
         * 设置作业对象
         */
        fun setWorkTarget(classInfoArrayList:ArrayList<BaseClass>)

        /**
         * 当前提交数据
         */
        fun submitHomeWork(isHighLevelMode:Boolean)
    }

}
