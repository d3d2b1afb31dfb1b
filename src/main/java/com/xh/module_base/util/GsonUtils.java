/*
 * Caches category lists as JSON in shared preferences through XHSPUtil: the full list under
 * "categories_all" and a stage-filtered copy under "categories". changeToCategory rebuilds the
 * filtered copy from the full list, and the arrangeable and non-arrangeable getters split that
 * filtered copy. The readers return an empty list when nothing is stored or the JSON parses to
 * null, so they never return null.
 */
package com.xh.module_base.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.library.data.bean.Category;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Gson 封装类
 * </p>
 */

public class GsonUtils {
    /**
     * Set only inside getInstance, together with the singleton, so instance methods can use it
     * without a null check.
     */
    static Gson gson;
    static GsonUtils gsonUtils;

    private GsonUtils() {
    }

    /**
     * synchronized makes the lazy creation happen once, even when several threads call this
     * together.
     */
    public static synchronized GsonUtils getInstance() {
        if (gsonUtils == null) {
            gsonUtils = new GsonUtils();
            gson = new Gson();
        }
        return gsonUtils;
    }

    public void saveCategoryList(String categoryList) {
        XHSPUtil.put("categories",categoryList);
    }

    public void saveCategoryListAll(String categoryList) {
        XHSPUtil.put("categories_all",categoryList);
    }

    public List<Category> getCategoryListAll(){
        String json = XHSPUtil.getString("categories_all");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<Category>();
        }
        List<Category> categoryList = gson.fromJson(json, new TypeToken<List<Category>>() {
        }.getType());
        if (categoryList == null) {
            return new ArrayList<Category>();
        } else {
            return categoryList;
        }
    }

    /**
     * Overwrites "categories" with the entries of the full list whose stage type equals stageType,
     * keeping their order. If nothing matches, an empty JSON array "[]" is stored.
     */
    public void changeToCategory(int stageType){
        List<Category> categoryList = new ArrayList<>();
        List<Category> categories = getCategoryListAll();
        for(Category category:categories){
            if(category.getStageType() == stageType){
                categoryList.add(category);
            }
        }
        saveCategoryList(gson.toJson(categoryList));
    }

    public List<Category> getCategoryList() {
        String json = XHSPUtil.getString("categories");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<Category>();
        }
        List<Category> categoryList = gson.fromJson(json, new TypeToken<List<Category>>() {
        }.getType());
        if (categoryList == null) {
            return new ArrayList<Category>();
        } else {
            return categoryList;
        }
    }

    /**
     * Filters the stored "categories" list, not the full list, keeping its order.
     */
    public List<Category> getCategoryArrangeList() {
        List<Category> categoryList = new ArrayList<Category>();
        List<Category> categorieTotal = getCategoryList();
        for(Category category:categorieTotal){
            if(category.isArrangeable()){
                categoryList.add(category);
            }
        }
        return categoryList;
    }

    public List<Category> getCategoryNotArrangeList() {
        List<Category> categoryList = new ArrayList<Category>();
        List<Category> categorieTotal = getCategoryList();
        for(Category category:categorieTotal){
            if(!category.isArrangeable()){
                categoryList.add(category);
            }
        }
        return categoryList;
    }
}
