/*
 * Network request parameter with a type that defaults to 1, plus an optional school id and
 * division code.
 */
package com.xh.tingsd.tings.bookshelf.net.param

data class BookTemplateParam(val type:Int = 1, val schoolId: Long? = null,val divisionCode: String? = null)
