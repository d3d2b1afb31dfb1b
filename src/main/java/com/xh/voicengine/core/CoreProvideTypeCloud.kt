package com.xh.voicengine.core

/**
 * 评测类型:云端
 */
class CoreProvideTypeCloud : CoreProvideType(value = "cloud") {
}
