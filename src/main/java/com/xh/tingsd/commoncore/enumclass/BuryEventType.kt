/*
 * Two tracking event kinds, each with a numeric id and a Chinese name; toString prints both
 * fields.
 */
package com.xh.tingsd.commoncore.enumclass

/**
 * @desc 埋点事件类型
 */
enum class BuryEventType(val typeId: Int, val typeName: String) {
    CLICK(1, "点击事件"),
    CUSTOM(2, "自定义事件");

    override fun toString(): String {
        return "BuryEventType(typeId=$typeId, typeName='$typeName')"
    }
}
