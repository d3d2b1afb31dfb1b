/*
 * loadData passes the search parameters straight to TaskApi and returns its list of Detail.
 * cancelExcellent asks HomeWorkApi to change the homework with the given id to state 0.
 */
package com.xh.module.checkhomework.model.excellent

import com.xh.library.data.bean.Detail
import com.xh.module.checkhomework.contract.excellent.ExcellentTaskContract
import com.xh.module.checkhomework.net.api.HomeWorkApi
import com.xh.module.checkhomework.net.api.TaskApi
import com.xh.module.checkhomework.net.params.ExcellentTaskSearchParam
import com.xh.module.checkhomework.net.params.HomeWorkChangeStateParam

import io.reactivex.Single

class ExcellentTaskModel : ExcellentTaskContract.Model {

    override fun loadData(params: ExcellentTaskSearchParam): Single<List<Detail>> {
        return TaskApi.getTaskExcellent(params)
    }

    override fun cancelExcellent(id: String): Single<String> {
        // The state value 0 is the only thing this model sends to cancel. The id is passed through
        // unchanged.
        return HomeWorkApi.changeHomeWorkState(HomeWorkChangeStateParam(id, 0))
    }
}
