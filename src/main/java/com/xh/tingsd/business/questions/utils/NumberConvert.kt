package com.xh.tingsd.business.questions.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 保留一位小数（四舍五入），如 2.45 -> 2.5、3.0 -> 3.0
 */
fun Float.numberConvertOnePoint(): Float {
    return BigDecimal(this.toString()).setScale(1, RoundingMode.HALF_UP).toFloat()
}

/**
 * 保留一位小数（四舍五入）
 */
@JvmName("numberConvertOnePointOf")
fun numberConvertOnePoint(value: Float): Float = value.numberConvertOnePoint()
