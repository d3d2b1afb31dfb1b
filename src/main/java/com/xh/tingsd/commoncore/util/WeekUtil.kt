/*
 * Formats a list of weekday numbers 1..7 as Chinese weekday labels. Runs of consecutive days are
 * collapsed into a range. Single days stay separate. JoinStringUtils joins the pieces.
 */
package com.xh.tingsd.commoncore.util

object WeekUtil {

    /**
     * [data] --  1 -- 7 周数 数学
     * [continuityCount] -- 当超过几个就连接简写 exp: 3
     * [continuitySing] -- 每个持续几个连接符 exp: 至
     * [sign] -- 全部的连接符 exp: 、
     */
    @JvmStatic
    @JvmOverloads
    fun handleToString( data : List<Int> , continuityCount : Int = 3 , continuitySing : String = "至" , sign : String = "、"): String {

        // Duplicates and values outside 1..7 are dropped, and the rest is sorted, so
        // findContinuity sees strictly increasing values.
        val days = data.distinct().filter { it in 1..7 }.sorted()

        val size = days.size
        var index = 0
        val showList = arrayListOf<String>()
        while (index < size){

            val elem = days[index]
            val continuity = findContinuity(days,index)
            // With the defaults, [1,2,3,5] gives 周一至周三、周五. The run 1..3 has length 3 and is
            // collapsed, while 5 stands alone.
            if(continuity < continuityCount){

                showList.add(getDayOfWeekShow(elem))
            }else{

                showList.add(getDayOfWeekShow(elem) + continuitySing + getDayOfWeekShow(days[index+continuity-1]))

                // This skips to the run's last element; the ++index below then moves past it.
                index += (continuity - 1)
            }
            ++index
        }


        return JoinStringUtils.appendFromString(showList,sign)
    }

    /**
     * 计算连续个数
     */
    private fun findContinuity(data: List<Int>, startIndex: Int): Int {

        var cur =  data[startIndex]
        var res = 1
        for (index in startIndex + 1 until data.size){

            val next = data[index]
            // Any gap larger than one day ends the run. Because the values are distinct, each step
            // is at least 1.
            if(next - cur>1){
                break
            }
            res++
            cur = next
        }
        return res
    }


    fun getDayOfWeekShow(day : Int) : String{

        return when(day){
            1 -> "周一"
            2 -> "周二"
            3 -> "周三"
            4 -> "周四"
            5 -> "周五"
            6 -> "周六"
            else -> "周日"
        }
    }
}
