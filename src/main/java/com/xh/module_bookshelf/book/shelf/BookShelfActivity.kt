/*
 * Hosts a BookShelfFragment for one category, read from the "catalogId" extra that open sets, and
 * acts as that fragment's controller. Download and update callbacks go through a network check and
 * then a DownLoadDialogPlus. Cover clicks copy the category into the app's Category type for
 * BookDetailActivity, and usable books launch the homework assign component. EventBus events about
 * downloads or book actions refresh the fragment's UI for the affected book id.
 */
package com.xh.module_bookshelf.book.shelf

import android.content.Context

import com.billy.cc.core.component.CC
import com.xh.book.entity.Book
import com.xh.module_base.eventbus.event.BookHandleActionEvent
import com.xh.module_base.eventbus.event.DownBean
import com.xh.module_base.util.AppUtils
import com.xh.module_base.util.GsonUtils
import com.xh.module_bookshelf.R
import com.xh.module_bookshelf.book.view.impl.BookDetailActivity
import com.xh.module_bookshelf.helper.BookShelfConvertHelper
import com.xh.module_bookshelf.utils.VToast
import com.xh.module_bookshelf.widget.DownLoadDialogPlus
import com.xh.tingsd.commoncore.base.BaseActivity
import com.xh.tingsd.tings.bookshelf.ui.BookShelfFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookShelfActivity : BaseActivity<BookShelfContract.View,
        BookShelfPresenter>(), BookShelfContract.View, com.xh.tingsd.tings.bookshelf.ui.BookShelfContract.BookShelfController {

    private var categoryId = 0

    /**
     * Lazy, so the fragment is created after handleArgument has set categoryId. initView must run
     * handleArgument before replaceFragment touches this property, or the fragment gets category
     * 0.
     */
    private val bookShelfFragment: BookShelfFragment by lazy {
        val fragment = BookShelfFragment.newInstance( categoryId, false)
        fragment.initController(this)
        fragment
    }

    override fun getLayoutResId(): Int = R.layout.activity_new_book_shelf

    override fun initPresenter(): BookShelfPresenter = BookShelfPresenter()

    override fun useEventBus(): Boolean = true

    override fun initView() {
        handleArgument()
        replaceFragment()
    }

    private fun handleArgument() {
        intent?.extras?.let {
            categoryId = it.getInt("catalogId", 0)
        }
    }


    private fun replaceFragment() {
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.frame_container, bookShelfFragment)
        // Unlike commit, this does not throw if the activity state is already saved, but the
        // transaction can then be lost on restore.
        ft.commitAllowingStateLoss()
    }

    override fun downLoadBook(book: Book, category: com.xh.tingsd.tings.bookshelf.data.bean.Category?) {
        downOrUpdateBook(book)
    }

    override fun getCategoryList(): List<com.xh.tingsd.tings.bookshelf.data.bean.Category> {
        // A null arrangement list from GsonUtils becomes an empty list before conversion.
        return BookShelfConvertHelper.convertAppCategoryToCategory(GsonUtils.getInstance().getCategoryArrangeList()?: arrayListOf())
    }

    override fun onCoverItemClick(book: Book, category: com.xh.tingsd.tings.bookshelf.data.bean.Category?) {
        // With a null category, a cover click does nothing.
        category?.let {
            val appCategory = com.xh.library.data.bean.Category().apply {
                categoryId = it.categoryId
                categoryName = it.categoryName
                setIsArrange(it.isArrange)
                setOpen(it.open)
                searchType = it.searchType
                stageType = it.stageType
                subjectId = it.subjectId
            }
            BookDetailActivity.openPage(this@BookShelfActivity, book.bookId, appCategory)
        }
    }

    override fun startArrangeOrPractice(book: Book, category: com.xh.tingsd.tings.bookshelf.data.bean.Category?) {
        // Books whose file is usable go to the assign-homework action through CC. Otherwise the
        // book must first be downloaded or updated.
        if (book.canUseBookFile()) {
            CC.obtainBuilder("moduleassign").setActionName("action_assign_homework").addParam("Book", book).build().call()
        }else{
            downOrUpdateBook(book)
        }
    }


    override fun updateBook(book: Book, category: com.xh.tingsd.tings.bookshelf.data.bean.Category?) {
        downOrUpdateBook(book)
    }

    override fun downOrUpdateBook(book : Book) {
        // Returns before showing the dialog when VToast.neterro returns true.
        if (VToast.neterro(this)) {
            return
        }
        DownLoadDialogPlus(this).show(book.bookId)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownBean) {
        // A null bookId is passed on as an empty string.
        bookShelfFragment.refreshUi(event.bookId ?: "")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookHandleActionEvent(event: BookHandleActionEvent) {
        bookShelfFragment.refreshUi(event.bookId)
    }


    companion object {
        @JvmStatic
        fun open(mContext: Context, catalogId: Int) {
            val intent = AppUtils.createNavigateIntent(mContext, BookShelfActivity::class.java)
            intent.putExtra("catalogId", catalogId)
            mContext.startActivity(intent)
        }

    }

}
