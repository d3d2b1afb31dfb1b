/*
 * Holds one recorded event with chainable setters; the timestamp, its HH:mm:ss text and the user
 * id are captured when the object is built.
 */
package com.syvetia.analytics.bean

import com.syvetia.analytics.constant.EventConstant

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

class EventTable : Serializable {
    /**
     * 事件标识
     */
    var eventId: String? = null
        private set
    /**
     * 事件类型
     */
    var eventType: Int = 0
        private set
    /**
     * 事件时间戳
     */
    var timestamp: Long = System.currentTimeMillis()
        private set
    /**
     * label
     */
    var eventMessage: String? = null
        private set
    /**
     * 格式化后的时间
     */
    var formattedTime: String =SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(timestamp)
        private set
    /**
     * 用户ID
     */
    val userId:String = EventConstant.UUID

    fun setFormattedTime(formattedTime: String): EventTable {
        this.formattedTime = formattedTime
        return this
    }

    fun setEventId(eventId: String): EventTable {
        this.eventId = eventId
        return this
    }

    fun setEventType(eventType: Int): EventTable {
        this.eventType = eventType
        return this
    }

    fun setTimestamp(timestamp: Long): EventTable {
        this.timestamp = timestamp
        return this
    }

    fun setEventMessage(eventMessage: String): EventTable {
        this.eventMessage = eventMessage
        return this
    }



    /**
     * Gives the time and message inside corner brackets, for example 【10:15:02==>进入：MainActivity】.
     */
    override fun toString(): String {
        return "【$formattedTime" + "==>"  + eventMessage + "】"
    }
}
