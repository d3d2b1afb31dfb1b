/*
 * Resolves the effective maximum recording time. A non-positive request is replaced with 15. The
 * request is then routed by engine type to that engine's cap implementation through
 * MaxRecoderCalcDelegate, and the result is logged.
 */
package com.xh.voicengine.utils

/**
 * 最大评测时长计算
 *
 */
object MaxRecoderCalc {


    /**
     * 根据引擎计算出实际的最大评测时间，取引擎上限与传入时间中的较小值
     */
    @JvmStatic
    fun calc(engineType: Int, coreType: Int, maxRecorderTime: Int): Int {
        var maxRecorderTime = maxRecorderTime
        //不符合规则时，重置maxRecorderTime，赋予默认值
        if (maxRecorderTime <= 0) {
            LogUtil.d(
                "\u4f20\u5165\u7684\u8bc4\u6d4b\u5f55\u97f3\u65f6\u957f\u5f02\u5e38" + maxRecorderTime + ",\u91cd\u7f6e\u4e3a\u9ed8\u8ba4\u503c(15s)"
            )
            // For example, 0 or -5 becomes 15, which passes unchanged through the SSoundCalcImpl
            // and ChivoxCalcImpl caps because all of those caps are at least 38.
            maxRecorderTime = 15
        }

        val result : Int = when(engineType){
            1 ->{
                MaxRecoderCalcDelegate(
                    SSoundCalcImpl()
                ).calc(coreType,maxRecorderTime)
            }
            2->{
                MaxRecoderCalcDelegate(XFYunCalcImpl()).calc(coreType, maxRecorderTime)
            }
            3 ->{
                MaxRecoderCalcDelegate(ChivoxCalcImpl()).calc(coreType, maxRecorderTime)
            }
            else ->{
                // An unknown engine gets a fixed 60, and both the request and the core type are
                // ignored.
                60
            }
        }

        LogUtil.d("\u6700\u5927\u8bc4\u6d4b\u65f6\u957f\u8ba1\u7b97\u5b8c\u6210:" + result + " \u79d2")
        return result
    }


}
