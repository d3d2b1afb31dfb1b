/*
 * Builds the question list for one catalog off the main thread. loadQuestion fetches questions
 * through a CC component call and keeps at most the first two. appendQuestion then drops entries
 * without sons, sets the translate and role-play flags, and builds absolute audio paths. It writes
 * the result back into the Catalogs it was given and returns that same instance.
 */
package com.xh.module_base.view.hear.model

import com.billy.cc.core.component.CC
import com.xh.book.entity.Book
import com.xh.library.data.bean.question.Catalogs
import com.xh.library.data.bean.question.Questions
import com.xh.module_base.util.FileUtils
import com.xh.module_base.view.hear.contract.HearCatalogSelectMainContract
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Description 目录选择model
 *
 */
class HearCatalogSelectMainModel : HearCatalogSelectMainContract.Model {

    override fun appendQuestion(book: Book, catalogs: Catalogs): Single<Catalogs> {
        // 在io线程执行
        return Single.fromCallable {
            // The filter runs after take(2), so the list can be shorter than two; if one of the
            // two fetched entries has no sons, only one remains.
            val list = loadQuestion(book, catalogs).filter { it.haveSons() }
            // 填充翻译权限、语音播放
            list.forEachIndexed { index, it ->
                // 目录的播放权限取第一个问题的
                if (index == 0) {
                    catalogs.translate = 2
                    catalogs.rolePlay = 2
                }
                it.question?.let { question ->
                    if (!question.localListeningUrl.isNullOrBlank())
                        // The full path is the book path, "/", the bookId and the url, joined
                        // directly with nothing added between the bookId and the url.
                        it.fullLocalListeningUrl = FileUtils.getBookPath() + "/" + book.bookId + question.localListeningUrl
                }
                it.sons?.forEachIndexed { index2, sub ->
                    sub.question?.let { q ->
                        if (index2 == 0) {
                            // 问题列表权限取子问题的
                            it.translatePlay = q.haveTranslation()
                            it.rolePlay = q.haveRolePlay()
                            // Only the first entry's first son decides the catalog-level flags: 1
                            // when the feature exists, 2 when it does not.
                            if (index == 0) {
                                catalogs.translate =
                                    if (q.haveTranslation()) 1 else 2
                                catalogs.rolePlay =
                                    if (q.haveRolePlay()) 1 else 2
                            }
                        }

                        if (!q.localListeningUrl.isNullOrBlank())
                            sub.fullLocalListeningUrl = FileUtils.getBookPath() + "/" + book.bookId + q.localListeningUrl
                    }
                }
            }

            catalogs.questionList = list
            // Clearing this flag makes the presenter pass the cached Catalogs straight to the view
            // next time instead of loading again.
            catalogs.isNeedLoadQuestion = false
            catalogs
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns an empty list when the component call fails, so appendQuestion then stores an empty
     * questionList.
     */
    private fun loadQuestion(book: Book, catalogs: Catalogs): ArrayList<Questions> {
        var list = ArrayList<Questions>()

        val result = CC.obtainBuilder("module_bookshelf")
            .setActionName("getQuestions")
            .addParam("bookId", book.bookId)
            .addParam("bookName", book.bookName)
            .addParam("catalogId", catalogs.catalog.id)
            .addParam("catalogName", catalogs.catalog.name)
            .build().call()
        if (result.isSuccess)
            list.addAll(result.getDataItemWithNoKey<Collection<Questions>>())

        val list2 = ArrayList<Questions>()
        list2.addAll(list.take(2))
        return list2
    }
}
