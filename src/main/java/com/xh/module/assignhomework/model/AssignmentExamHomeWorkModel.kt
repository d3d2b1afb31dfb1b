/*
 * Supplies test homework data by calling other parts of the app. Questions come from the
 * module_bookshelf component through CC, books from BookHelper, and the publish check from
 * ExamApi. loadCatalogs turns each CatalogMenu into a Catalogs entry on the io scheduler: it
 * fetches the questions, marks the entry and its questions selected, and drops entries without
 * questions. When the first question has sons, that question becomes the entry's header question
 * and its sons become the list. Its role and explanation then set the rolePlay and translate
 * flags.
 */
package com.xh.module.assignhomework.model

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.xh.book.entity.Book
import com.xh.library.data.bean.question.Catalogs
import com.xh.library.data.bean.question.Questions
import com.xh.module.assignhomework.contract.AssignmentExamHomeWorkContract
import com.xh.module.assignhomework.net.api.ExamApi
import com.xh.module.assignhomework.net.params.ExamCheckPushParam
import com.xh.module_base.helper.book.BookHelper
import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.commoncore.exception.CheckException
import com.xh.tingsd.resource.bookcontent.entity.Catalog

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AssignmentExamHomeWorkModel : AssignmentExamHomeWorkContract.Model {
    /**
     * The CC call runs synchronously on the caller's thread. A failed result is not reported, so
     * the caller gets an empty list instead of an error.
     */
    override fun getQuestions(book: Book, c: Catalog): List<Questions> {
        val questions: MutableList<Questions> = ArrayList()
        val result : CCResult= CC.obtainBuilder("module_bookshelf")
                .setActionName("getQuestions")
                .addParam("bookId",book.bookId)
                .addParam("bookName",book.bookName)
                .addParam("catalogId",c.id)
                .addParam("catalogName",c.name)
                .build()
                .call()
        if (result.isSuccess) {
            val list = result.getDataItemWithNoKey<List<Questions>>()
            questions.addAll(list)
        }
        return questions
    }

    /**
     * A null book fails the Single with a CheckException saying the book does not exist, before
     * any CC call. Otherwise the blocking lookup runs on the io scheduler.
     */
    override fun getQuestionsIo(book: Book?, c: Catalog): Single<List<Questions>> {
        return Single
            .fromCallable {
                if (book == null) {
                    throw CheckException("书本不存在")
                }
                getQuestions(book,c)
            }
            .subscribeOn(Schedulers.io())
    }

    override fun getBook(bookId: String): Single<Book> {
        return BookHelper.getLocalBookRx(bookId)
    }

    override fun checkExamPush(): Single<Boolean> {
        return ExamApi.checkedExam(ExamCheckPushParam())
            .map {
                // Only the exact string "1" counts as allowed; any other response maps to false.
                it == "1"
            }
    }


    /**
     * Menus keep their input order, and any menu whose question list comes back empty is filtered
     * out. A book where every menu is empty gives an empty list, not an error.
     */
    override fun loadCatalogs(book: Book, data: List<CatalogMenu>): Single<List<Catalogs>> {
        return Observable.fromIterable(data)
                .map { catalogMenu: CatalogMenu -> loadItemCatalogs(book, catalogMenu) }
                .filter { catalogs: Catalogs -> catalogs.questions.isNotEmpty() }
                .toList()
                .subscribeOn(Schedulers.io())
    }

    private fun loadItemCatalogs(book: Book, catalogMenu: CatalogMenu): Catalogs {
        val catalogs = Catalogs()
        val catalog = catalogMenu.catalog
        catalogs.catalog = convert(catalog)
        catalogs.menuIndex = catalogMenu.menuIndex
        // A missing parent gives an empty prefix but keeps the space. For example, parent "Unit 1"
        // with catalog "Lesson 2" gives "Unit 1 Lesson 2", while no parent gives " Lesson 2".
        catalogs.name = "${catalogMenu.parent?.name ?: ""} ${catalog.name}"
        catalogs.isSelected = true
        appendQuestion(book, catalog, catalogs)
        return catalogs
    }

    /**
     * Copies the fields one by one into the library's question Catalog type, passed by position in
     * that constructor's order.
     */
    private fun convert(catalog: Catalog): com.xh.library.data.entity.question.Catalog {
        return com.xh.library.data.entity.question.Catalog(catalog.id, catalog.bookId, catalog.index, catalog.name, catalog.count, catalog.deleteType, catalog.parentId, catalog.codes, catalog.total)
    }

    private fun appendQuestion(book: Book, catalog: Catalog, catalogs: Catalogs) {
        var questions = getQuestions(book, catalog)
        val first = questions.getOrNull(0)
        val question = first?.question
        // Only the first question is checked; when it has sons, the other top-level questions are
        // dropped and its sons replace the whole list.
        if (first?.haveSons() == true && question != null) {
            catalogs.question = question
            questions = first.sons
            val role = question.role
            // Both flags use 1 for present and 2 for absent. For example, a null or empty role
            // gives rolePlay 2, and any non-empty role gives 1.
            catalogs.rolePlay = if (role.isNullOrEmpty()) 2 else 1
            val explainContent = question.explainContent
            catalogs.translate = if (explainContent.isNullOrEmpty()) 2 else 1
        }
        // Without sons, the fetched list is used as is, and every question in the final list is
        // marked selected.
        catalogs.questions =  questions
        catalogs.questions?.forEach {
            it.isSelect = true
        }

    }
}
