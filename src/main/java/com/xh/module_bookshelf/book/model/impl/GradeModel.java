/*
 * Manages grades. It refreshes the local grade table from the network and reads grades by stage
 * type or id. It also keeps the user's last chosen grade as JSON in shared preferences, falling
 * back to an "all grades" default.
 */
package com.xh.module_bookshelf.book.model.impl;

import android.text.TextUtils;

import com.xh.library.data.DBFactory;
import com.xh.library.data.daoservices.GradeService;
import com.xh.library.data.entity.Grade;
import com.xh.module_bookshelf.net.api.UserOtherApi;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHSPUtil;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

public class GradeModel {
    private GradeService service;

    public GradeModel() {
        service = DBFactory.getGradeService();
    }

    public Single<List<Grade>> loadFromNet() {
        return UserOtherApi.getGrades()
                .map(new Function<List<Grade>, List<Grade>>() {
                    @Override
                    public List<Grade> apply(List<Grade> grades) throws Exception {
                        // Each successful fetch replaces the whole table. This runs in the map
                        // step, so a failed request leaves the stored grades untouched.
                        service.deleteAll();
                        service.insert(grades);
                        return grades;
                    }
                });
    }

    public List<Grade> getGrades(int stageType) {
        return service.getGrades(stageType);
    }

    public Grade getDefGrade() {
        Grade defGrade = new Grade();
        // The default stage type is read from the COURSE_GRADE preference, or 2 when it is unset;
        // the name 全部 marks the "all" choice.
        defGrade.setStageType(XHSPUtil.get("COURSE_GRADE", 2));
        defGrade.setGradeName("全部");
        return defGrade;
    }

    public Grade getLastSelectGrade() {
        Grade grade = getDefGrade();
        String json = XHSPUtil.get("xh_grade", "");
        if (!TextUtils.isEmpty(json)) {
            Grade temp = JsonUtil.parseObject(json, Grade.class);
            // Stored JSON that parses to null keeps the default, and an empty preference also
            // yields getDefGrade.
            grade = temp == null ? grade : temp;
        }
        return grade;
    }

    public void saveLastSelectGrade(Grade grade) {
        String json = JsonUtil.toJsonString(grade);
        // An empty serialization is stored as an empty string, which getLastSelectGrade treats as
        // no saved grade.
        XHSPUtil.put("xh_grade", TextUtils.isEmpty(json) ? "" : json);
    }

    public boolean isNull() {
        return service.isNull();
    }

    public Grade getGrade(String gradeId) {
        return service.getGrade(gradeId);
    }
}
