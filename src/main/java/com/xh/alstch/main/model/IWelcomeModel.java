/*
 * Declares three startup steps as Completables and a fourth that emits a MainPageParam as a
 * Single.
 */
package com.xh.alstch.main.model;

import com.xh.alstch.main.params.MainPageParam;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface IWelcomeModel {

    Completable initMicroService();

    /**
     * 初始化内容
     */
    Completable initInfo();

    Completable initOther();

    Single<MainPageParam> syncAction();
}
