/*
 * Gives VersionDao the BaseService operations; the body is empty, so it adds nothing beyond mDao.
 */
package com.xh.tingsd.resource.bookcontent.db.service

import com.xh.tingsd.resource.bookcontent.db.BaseService
import com.xh.tingsd.resource.bookcontent.entity.Version
import com.xh.tingsd.resource.bookcontent.gen.VersionDao

class VersionService(var mDao: VersionDao) : BaseService<Version, Void>(mDao) {

}
