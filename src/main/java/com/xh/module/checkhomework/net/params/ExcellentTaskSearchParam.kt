/*
 * Request body that identifies one task by its id for a search.
 */
package com.xh.module.checkhomework.net.params

data class ExcellentTaskSearchParam(
    val taskId:String
)
