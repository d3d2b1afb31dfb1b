/*
 * Network request parameter that holds a list of book id strings.
 */
package com.xh.tingsd.tings.bookshelf.net.param

data class BookInfoOnlineParam(val bookIdList: List<String>)
