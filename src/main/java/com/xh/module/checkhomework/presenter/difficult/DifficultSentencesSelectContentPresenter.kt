/*
 * Lets the user choose difficult sentences by reading the full list and the preselected list from
 * the launching Intent and handing both to the view. It returns an error message when either list
 * is missing.
 */
package com.xh.module.checkhomework.presenter.difficult

import android.content.Intent
import com.xh.module.checkhomework.contract.difficult.DifficultSentencesSelectContentContract
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO
import com.xh.module_base.base.BasePresenter
import com.xh.tingsd.commoncore.help.DataPorterHelper

class DifficultSentencesSelectContentPresenter :  BasePresenter<DifficultSentencesSelectContentContract.View>(), DifficultSentencesSelectContentContract.Presenter{


    override fun init(intent: Intent): String? {
        val data = DataPorterHelper.getFromIntent<List<DifficultSentenceOutputDTO>>("data", intent)
        val select = DataPorterHelper.getFromIntent<List<DifficultSentenceOutputDTO>>("select", intent)
        // Both lists must be non-empty. An empty preselection is rejected like a missing one, and
        // the view is then not called.
        if(data.isNullOrEmpty()|| select.isNullOrEmpty()){
            return "缺少必要参数"
        }
        mView?.initDataSuccess(data,select)
        return null
    }
}
