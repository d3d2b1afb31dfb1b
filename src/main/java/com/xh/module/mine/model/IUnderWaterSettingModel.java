package com.xh.module.mine.model;

import com.xh.library.data.bean.Category;
import com.xh.module_base.http.HttpCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * Contract for book permission settings. It saves a permission flag with a book list, and loads
 * the current settings as a map from String keys to Integer values.
 */
public interface IUnderWaterSettingModel {

    //保存书本权限设置
    void saveEditPermission(boolean hasPermission, List<Category> books, HttpCallBack<String> callBack);

    //获取书本权限设置
    void getBookPermission(HttpCallBack<HashMap<String, Integer>> callBack);

}
