/*
 * Reads the QuestionProperty rows of one catalog through greenDAO, sorted by question index and
 * optionally filtered by deleteType.
 */
package com.xh.tingsd.resource.bookcontent.db.service

import com.xh.tingsd.resource.bookcontent.db.BaseService
import com.xh.tingsd.resource.bookcontent.entity.QuestionProperty
import com.xh.tingsd.resource.bookcontent.gen.QuestionPropertyDao

class QuestionPropertyService(var mDao: QuestionPropertyDao) : BaseService<QuestionProperty, Void>(mDao) {
    /**
     * Takes the first sorted row; an empty result makes [0] throw IndexOutOfBoundsException.
     */
    @JvmOverloads
    fun loadOne(catalogId: String, deleteType: Int? = 2) = loadAll(catalogId, deleteType)[0]

    @JvmOverloads
    fun loadAll(catalogId: String, deleteType: Int? = 2): List<QuestionProperty> {
        val queryBuilder = mDao.queryBuilder()
                .where(QuestionPropertyDao.Properties.CatalogId.eq(catalogId))
                //根据小题号进行排序
                .orderAsc(QuestionPropertyDao.Properties.QuestionIndex)
        // A null deleteType skips this filter, so rows of any deleteType match.
        if (null != deleteType) queryBuilder.where(QuestionPropertyDao.Properties.DeleteType.eq(deleteType))
        return queryBuilder.list()
    }
}
