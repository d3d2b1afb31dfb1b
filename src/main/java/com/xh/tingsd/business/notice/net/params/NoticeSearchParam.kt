/*
 * Network request parameter carrying a timeVersion, which defaults to zero.
 */
package com.xh.tingsd.business.notice.net.params

import com.xh.tingsd.commoncore.http.base.NetParam

data class NoticeSearchParam(
    var timeVersion: Long = 0
) : NetParam
