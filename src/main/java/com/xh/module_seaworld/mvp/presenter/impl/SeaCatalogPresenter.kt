/*
 * Presents the catalog of a sea-world book: the book and its category come from the launching
 * Intent, the catalog tree is read from the local database once at construction, and initData
 * shows that tree to the view. Statuses for the child catalogs then arrive from the model, or
 * later through onEvent, and are written onto the shared sons list before the view is told to
 * refresh. The category name sets bookType, which decides which detail screen jumpToDetail opens.
 */
package com.xh.module_seaworld.mvp.presenter.impl

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.book.entity.Book
import com.xh.library.data.bean.Category
import com.xh.library.gen.CatalogDao
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.util.UserInfoUtil
import com.xh.module_seaworld.R
import com.xh.module_seaworld.common.bean.SeaCatalogStatus
import com.xh.module_seaworld.common.bean.SeaChaterCountEntity
import com.xh.module_seaworld.common.bean.XHCatalogEntity
import com.xh.module_seaworld.common.bean.XHFakeBottomEntity
import com.xh.module_seaworld.common.db.DaoFactory
import com.xh.module_seaworld.common.event.SeaCatalogStatusEvent
import com.xh.module_seaworld.common.util.RoutManager
import com.xh.module_seaworld.common.util.SeaWorldUtils
import com.xh.module_seaworld.mvp.model.ISeaCatalogModel
import com.xh.module_seaworld.mvp.model.impl.SeaCatalogModel
import com.xh.module_seaworld.mvp.presenter.ISeaCatalogPresenter
import com.xh.module_seaworld.mvp.ui.ISeaCatalogView
import com.xh.tingsd.commoncore.base.BasePresenter
import com.xh.tingsd.commoncore.ext.toast
import com.xh.xhcore.common.util.XHLog
import io.reactivex.functions.Consumer
import java.util.Locale

class SeaCatalogPresenter(intent: Intent?) : BasePresenter<ISeaCatalogView>(), ISeaCatalogPresenter {

    private val mBook: Book?
    private val label: String
    /**
     * Flat list handed to the view: each top-level catalog is followed by an XHFakeBottomEntity
     * spacer, and its children are held as sub-items.
     */
    private val mCatalogs: MutableList<MultiItemEntity> = mutableListOf()
    private val mModel: ISeaCatalogModel = SeaCatalogModel()
    private var mBookId: String
    /**
     * Holds every child catalog built by initCatalogData. These are the same objects held as
     * sub-items in mCatalogs, so status changes made here show up there. It is declared before the
     * init block because initCatalogData clears and fills it during init.
     */
    private val sons = mutableListOf<XHCatalogEntity>()

    init {
        mBook = intent?.getSerializableExtra("BOOK") as? Book
        val bean = intent?.getSerializableExtra("CATALOG") as? Category
        label = bean?.categoryName ?: ""
        mBookId = mBook?.bookId ?: ""
        mCatalogs.clear()
        mCatalogs.addAll(initCatalogData(mBookId))
    }

    /**
     * 0 without a book, 6 or 4 when the category name equals one of two string resources, 5 for
     * any other name. Only 6 and 4 lead to a screen in jumpToDetail.
     */
    private val bookType: Int by lazy {
        if (mBook == null) {
            0
        } else if (TextUtils.equals(label, SeaWorldUtils.getString(R.string.sw_hisea))) {
            6
        } else if (TextUtils.equals(label, SeaWorldUtils.getString(R.string.sw_walrus_audio))) {
            4
        } else {
            5
        }
    }


    override fun getBookName(): String {
        return if (mBook == null) "未命名" else mBook.bookName
    }

    override fun getStatisticsInfo(): String {
        var map: SeaChaterCountEntity = SeaWorldUtils.getStatisticsInfo(mBookId)
        return String.format(Locale.getDefault(), "共%s个场景，%s组对话", map.chatorCount, map.chatorSonCount)
    }

    /**
     * Without a book, the view is cast to Activity and finished, so the view must be an Activity.
     * Otherwise the tree built at construction is shown first, and statuses are fetched afterwards
     * without a loading indicator.
     */
    override fun initData() {
        if (mBook == null) {
            MessageHelper.showToast("未找到这本书")
            mView?.let { (it as Activity).finish() }
        } else {
            mView?.updateUI(mCatalogs)
            loadCatalogStatus(mBookId)
        }
    }

    override fun onEvent(event: SeaCatalogStatusEvent) {
        refresh(event.data, event.single)
    }

    private fun loadCatalogStatus(bookId: String) {
        autoRequestNoLoading(mModel.loadCatalogStatus(bookId), Consumer {
            refresh(it, false)
        })
    }

    /**
     * With single false, every child is first reset to the user's default and then matched by id.
     * With single true, only children found in data change. For example, with data [{catalogId 7,
     * status 2}] and single false, child 7 becomes true and all others take the default. A status
     * of 2 maps to true, and any other value maps to false.
     */
    private fun refresh(data: List<SeaCatalogStatus>, single: Boolean) {
        sons.forEach {
            if (!single) {
                it.setStatus(UserInfoUtil.getSeaCatalogDef())
            }
            val seaCatalogStatus = data.firstOrNull { found -> found.catalogId == it.id }
            if (seaCatalogStatus != null) {
                it.setStatus(seaCatalogStatus.status == 2)
            }
        }
        mView?.refreshUI()
    }

    /**
     * 跳转到编辑页面
     */
    fun jumpToEdit() {
        mBook?.let { RoutManager.toCatalogManage(it) }
    }

    fun jumpToDetail(item: XHCatalogEntity?) {
        item?.run {
            if (bookType == 6) {
                //去人机交互
                RoutManager.toManMachineDetail(this.bookId, this.id, this.name)
            } else if (bookType == 4) {
                //去海象讲书
                RoutManager.toAudioDetail(this.bookId, this.id, this.name)
            } else {
                "未知类型".toast()
            }
        }
    }

    /**
     * Reads the top-level rows (ParentId 0, DeleteType 2), then the children of each with the same
     * DeleteType filter. On any exception the error is logged and the partly built list is
     * returned, so sons may hold only some of the children.
     */
    private fun initCatalogData(mBookId: String): ArrayList<MultiItemEntity> {
        sons.clear()
        val nt = arrayListOf<MultiItemEntity>()
        try {
            val mCatalogDao = DaoFactory.getCatalogDao(mBookId)
            val mCatalogs = mCatalogDao?.queryBuilder()
                ?.where(CatalogDao.Properties.ParentId.eq(0))
                ?.where(CatalogDao.Properties.DeleteType.eq(2))
                ?.list()
            mCatalogs?.forEach {
                val mFatherBean = XHCatalogEntity(it, 0)
                val mSon = mCatalogDao.queryBuilder()
                    .where(CatalogDao.Properties.ParentId.eq(it.id))
                    .where(CatalogDao.Properties.DeleteType.eq(2))
                    .list()
                mSon.forEach { calalog ->
                    val mCalalogBean = XHCatalogEntity(calalog, 1)
                    sons.add(mCalalogBean)
                    mFatherBean.addSubItem(mCalalogBean)
                }
                nt.add(mFatherBean)
                //添加底部留白处理
                nt.add(XHFakeBottomEntity())
            }
        } catch (ex: Exception) {
            XHLog.e("Exception", ex.toString())
        }
        return nt
    }

}
