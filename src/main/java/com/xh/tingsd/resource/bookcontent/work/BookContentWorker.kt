/*
 * Opens one book's content database through DBManager's per-book helper, keyed by bookId, and
 * wraps one DAO session in services for catalog, question-property and question data that are
 * built on demand. All three services share that session, so entities they load stay cached in it
 * until release. Callers get services through the getters and call release when finished.
 */
package com.xh.tingsd.resource.bookcontent.work

import android.content.Context

import com.xh.tingsd.resource.bookcontent.BookContentManager
import com.xh.tingsd.resource.bookcontent.db.DBManager
import com.xh.tingsd.resource.bookcontent.db.service.CatalogService
import com.xh.tingsd.resource.bookcontent.db.service.QuestionPropertyService
import com.xh.tingsd.resource.bookcontent.db.service.QuestionService
import com.xh.tingsd.resource.bookcontent.gen.DaoMaster
import com.xh.tingsd.resource.bookcontent.gen.DaoSession

class BookContentWorker(val context: Context, val bookId: String) {

    /**
     * Runs at construction, so creating a worker opens the book database right away.
     */
    private var daoMaster: DaoMaster = DaoMaster(DBManager.get().getDBOpenHelper(context, bookId).readableDb)
    private var daoSession: DaoSession = daoMaster.newSession()

    private var _catalogService: CatalogService? = null
    private var _questionPropretyService: QuestionPropertyService? = null
    private var _questionService: QuestionService? = null

    val catalogService: CatalogService
        get() {
            // Created on first access and reused after that; release sets it back to null.
            if (_catalogService == null) {
                _catalogService = CatalogService(daoSession.catalogDao)
            }
            return _catalogService!!
        }

    val questionPropretyService: QuestionPropertyService
        get() {
            if (_questionPropretyService == null) {
                _questionPropretyService = QuestionPropertyService(daoSession.questionPropertyDao)
            }
            return _questionPropretyService!!
        }

    val questionService: QuestionService
        get() {
            if (_questionService == null) {
                _questionService = QuestionService(daoSession.questionDao)
            }
            return _questionService!!
        }

    /**
     * Clears the session cache before closing the database, then drops the services and tells
     * BookContentManager to clear its worker; an exception at any step is caught and the remaining
     * steps do not run.
     */
    fun release() {
        try {
            daoSession.clear()
            daoMaster.database?.close()
            _catalogService = null
            _questionPropretyService = null
            _questionService = null
            BookContentManager.get().clearBookContentWorker()
        } catch (ex: Exception) {
        }
    }
}
