package com.xh.module.checkhomework.eventbus

/**
 * 改变成绩事件通知
 */
data class ChangeScoreEvent(val id: String, val score: Float)
