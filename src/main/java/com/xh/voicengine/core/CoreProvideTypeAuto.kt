package com.xh.voicengine.core

/**
 * 评测类型:自动
 */
class CoreProvideTypeAuto: CoreProvideType("auto"){

}
