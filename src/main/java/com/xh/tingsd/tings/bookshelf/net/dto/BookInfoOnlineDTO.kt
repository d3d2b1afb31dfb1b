/*
 * Carries a book's online state; onLine() is true only when onlineType equals 1.
 */
package com.xh.tingsd.tings.bookshelf.net.dto

data class BookInfoOnlineDTO(val bookId: String? = null,val onlineType: Int, val packageName: String? = null) {
    fun onLine(): Boolean = 1 == onlineType
}
