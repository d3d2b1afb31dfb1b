/*
 * Drives the access-control screen: it loads open-time menus, toggles time and catalog switches,
 * and deletes or adds open-time entries, reporting each result to the view. Each toggle reads the
 * menu's pending value, records the menu in the shared request list, calls the model, and sets the
 * menu's enable state from the outcome. The menu is taken off request in the block passed last to
 * safeHandle. checkCallBack lets the view leave only when request is empty.
 */
package com.xh.module_seaworld.mvp.presenter

import com.xh.module_base.helper.toInt
import com.xh.module_seaworld.common.bean.AMCatalogMenu
import com.xh.module_seaworld.common.bean.AMTimeChildMenu
import com.xh.module_seaworld.common.bean.AMTimeMenu
import com.xh.module_seaworld.mvp.contract.AuthorityManagementContract
import com.xh.module_seaworld.mvp.model.AuthorityManagementModel
import com.xh.module_seaworld.net.dto.OpenTimeDto
import com.xh.tingsd.commoncore.base.BasePresenter

import io.reactivex.functions.Consumer

class AuthorityManagementPresenter : BasePresenter<AuthorityManagementContract.View>(), AuthorityManagementContract.Presenter {

    // Menus whose change is still being sent; leaving is blocked while not empty
    private val request = ArrayList<Any>()

    val model: AuthorityManagementContract.Model by lazy {
        AuthorityManagementModel()
    }

    override fun loadData() {
        autoRequest(model.getControlTime(), Consumer {
            mView?.loadTimeMenuSuccess(it)
        })
    }

    override fun enableTime(menu: AMTimeMenu, position: Int) {
        // A null pending value means there is nothing to change, so no request is sent and the
        // menu is not tracked in request.
        val changeEnable = menu.getChangeEnable() ?: return
        request.add(menu)
        // toInt turns the Boolean into the numeric flag the model takes; on error the menu is set
        // to the opposite of the requested value.
        val doOnError = model.enableControlTime(toInt(changeEnable)).doOnError {
            menu.setEnable(!changeEnable)
        }
        safeHandle(
            doOnError,
            Consumer {
                menu.setEnable(changeEnable)
            }
        ) {
            // The view gets the same menu and position so it can refresh just that row.
            request.remove(menu)
            mView?.enableTimeResult(menu, position)
        }
    }

    override fun updateTime(menu: AMTimeChildMenu, position: Int) {
        // Both the open-time id and a pending value are needed; if either is null, nothing is sent
        // and nothing is tracked.
        val id = menu.openTime.openTimeId ?: return
        val changeEnable = menu.getChangeEnable() ?: return
        request.add(menu)
        val doOnError = model.updateControlOpenTime(id, toInt(changeEnable)).doOnError {
            menu.setEnable(!changeEnable)
        }
        safeHandle(
            doOnError,
            Consumer {
                menu.setEnable(changeEnable)
            }
        ) {
            request.remove(menu)
            mView?.updateTimeResult(menu, position)
        }
    }

    override fun deleteTime(menu: AMTimeChildMenu, time: AMTimeMenu) {
        val id = menu.openTime.openTimeId ?: return
        request.add(menu)
        safeHandle(
            model.deleteControlOpenTime(id), Consumer {
                // The entry is removed from its parent's list only after the model call succeeds,
                // and then the view redraws.
                time.data.remove(menu)
                mView?.updateData()
            }
        ) {
            request.remove(menu)
        }
    }

    override fun addTime(openTime: OpenTimeDto, time: AMTimeMenu) {
        // The entry is only added locally: no model call is made, so nothing is added to request.
        time.data.add(AMTimeChildMenu(openTime))
        mView?.updateData()
    }

    override fun checkCallBack() {
        if (request.isEmpty()) {
            mView?.canBack()
        } else {
            // The message asks the user to wait while open-time settings are still being saved
            // before leaving.
            mView?.showToast("正在设置开放时段，请稍候在退出")
        }
    }

    override fun enableCatalogTime(menu: AMCatalogMenu, position: Int) {
        val changeEnable = menu.changeEnable ?: return
        request.add(menu)
        // Only the flag is sent to the model; the menu's own data is not part of the call.
        val doOnError = model.enableControlCatalog(toInt(changeEnable)).doOnError {
            menu.setEnable(!changeEnable)
        }
        safeHandle(
            doOnError,
            Consumer {
                menu.setEnable(changeEnable)
            }
        ) {
            request.remove(menu)
            mView?.enableCatalogResult(menu, position)
        }
    }

}
