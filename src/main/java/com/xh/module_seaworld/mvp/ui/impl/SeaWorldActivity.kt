/*
 * Hosts a SeaWorldFragment and acts as its callback: the fragment asks this activity for
 * categories and for per-category lists of used books, and reports cover, view, download, update
 * and permission clicks back to it. Book details and downloads are handed to the
 * "module_bookshelf" component through CC calls, and a failed call is shown as a toast. EventBus
 * events delivered on the main thread refresh the fragment for one book id.
 */
package com.xh.module_seaworld.mvp.ui.impl

import com.billy.cc.core.component.CC
import com.xh.book.BookRxHelper
import com.xh.book.entity.Book
import com.xh.library.data.DBFactory
import com.xh.library.data.SubjectDBUtil
import com.xh.library.gen.QuestionDao
import com.xh.module_base.base.BaseActivity
import com.xh.module_base.eventbus.event.BookHandleActionEvent
import com.xh.module_base.eventbus.event.DownBean
import com.xh.module_base.helper.BookShelfConvertHelper
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.util.GsonUtils
import com.xh.module_seaworld.R
import com.xh.module_seaworld.common.util.RoutManager
import com.xh.module_seaworld.mvp.presenter.impl.SeaWorldPresenter
import com.xh.module_seaworld.mvp.ui.AuthorityManagementAct
import com.xh.module_seaworld.mvp.ui.ISeaWorldView
import com.xh.tingsd.commoncore.ext.toast
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.seaworld.SeaWorldContract
import com.xh.tingsd.tings.seaworld.SeaWorldFragment
import io.reactivex.Observable
import io.reactivex.Single
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SeaWorldActivity : BaseActivity<ISeaWorldView, SeaWorldPresenter>(), ISeaWorldView,
    SeaWorldContract.SeaWorldCallback {

    /**
     * Lazy, so initView and both event handlers share one fragment instance; initController hands
     * this activity to the fragment as its callback.
     */
    private val seaWorldFragment by lazy {
        SeaWorldFragment.newInstance(false).apply {
            initController(this@SeaWorldActivity)
        }
    }

    override fun getLayoutResId() = R.layout.activity_new_sea_world

    override fun initPresenter(): SeaWorldPresenter {
        return SeaWorldPresenter()
    }

    override fun initView() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.frame_container, seaWorldFragment)
            // The replace still commits if the activity state has already been saved, so it may
            // not survive a state restore.
            commitAllowingStateLoss()
        }
    }

    /**
     * The category is ignored, so downloads and updates take the same path.
     */
    override fun downLoadBook(book: Book, category: Category) {
        downOrUpdateBook(book)
    }

    override fun getBookUseList(listCategoryId: List<Int>): Single<List<List<String>>> {
        // concatMap keeps the input order, so result i belongs to listCategoryId[i]. For example,
        // ids [3, 5] give [[book ids of 3], [book ids of 5]], and an empty id list gives an empty
        // list.
        return Observable.fromIterable(listCategoryId)
            .concatMap { searchCategoryUse(it).toObservable() }
            .toList()
    }

    override fun onPermissionManagerClick() {
        AuthorityManagementAct.openPage(this)
    }

    // Book ids of the category's local books, most recently used first
    private fun searchCategoryUse(categoryId: Int): Single<List<String>> {
        // Each local book is swapped for its extra record, and sorting on the negated useTime puts
        // larger times first: use times 100, 300 and 200 come out as 300, 200, 100.
        return BookRxHelper.getLocalDownBook(categoryId)
            .map { it.map { book -> DBFactory.getBookExtraService().getBookExtraOrDef(book.bookId) }.sortedBy { -it.useTime } }
            .map { it.map { it.bookId } }
    }

    override fun getCategoryList(): List<Category> {
        // A null stored list becomes an empty list, so the converter always gets a list.
        val categoryNotArrangeList = GsonUtils.getInstance().categoryNotArrangeList ?: mutableListOf()
        return BookShelfConvertHelper.convertAppCategoryToCategory(categoryNotArrangeList)
    }

    /**
     * 封面点击
     */
    override fun onCoverItemClick(book: Book, category: Category) {
        // A successful call's result is dropped; only a failure shows its error message.
        CC.obtainBuilder("module_bookshelf")
            .setActionName("book_details_action")
            .addParam("bookId", book.bookId)
            .addParam("category", BookShelfConvertHelper.convertToAppCategory(category))
            .build()
            .call()
            .takeIf { !it.isSuccess }
            ?.let { MessageHelper.showToast(it.errorMessage) }
    }

    /**
     * 查看试题
     */
    override fun onViewBookItemClick(book: Book, category: Category) {
        // Only top-level questions (ParentQuestionId 0) are checked. all() is true when each one
        // has type 18 or 19, and it is also true for an empty list, so a book with no such
        // questions still opens. The error argument is ignored.
        Observable.fromIterable(SubjectDBUtil.getQuestionService(book.bookId).queryBuilder()
            .where(QuestionDao.Properties.ParentQuestionId.eq(0))
            .list())
            .all { it.questionSystemType == 19 || it.questionSystemType == 18 }
            .subscribe { appPass, _ ->
                if (appPass) {
                    RoutManager.toCatalog(book, BookShelfConvertHelper.convertToAppCategory(category))
                    // Storing the use time moves this book to the front of the lists that
                    // searchCategoryUse builds.
                    DBFactory.getBookExtraService().updateUseTime(book.bookId, System.currentTimeMillis())
                } else {
                    MessageHelper.showLongToast("题型有误")
                }
            }
    }

    override fun updateBook(book: Book, category: Category) {
        downOrUpdateBook(book)
    }

    private fun downOrUpdateBook(book: Book) {
        // The book id is passed as an unnamed parameter.
        CC.obtainBuilder("module_bookshelf")
            .setActionName("downloadBookById")
            .setParamWithNoKey(book.bookId)
            .build()
            .call()
            .takeIf { !it.isSuccess }
            ?.errorMessage?.let { toast(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookHandleActionEvent(event: BookHandleActionEvent) {
        seaWorldFragment.refreshUi(event.bookId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownBean) {
        // A null bookId is refreshed as an empty string.
        seaWorldFragment.refreshUi(event.bookId ?: "")
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
