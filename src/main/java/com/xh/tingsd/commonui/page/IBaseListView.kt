package com.xh.tingsd.commonui.page

import com.xh.xhcore.common.base.IBaseView
import java.util.ArrayList

/**
 * The turning callbacks carry a first-page flag, while the plain callbacks carry autoFinish to
 * control the refresh state.
 */
interface IBaseListView<M> : IBaseView {

    /**
     * 数据加载成功后反馈给上层
     *
     * @param list      数据集合
     * @param autoFinish  是否自动关闭 Refresh状态
     */
    fun dataLoadSuccess(list: ArrayList<M>, autoFinish: Boolean = true)

    /**
     * 翻页数据加载成功后反馈给上层
     *
     * @param list      数据集合
     * @param first   是否第一页
     */
    fun dataLoadTurningSuccess(list: ArrayList<M>, first: Boolean)

    /**
     * 数据加载失败后反馈给上层
     *
     * @param errorMsg  错误信息
     * @param autoFinish  是否自动关闭 Refresh状态
     */
    fun dataLoadFailure(errorMsg: String, autoFinish: Boolean = true)

    /**
     * 翻页数据加载失败后反馈给上层
     *
     * @param first   是否第一页
     */
    fun dataLoadTurningFailure(first: Boolean)
}
