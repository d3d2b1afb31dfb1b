/*
 * Process-wide singleton that stores the context, initializes DBManager with the book database
 * path, and caches one BookContentWorker. The cached worker belongs to the most recently requested
 * book. init must run before of unless a context is passed explicitly.
 */
package com.xh.tingsd.resource.bookcontent

import android.content.Context
import com.xh.tingsd.resource.bookcontent.db.DBManager
import com.xh.tingsd.resource.bookcontent.work.BookContentWorker

class BookContentManager {
    companion object {
        /**
         * Synchronized lazy creation yields one instance even if get is first called concurrently.
         */
        private val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { BookContentManager() }
        @JvmStatic
        fun get() = instance
    }

    private var context: Context? = null

    fun init(context: Context, bookDbPath: String) {
        this.context = context

        DBManager.get().init(context, bookDbPath)
    }


    /**
     * 当前保持的worker，注意里面只保持着一个Worker
     */
    private var bookContentWorker: BookContentWorker? = null

    /**
     * 获取Worker
     */
    fun of(bookId: String, context: Context? = this.context) : BookContentWorker {
        // Throws when neither the argument nor init supplied a context.
        val ctx = context ?: throw IllegalArgumentException("context is null")
        //保持着一个worker
        bookContentWorker?.takeIf { it.bookId == bookId }?.let {
            return it
        }

        return BookContentWorker(ctx, bookId).also { bookContentWorker = it }
    }

    fun clearBookContentWorker() {
        // The next of call constructs a fresh worker.
        bookContentWorker = null
    }
}
