/*
 * Presenter contract, outside the base presenter hierarchy, that fetches an answer's detail
 * through a callback and deletes a Detail.
 */
package com.xh.module.checkhomework.presenter;

import com.xh.library.data.bean.Detail;
import com.xh.module.checkhomework.callback.CallBack;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailEntity;

public interface IKouyuQuestionPresenter {

    void getDetail(String answerId, CallBack<HomeWorkDetailEntity> callBack);

    void delete(Detail dto);

}
