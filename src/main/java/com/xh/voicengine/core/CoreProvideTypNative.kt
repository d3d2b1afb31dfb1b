package com.xh.voicengine.core

/**
 * 评测类型:本地
 */
class CoreProvideTypNative: CoreProvideType("native") {

}
