/*
 * Screen for managing time and catalog permissions. After the view is set up, the presenter loads
 * data and hands back a time menu, from which the RecyclerView adapter is built. Adapter callbacks
 * are forwarded to the presenter, and each presenter result posts an adapter refresh onto the
 * list. A ControllerTimeEvent of type 0 adds a time to the adapter's time menu. Leaving the screen
 * goes through the presenter, while canBack is the method that actually finishes the activity.
 */
package com.xh.module_seaworld.mvp.ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.module_base.base.BaseTitleActivity
import com.xh.module_base.util.AppUtils
import com.xh.module_seaworld.R
import com.xh.module_seaworld.common.adapter.AMControllerTimeAdapter
import com.xh.module_seaworld.common.bean.AMCatalogMenu
import com.xh.module_seaworld.common.bean.AMTimeChildMenu
import com.xh.module_seaworld.common.bean.AMTimeMenu
import com.xh.module_seaworld.common.event.ControllerTimeEvent
import com.xh.module_seaworld.mvp.contract.AuthorityManagementContract
import com.xh.module_seaworld.mvp.presenter.AuthorityManagementPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuthorityManagementAct :
    BaseTitleActivity<AuthorityManagementContract.View, AuthorityManagementPresenter>(),
    AuthorityManagementContract.View, AMControllerTimeAdapter.CallBack {

    companion object {
        @JvmStatic
        fun openPage(context: Context) {
            val intent: Intent = AppUtils.createNavigateIntent(context, AuthorityManagementAct::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * Null until loadTimeMenuSuccess runs, so events and results that arrive earlier are ignored
     * by the safe calls.
     */
    var adapter: AMControllerTimeAdapter? = null
    override fun useEventBus(): Boolean {
        return true
    }

    override fun initPresenter(): AuthorityManagementPresenter {
        return AuthorityManagementPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.sw_activity_authority_managment
    }

    override fun initView() {
        super.initView()
        presenter?.loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeEvent(event: ControllerTimeEvent) {
        // Only type 0 is handled. The new opening time is added to the time menu the adapter
        // currently holds.
        if (event.type == 0) {
            adapter?.run {
                presenter?.addTime(event.openTime, this.time)
            }
        }
    }

    override fun loadTimeMenuSuccess(time: AMTimeMenu) {
        adapter = AMControllerTimeAdapter(this, time, this)
        // Inside apply, adapter refers to the RecyclerView's own property, so the activity's field
        // has to be reached through this@AuthorityManagementAct.
        findViewById<RecyclerView>(R.id.rcv).apply {
            layoutManager = LinearLayoutManager(this@AuthorityManagementAct)
            adapter = this@AuthorityManagementAct.adapter
        }

    }

    override fun enableTimeResult(menu: AMTimeMenu, position: Int) {
        // post queues the refresh as a later message on the UI thread, so the adapter is touched
        // only there.
        findViewById<RecyclerView>(R.id.rcv).post {
            adapter?.updateTime()
        }
    }

    override fun enableCatalogResult(menu: AMCatalogMenu, position: Int) {
        findViewById<RecyclerView>(R.id.rcv).post {
            adapter?.updateCatalog()
        }
    }

    override fun updateTimeResult(menu: AMTimeChildMenu, position: Int) {
        findViewById<RecyclerView>(R.id.rcv).post {
            adapter?.notifyItemChanged(position)
        }
    }

    override fun updateData() {
        findViewById<RecyclerView>(R.id.rcv).post {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun canBack() {
        finish()
    }

    /**
     * Back does not finish directly: the presenter's checkCallBack is asked first, and canBack is
     * where the activity closes.
     */
    override fun onBackView() {
        presenter?.checkCallBack()
    }

    override fun onAddTime() {
        AuthorityManagementTimeAct.openPage(this)
    }

    override fun enableTime(menu: AMTimeMenu, position: Int) {
        presenter?.enableTime(menu, position)
    }

    override fun updateTime(menu: AMTimeChildMenu, position: Int) {
        presenter?.updateTime(menu, position)
    }

    override fun deleteTime(menu: AMTimeChildMenu, time: AMTimeMenu) {
        presenter?.deleteTime(menu, time)
    }

    override fun enableCatalogMenu(menu: AMCatalogMenu, position: Int) {
        presenter?.enableCatalogTime(menu, position)
    }
}
