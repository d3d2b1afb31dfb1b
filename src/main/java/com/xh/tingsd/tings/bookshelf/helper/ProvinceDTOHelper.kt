/*
 * Exposes an area, grade and term lookup that returns null in every case.
 */
package com.xh.tingsd.tings.bookshelf.helper

import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo

object ProvinceDTOHelper {

    fun findAreaTermSectionInfoByAreaCode(): AreaTermSectionInfo? {
        return null
    }
}
