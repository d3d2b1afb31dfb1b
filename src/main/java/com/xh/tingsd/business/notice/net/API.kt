/*
 * Holds the relative path of the newest-notices endpoint, which cannot be reassigned from outside.
 */
package com.xh.tingsd.business.notice.net

object API {
    var GET_NOTICE_V2: String = "/api/v2/notice/newest"
        private set
}
