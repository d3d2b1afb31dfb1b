/*
 * Gives the base database service the word detail DAO and adds lookups of many words at once,
 * matched exactly on the Word column.
 */
package com.xh.tingsd.resourcebasic.db.service

import com.xh.tingsd.commoncore.db.BaseDBService
import com.xh.tingsd.resourcebasic.db.DBManager
import com.xh.tingsd.resourcebasic.entity.WordDetailEntity
import com.xh.tingsd.resourcebasic.gen.WordDetailEntityDao
import io.reactivex.Single
import org.greenrobot.greendao.AbstractDao

class WordDetailService : BaseDBService<WordDetailEntity, String>() {

    override fun getDao(): AbstractDao<WordDetailEntity, String>? = DBManager
        .get()
        .daoSession
        ?.wordDetailEntityDao

    fun search(wordList: List<String>): List<WordDetailEntity> {
        // Any failure, including a null query builder hitting !!, becomes an empty list rather
        // than an exception.
        return runCatching {
            queryBuilder()!!
                .where(WordDetailEntityDao.Properties.Word.`in`(wordList))
                .list()
        }.getOrDefault(arrayListOf())
    }

    fun searchRx(wordList: List<String>): Single<List<WordDetailEntity>> {
        // The query runs immediately on the calling thread when searchRx is called, not when the
        // Single is subscribed.
        return Single.just(search(wordList))
    }
}
