package com.xh.tingsd.bussiness.bookhelper.net

/**
 * 列表接口返回的数据结构：{"data":[...]}
 */
class PageResponse<T> {
    var data: List<T> = ArrayList()
}
