/*
 * Lets a caller switch the main assignment screen to a page by position.
 */
package com.xh.module.assignhomework.controller

interface AssignmentHomeMainController {
    fun selectPage(position:Int)
}
