/*
 * Joins list items into one string. append walks the list and asks a callback for each item's text
 * and for the separator after it. AppendCallbackAdapter supplies a fixed separator placed only
 * between items. appendFromString uses that adapter with items as they stand.
 */
package com.xh.tingsd.commoncore.util

object JoinStringUtils {


    @JvmStatic
    fun appendFromString( data : List<String>? , sign : String ) : String{

        return append(data, object : AppendCallbackAdapter<String>(sign){
            override fun getString(item: String): String {
                return item
            }
        })
    }


    /**
     * 供外部使用
     */
    @JvmStatic
    fun <T> append(data : List<T>? ,  callback : AppendCallback<T>? ) : String{


        // A null or empty list, or a null callback, gives an empty string.
        if(data.isNullOrEmpty() || callback == null) return  ""

        val size = data.size
        val builder = StringBuilder()
        data.forEachIndexed { index, item ->

            val joinSign = callback.getJoinSign(item, index, size)

            // The separator follows its item. With the adapter, ["a","b","c"] and "," give
            // "a,b,c", with nothing after the last item.
            builder.append(callback.getString(item))
                .append(joinSign)
        }

        return builder.toString()
    }


    /********************************************** model *************************************************/

    interface AppendCallback<T>{
        fun getString(item : T) : String?
        fun getJoinSign(item: T , index : Int , count : Int) : String
    }

    abstract class AppendCallbackAdapter<T>(private val sign : String) : AppendCallback<T>{
        override fun getJoinSign(item: T, index: Int, count: Int): String {

            // Only the item at index count-1 gets an empty separator.
            return if(index < count -1){
                sign
            }else{
                ""
            }
        }
    }
}
