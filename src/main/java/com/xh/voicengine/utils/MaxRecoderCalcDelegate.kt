/*
 * Forwards calc to the wrapped implementation through Kotlin class delegation and adds nothing of
 * its own.
 */
package com.xh.voicengine.utils

class MaxRecoderCalcDelegate(calc: IMaxRecoderCalc) : IMaxRecoderCalc by calc
