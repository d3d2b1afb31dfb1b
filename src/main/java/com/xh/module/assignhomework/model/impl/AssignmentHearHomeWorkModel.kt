/*
 * Supplies the data for picking listening catalog sections of a book and turns the picked sections
 * into ordered homework volume entries. loadData walks the book's three-level catalog tree on the
 * IO scheduler. It attaches each leaf to its parent child node and finds the part and child
 * positions of the leaf whose catalog id equals the book extra's lastCatalogId.
 * createAssignmentData then converts the selected Catalogs into JobVolumeDTO entries through
 * createJobVolumeDTO, throwing CustomException for empty or malformed selections. Assign counts
 * are delegated to a lazily built CatalogSelectMainModel.
 */
package com.xh.module.assignhomework.model.impl

import com.xh.book.entity.Book
import com.xh.library.data.DBFactory
import com.xh.library.data.SubjectDBUtil
import com.xh.library.data.bean.question.Catalogs
import com.xh.library.data.bean.question.JobVolumeDTO
import com.xh.library.data.bean.question.Questions
import com.xh.module.assignhomework.contract.AssignmentOralHomeWorkSelectContract
import com.xh.module.assignhomework.param.OralAssignmentHomeWorkPageParam
import com.xh.module_base.helper.QuestionHelper
import com.xh.module_base.helper.book.BookHelper
import com.xh.module_base.view.hear.params.HearCatalogSelectMainParam
import com.xh.tingsd.bussiness.bookhelper.model.CatalogSelectMainModel
import com.xh.tingsd.commoncore.exception.CustomException
import com.xh.tingsd.commoncore.help.DtoHelper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AssignmentHearHomeWorkModel : AssignmentOralHomeWorkSelectContract.Model {

    /**
     * Built on first use; within this class only loadAssignCountData uses it.
     */
    val model by lazy {
        CatalogSelectMainModel()
    }

    override fun getBook(bookId: String): Single<Book> {
        return BookHelper.getLocalBookRx(bookId)
    }

    /**
     * The tree walk is deferred until subscription and runs on the IO scheduler, so the catalog
     * and book-extra lookups stay off the subscriber's thread.
     */
    override fun loadData(book: Book): Single<HearCatalogSelectMainParam> {
        val single = Single.fromCallable {
            loadAllDataToParam(book)
        }.subscribeOn(Schedulers.io())
        return single
    }

    private fun loadAllDataToParam(book: Book): HearCatalogSelectMainParam {
        val bookId = book.bookId
        val service = SubjectDBUtil.getCatalogService(book.bookId)
        val firstCatalogData = service.catalogs
        val bookExtraService = DBFactory.getBookExtraService()
        val bookExtra = bookExtraService.getBookExtraOrDef(bookId)
        val lastCatalogId = bookExtra.lastCatalogId

        // Both stay 0 when no leaf matches lastCatalogId; if several leaves match, the last one
        // found wins.
        var selectPartIndex = 0
        var selectChildIndex = 0

        for ((index, part) in firstCatalogData.withIndex()) {
            for ((childIndex, child) in part.sons.withIndex()) {
                // tempIndex stores the child's position within its own part.
                child.tempIndex = childIndex
                for (item in child.sons) {
                    val catalog = item.catalog
                    if (catalog != null && catalog.id == lastCatalogId) {
                        selectPartIndex = index
                        selectChildIndex = childIndex
                    }
                    // Every leaf is attached as a sub-item of its child, whether or not it
                    // matched.
                    child.addSubItem(item)
                }
            }
        }
        return HearCatalogSelectMainParam(book, firstCatalogData, lastCatalogId, selectPartIndex, selectChildIndex)
    }

    override fun loadAssignCountData(bookId: String): Single<Map<String, Int>> {
        return model.loadAssignCountData(true, bookId)
    }


    override fun createAssignmentData(book: Book, selectCatalogs: List<Catalogs>): Single<OralAssignmentHomeWorkPageParam> {
        // Unlike loadData there is no subscribeOn, so this runs on whichever thread subscribes.
        val single = Single.fromCallable {
            val jobVolumeDTOS = mutableListOf<JobVolumeDTO>()
            if (selectCatalogs.isEmpty()) {
                throw CustomException("\u6240\u9009\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a")
            }
            // 是 true 说明只有选择一个小节
            val onlyOneCatalog = selectCatalogs.size == 1
            // Translate and role-play defaults are read only from the first selected catalog.
            var defIsTranslate = false
            var defIsRoleReply = false
            var isSelectOneSuitProblem = false
            // Used as orderNo and counted across all catalogs, so entries are numbered 0, 1, 2 in
            // the order they are added.
            var dataIndex = 0

            for ((index, catalog) in selectCatalogs.withIndex()) {
                if (index == 0) {
                    defIsTranslate = DtoHelper.toBoolean(catalog.translate)
                    defIsRoleReply = DtoHelper.toBoolean(catalog.rolePlay)
                }
                val catalogQuestions = catalog.questionList

                // Normally only the first root question of each catalog is assigned; a missing
                // root or one without a question aborts the whole build.
                val firstRootQuestionsItem = catalogQuestions.getOrNull(0)
                if (firstRootQuestionsItem == null || firstRootQuestionsItem.question == null) {
                    throw CustomException("\u6240\u9009\u5185\u5bb9\u9898\u76ee\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5")
                }

                jobVolumeDTOS.add(createJobVolumeDTO(book, catalog, firstRootQuestionsItem, dataIndex))
                dataIndex++
                // 只选了一个小节且第一道大题的子题全选时，第二道大题连同全部子题一起布置
                if (onlyOneCatalog) {
                    // The son list cannot be empty here, since createJobVolumeDTO has already
                    // required at least one selected son. Example: one catalog whose first root
                    // has every son selected gives entry 0 for that root, entry 1 for the second
                    // root, and isSelectOneSuitProblem true.
                    val allItemSelect = firstRootQuestionsItem.sons.all {
                        it.isSelect
                    }
                    if (allItemSelect) {
                        val secondRootQuestionsItem = catalogQuestions.getOrNull(1)
                        if (secondRootQuestionsItem != null) {
                            if (secondRootQuestionsItem.question == null) {
                                throw CustomException("\u6240\u9009\u5185\u5bb9\u9898\u76ee\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5")
                            }
                            // Every son of the second root is marked selected before the entry is
                            // built, so createJobVolumeDTO includes all of them; this changes the
                            // caller's Questions objects.
                            val allSon = secondRootQuestionsItem.sons.onEach {
                                it.isSelect = true
                            }
                            jobVolumeDTOS.add(createJobVolumeDTO(book, catalog, secondRootQuestionsItem, dataIndex))
                            isSelectOneSuitProblem = true
                            dataIndex++
                        }
                    }
                }
            }
            OralAssignmentHomeWorkPageParam(book, jobVolumeDTOS, defIsTranslate, defIsRoleReply, isSelectOneSuitProblem)
        }
        return single
    }

    private fun createJobVolumeDTO(
            book: Book,
            catalog: Catalogs,
            questions: Questions,
            orderNo: Int
    ): JobVolumeDTO {
        val questionIds = mutableListOf<String>()
        // The root question's id comes first, followed by the ids of the selected sons; a null id
        // is stored as an empty string.
        val question = questions.question?.id ?: ""
        questionIds.add(question)
        for (item in questions.sons) {
            if (item.isSelect) {
                val id = item.question?.id ?: ""
                questionIds.add(id)
            }
        }
        // Requires the root plus at least one selected son; a root whose three sons are all
        // unselected yields a size of 1 and throws.
        if (questionIds.size < 2) {
            throw CustomException("\u6240\u9009\u5185\u5bb9\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5")
        }
        // -1 is passed when the root question or its user type is missing.
        val taskType = QuestionHelper.getTaskTypeByOralUserType(questions.question?.questionUserType ?: -1)
        return JobVolumeDTO().apply {
            bookId = book.bookId
            this.orderNo = orderNo

            val catalogId = catalog.catalog?.id ?: ""
            this.catalogId = catalogId
            content = catalog.name
            this.questionId = questionIds
            arrangeNum = null
            this.rolePlay = DtoHelper.toInt(questions.isRolePlay)
            translation = DtoHelper.toInt(questions.isTranslatePlay)

            this.taskType = taskType
        }
    }

}
