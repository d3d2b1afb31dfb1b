/*
 * Builds the desk list of a category's downloaded books, enriches it with server desk data, and
 * refreshes local extras and versions.
 */
package com.xh.module.assignhomework.model;

import com.xh.library.data.bean.Category;
import com.xh.module.assignhomework.vo.MyDeskVo;

import io.reactivex.Single;

import java.util.List;

public interface IMyDeskModel {

    Single<List<MyDeskVo>> loadLocalBook(Category currentCategory);

    Single<List<MyDeskVo>> loadDeskFromNet(List<MyDeskVo> voList);

    Single<List<MyDeskVo>> reloadLocalData(List<MyDeskVo> voList);
}
