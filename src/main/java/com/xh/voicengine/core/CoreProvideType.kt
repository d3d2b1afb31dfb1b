package com.xh.voicengine.core

/**
 * 评测类型
 */
sealed class CoreProvideType(val value: String) {

}
