package com.xh.voicengine.core

import com.xh.voicengine.entity.StartObject

/**
 * 引擎
 */
interface IEngine {
    /**
     * 单次打分-开始录音
     */
    fun start(startParam: StartObject)

    /**
     * 单次打分-录音-停止
     */
    fun stop()

    /**
     * 单次打分-录音-取消
     * 取消不会出发结果回调
     * 记住所有属性:参数,回调
     */
    fun cancel()

    /**
     * 单次打分-录音-取消
     * 取消不会出发结果回调
     * disableCallback:为false时和[cancel]功能一致,
     * 为true时同时清除事件回调
     */
    fun cancel(disableCallback: Boolean)

    /**
     * 引擎初始化状态
     */
    fun initSuccessful(): Boolean

    /**
     * 音频回放
     */
    fun playback()

    /**
     * 设置事件回调
     */
    fun setCallback(callback: Callback?)

    /**
     * 销毁引擎
     */
    fun delete()
}
