/*
 * Declares a difficult word selection screen. The presenter reads its Intent in init and returns a
 * nullable String, and the view receives all words plus those already selected.
 */
package com.xh.module.checkhomework.contract.difficult

import android.content.Intent
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

interface DifficultWordSelectContentContract {
    interface View : IBaseView {
        fun initDataSuccess(data: List<DifficultWordOutputDTO>, select: List<DifficultWordOutputDTO>)

    }

    interface Model {

    }

    interface Presenter : IBasePresenter {
        fun init(intent: Intent): String?
    }
}
