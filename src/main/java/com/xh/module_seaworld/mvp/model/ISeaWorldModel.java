/*
 * Contract that groups locally stored books under the given categories and emits the whole result
 * once as a Single.
 */
package com.xh.module_seaworld.mvp.model;

import com.xh.library.data.bean.Category;
import com.xh.module_seaworld.common.vo.SeaWorldCategoryVo;

import io.reactivex.Single;

import java.util.List;

public interface ISeaWorldModel {

    Single<List<SeaWorldCategoryVo>> loadLocalBook(List<Category> categories);
}
