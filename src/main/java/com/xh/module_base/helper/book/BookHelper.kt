/*
 * Gathers static helpers for locating, checking and deleting books and for loading the
 * configuration table. Book lookups and checks go to the shelf helper and BookRxHelper. Deletion
 * runs in the background and drops errors. Template loading has two entry points, one by school
 * and one by region code. Each builds a request that loadTemplate hands to
 * BookTemplateHelper.autoLoad, together with three pieces: the local table query, a
 * DTO-to-Template converter, and a saver that replaces every stored row.
 */
package com.xh.module_base.helper.book

import com.xh.book.BookManager
import com.xh.book.BookRxHelper
import com.xh.book.entity.Book
import com.xh.library.data.DBFactory
import com.xh.library.data.entity.Template
import com.xh.module_base.constants.SubjectEnum
import com.xh.module_base.exception.BookNotFindException
import com.xh.module_base.util.FileUtils
import com.xh.module_base.util.UserEventUtil
import com.xh.module_base.util.UserInfoUtil
import com.xh.tingsd.commoncore.exception.CustomException
import com.xh.tingsd.tings.bookshelf.helper.BookHelper as ShelfBookHelper
import com.xh.tingsd.tings.bookshelf.helper.BookTemplateHelper
import com.xh.tingsd.tings.bookshelf.net.dto.BookTemplateDTO
import com.xh.xhcore.common.util.XHFileUtil
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object BookHelper {
    private val TAG = "BookHelper"
    @JvmStatic
    fun getBook(bookId: String?): Book? {
        return ShelfBookHelper.getBook(bookId)
    }
    @JvmStatic
    fun deleteBook(bookId: String?) {
        if (bookId != null) {
            // Deletion runs on the io scheduler and onErrorComplete drops any failure, so the
            // caller returns at once and never learns whether it worked; a null id does nothing.
            Completable.fromAction { BookManager.getInstance().bookHandler.deleteBook(bookId) }
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
        }
    }
    @JvmStatic
    fun getLocalBookRx(bookId: String?):Single<Book> {
        // Null, empty or whitespace-only ids, such as "  ", fail the Single with
        // BookNotFindException and never reach BookRxHelper.
        return if(null == bookId || bookId.isBlank()){
            Single.error(BookNotFindException.create(bookId))
        }else{
            BookRxHelper.getBookToUse(bookId)
        }
    }
    @JvmStatic
    fun getBookLocalDir(bookId: String): String {
        // The path is the book root plus the id, so id "b1" gives "<bookPath>/b1"; deleteBookFile
        // removes this same directory.
        return FileUtils.getBookPath() + "/" + bookId
    }

    @JvmStatic
    fun checkCanUse(book: Book): Single<Boolean> {
        return ShelfBookHelper.checkBookContinue(book)
    }
    @JvmStatic
    fun deleteBookFile(bookId: String): Boolean {
        return XHFileUtil.deleteDir(getBookLocalDir(bookId))
    }
    @JvmStatic
    fun getVideoLocalDir(bookId: String):String{
        return BookQuestionHelper.getVideoLocalDir(bookId)
    }
    /**
     * 删除题本讲解视频
     */
    @JvmStatic
    fun deleteVideoDir(bookId: String):Boolean{
        return BookQuestionHelper.deleteVideoDir(bookId)
    }

    /**
     * 加载配置表
     * @param school 学校id
     */
    @JvmStatic
    fun loadTemplateBySchool(school: Long?):Single<MutableList<Template>>{
        // A missing school id fails at once with CustomException; otherwise the request is built
        // from that id and sent to loadTemplate.
        return if(null == school) Single.error(CustomException("缺少学校信息，无法加载配置表"))
               else loadTemplate(BookTemplateHelper.TemplateRequest.ofSchool(school))
    }
    /**
     * 加载配置表
     * @param divisionCode 区域编码
     */
    @JvmStatic
    fun loadTemplateByCode(divisionCode: String?):Single<MutableList<Template>>{
        // Same pattern as loadTemplateBySchool, but keyed by a region code; a null code fails
        // immediately.
        return if(null == divisionCode) Single.error(CustomException("缺少区域信息，无法加载配置表"))
               else loadTemplate(BookTemplateHelper.TemplateRequest.ofCode(divisionCode))
    }

    /**
     * 加载配置表
     */
    @JvmStatic
    private fun loadTemplate(request:BookTemplateHelper.TemplateRequest):Single<MutableList<Template>>{
        // autoLoad receives the local table query, a mapper that runs each BookTemplateDTO through
        // covert, and saveLocalTemplateRx as the saver; the inputs and result are cast to the list
        // types these helpers use.
        return BookTemplateHelper.autoLoad(request,
            loadLocalTemplate() as Single<List<Template>>,
            {i -> ArrayList(i).map { d -> covert(d) }},
            {i-> saveLocalTemplateRx(i) }
        ) as Single<MutableList<Template>>
    }
    /**
     * 查询本地配置表数据
     */
    fun loadLocalTemplate():Single<MutableList<Template>>{
        // Any database error becomes an empty list, so a caller cannot tell a failed query from an
        // empty table.
        return Single.fromCallable {
            DBFactory.getTemplateService().queryAll()
        }.onErrorReturnItem(ArrayList())
    }
    /**
     * 保存本地配置表数据
     */
    fun saveLocalTemplateRx(data:List<Template>):Single<List<Template>>{
        // Emits the same list it was given after saving it; if saving throws, an empty list is
        // emitted instead.
        return Single.fromCallable {
            saveLocalTemplate(data)
            return@fromCallable data
        }.onErrorReturnItem(ArrayList())
    }
    /**
     * 保存本地配置表数据
     */
    @JvmStatic
    fun saveLocalTemplate(data:List<Template>){
        UserEventUtil.printEventLog(TAG,"保存配置表数量："+data.size)
        val service = DBFactory.getTemplateService()
        // All rows are deleted before the insert, so the table is replaced by the new list rather
        // than merged with old data.
        service.deleteAll()
        service.insertOrUpdate(data)
    }
    /***
     * 清除本地配置表数据
     */
    fun clearLocalTemplate(){
        // runCatching swallows any error from the delete, so callers get no signal that clearing
        // failed.
        runCatching {
            DBFactory.getTemplateService().deleteAll()
        }
    }
    /**
     * 内部实体类转公共实体类
     */
    private fun covert(template: BookTemplateDTO): Template {
        // Copies the DTO fields one by one, but schoolId and subject come from elsewhere: the
        // current user's school id and the English subject value, so every converted template
        // carries these two values.
        val result = Template()
        result.systemTopic = template.systemTopic
        result.userQuestions = template.userQuestions
        result.score = template.score
        result.description = template.description
        result.audioUrl = template.audioUrl
        result.readyTime = template.readyTime
        result.audioFrequency = template.audioFrequency
        result.spaceReadyTime = template.spaceReadyTime
        result.audioPlayMode = template.audioPlayMode
        result.evaluationMode = template.evaluationMode
        result.longestRecorded = template.longestRecorded
        result.shortAudioFrequency = template.shortAudioFrequency
        result.questionsName = template.questionsName
        result.blankScore = template.blankScore
        result.schoolId = UserInfoUtil.getSchoolId().toLong()
        result.subject = SubjectEnum.ENGLISH.value
        return result
    }
}
