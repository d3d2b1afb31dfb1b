/*
 * Gives the shared base database service the province entity DAO, keyed by String, from the
 * DBManager session; it returns null while that session is null.
 */
package com.xh.tingsd.resourcebasic.db.service

import com.xh.tingsd.commoncore.db.BaseDBService
import com.xh.tingsd.resourcebasic.db.DBManager
import com.xh.tingsd.resourcebasic.entity.ProvincesEntity
import org.greenrobot.greendao.AbstractDao

class ProvincesService : BaseDBService<ProvincesEntity, String>() {

    override fun getDao(): AbstractDao<ProvincesEntity, String>? = DBManager
        .get()
        .daoSession
        ?.provincesEntityDao
}
