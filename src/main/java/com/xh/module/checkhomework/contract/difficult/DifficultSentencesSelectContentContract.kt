/*
 * Declares a difficult sentence selection screen. The presenter reads its Intent in init and
 * returns a nullable String. The view receives every item plus those already selected.
 */
package com.xh.module.checkhomework.contract.difficult

import android.content.Intent
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

interface DifficultSentencesSelectContentContract {
    interface View : IBaseView {
        fun initDataSuccess(data: List<DifficultSentenceOutputDTO>, select: List<DifficultSentenceOutputDTO>)

    }

    interface Model {

    }

    interface Presenter : IBasePresenter {
        fun init(intent: Intent): String?
    }
}
