/*
 * Event carrying a tab action, which defaults to load; isLoad is true only for ACTION_LOAD.
 */
package com.xh.tingsd.tings.bookshelf.data.event

/*
* description: 书架Tab切换
*/
data class BookSelfTabEvent(val action:Int = 1) {
    companion object{
        const val ACTION_CANCEL = 0
        const val ACTION_LOAD = 1
    }

    fun isLoad() : Boolean{
        return ACTION_LOAD == action
    }
}
