/*
 * Spells a positive Int in Chinese numerals.
 */
package com.xh.tingsd.commoncore.util

object NumberUtil {

    @JvmStatic
    fun toCH(number : Int) : String{

        val cnArr = arrayOf("零","一","二","三","四","五","六","七","八","九")
        val unitArr = arrayOf("","十","百","千","万","十","百","千","亿","十","百","千")

        var result = ""
        var m = number
        var cur = 0
        while (m > 0){
            val remainder = m%10
            // Each digit gets its place unit, building from the right, so 105 first becomes 一百零十五.
            result = cnArr[remainder].plus(unitArr[cur]).plus(result)
            m/=10
            cur++
        }

        // The number 10 becomes 一十零 and then 十零; the trailing 零 is removed later, leaving 十.
        if(result.startsWith("一十")){
            result = result.substring(1)
        }

        // Turns 一百零十五 into 一百零五. Zero and negative input never enter the loop and return "".
        result = Regex("零[千百十]").replace(result, "零")

        result = Regex("零+万").replace(result, "万")

        result = Regex("零+亿").replace(result, "亿")

        result =  Regex("亿万").replace(result, "亿零")


        result =  Regex("零+").replace(result, "零")

        result =  Regex("零$").replace(result, "")

        return result
    }
}
