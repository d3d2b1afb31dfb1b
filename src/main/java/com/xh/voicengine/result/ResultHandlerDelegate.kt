package com.xh.voicengine.result

/**
 * 语音结果处理的委托类
 */
class ResultHandlerDelegate(resultHandler: IResultHandler) : IResultHandler by resultHandler
