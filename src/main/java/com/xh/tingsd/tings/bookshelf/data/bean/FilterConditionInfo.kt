/*
 * Immutable filter option pairing an id and title with a checked flag.
 */
package com.xh.tingsd.tings.bookshelf.data.bean

data class FilterConditionInfo(val id:Int,val title:String,val isCheck:Boolean)
