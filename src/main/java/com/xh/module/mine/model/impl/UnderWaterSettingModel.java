/*
 * Fetches book permissions as a string-to-integer map through LsTecRequest. saveEditPermission
 * turns the edited Category list into a BookSetInputDTO. The DTO holds the permissions as a JSON
 * string plus the current user's id, school id, class ids and the English subject.
 */
package com.xh.module.mine.model.impl;

import com.google.gson.Gson;
import com.xh.library.data.bean.Category;
import com.xh.module.mine.bean.BookSetInputDTO;
import com.xh.module.mine.common.http.LsTecRequest;
import com.xh.module.mine.model.IUnderWaterSettingModel;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.UserInfoUtil;

import java.util.HashMap;
import java.util.List;

public class UnderWaterSettingModel implements IUnderWaterSettingModel {

    @Override
    public void getBookPermission(HttpCallBack<HashMap<String, Integer>> callBack) {
        LsTecRequest.getBookPermission(callBack);
    }

    @Override
    public void saveEditPermission(boolean resetDefault, List<Category> booksData, HttpCallBack<String> callBack) {
        BookSetInputDTO bookSetInputDTO = new BookSetInputDTO();
        HashMap<String, Integer> inputMap = new HashMap<>();
        for (Category book : booksData) {
            // Keys are category ids turned into strings and values are the open flags. A repeated
            // category id keeps the later book's value, e.g. id 5 open 1 followed by id 5 open 0
            // leaves "5" mapped to 0.
            inputMap.put(book.getCategoryId() + "", book.getOpen());
        }
        bookSetInputDTO.setClazzId(UserInfoUtil.getClazzIds());
        // Gson serializes the map as a JSON object string, e.g. {"5":1}; the key order follows
        // HashMap iteration.
        bookSetInputDTO.setPermissions(new Gson().toJson(inputMap));
        bookSetInputDTO.setSchoolId(UserInfoUtil.getSchoolId());
        bookSetInputDTO.setSubjects(SubjectEnum.ENGLISH.value);
        bookSetInputDTO.setUserId(UserInfoUtil.getId());
    }
}
