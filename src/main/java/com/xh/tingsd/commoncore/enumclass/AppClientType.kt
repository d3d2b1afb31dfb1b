/*
 * Two client kinds, each pairing a numeric id with a Chinese display name.
 */
package com.xh.tingsd.commoncore.enumclass

/**
 * @desc APP客户端类型
 */
enum class AppClientType(val typeId: Int, val typeName: String) {
    TEACHER(1, "老师端"),
    STUDENT(2, "学生端")
}
