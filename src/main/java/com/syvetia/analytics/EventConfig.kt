/*
 * Carries the settings EventService.init reads once: event recording, debug logging, and the user
 * id and directory used to name log files.
 */
package com.syvetia.analytics

class EventConfig {

    /**
     * 用户名至关重要，以用户名来区分Log文件个数，如果用户名是邮箱等带有格式符的文件请进行脱敏处理以避免输出日志文件名中出现无效格式
     */
    var userId:String?=null
    var eventFilePath:String?=null
    /**
     * true表示开启事件监控
     */
    var isEnableEventService = false
    /**
     * true表示开启Debug日志
     */
    var isDebugEnable = false


    /**
     * Null or empty strings make init keep the EventConstant defaults.
     */
    constructor(isEnableEventService:Boolean , isDebugEnable:Boolean, userId:String?,eventFilePath:String?){
        this.isEnableEventService = isEnableEventService
        this.isDebugEnable = isDebugEnable
        this.userId = userId
        this.eventFilePath = eventFilePath
    }
}
