/*
 * Request body pairing a task id with a group id for the oral analysis query.
 */
package com.xh.module.checkhomework.net.params

data class OralAnalysisParam(
    val taskId:String,
    val groupId:Int,
)
