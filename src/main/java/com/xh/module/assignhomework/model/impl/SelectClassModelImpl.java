/*
 * Builds the class selection menus from two sources, official classes and self-built groups, and
 * saves per-class fractions. Each menu loader reads its classes and applies the stored fraction
 * for the chosen mode from the class setting service. It wraps each class in a de-duplicated
 * ClassMenuItem. It then chains into a student loader that attaches the students as sub items and
 * records the student count on the class. loadAllClassMenu runs both loaders and joins their
 * results.
 */
package com.xh.module.assignhomework.model.impl;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.BaseClass;
import com.xh.library.data.daoservices.ClassSettingService;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.assignhomework.bean.ClassMenuItem;
import com.xh.module.assignhomework.bean.ClassStudentItem;
import com.xh.module.assignhomework.data_model.ClassModel;
import com.xh.module.assignhomework.data_model.StudentModel;
import com.xh.module.assignhomework.model.SelectClassModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectClassModelImpl implements SelectClassModel {
    @Override
    public Single<List<ClassMenuItem>> loadAllClassMenu(boolean isOral) {
        // The zipper appends the self-built items to the official list it receives, so official
        // classes always come first and the first list is changed in place.
        return Single.zip(
                loadClassMenu(isOral),
                loadSelfBuiltMenu(isOral),
                new BiFunction<List<ClassMenuItem>, List<ClassMenuItem>, List<ClassMenuItem>>() {
                    @Override
                    public List<ClassMenuItem> apply(List<ClassMenuItem> list, List<ClassMenuItem> list2) throws Exception {
                        list.addAll(list2);
                        return list;
                    }
                }
        );
    }

    @Override
    public Single<List<ClassMenuItem>> loadClassMenu(boolean isOral) {
        Map params = new HashMap();
        params.put("classType", -1);
        ClassSettingService classSettingDao = DBFactory.getClassSettingService();
        return ClassModel.loadClassInfo(params)
                .flatMap((Function<List<ClassInfo>, SingleSource<List<ClassMenuItem>>>) list -> {
                    List<ClassMenuItem> items = new ArrayList<>();
                    for (ClassInfo classInfo : list) {
                        classInfo.initFrom(classInfo);
                        // The fraction comes from the class setting stored under the class id for
                        // this mode, so oral and non-oral fractions are kept apart.
                        classInfo.setFraction(classSettingDao.getOrDef(classInfo.getClazzId()).getFraction(isOral));
                        ClassMenuItem menuItem = new ClassMenuItem(classInfo);
                        // Relies on ClassMenuItem equality to drop a class that appears twice in
                        // the response; the first occurrence wins.
                        if (!items.contains(menuItem)) {
                            items.add(menuItem);
                        }
                    }
                    // The menu is not emitted until every class has its students loaded.
                    return loadClassStu(items);
                });
    }

    @Override
    public Single<List<ClassMenuItem>> loadSelfBuiltMenu(boolean isOral) {
        ClassSettingService classSettingDao = DBFactory.getClassSettingService();
        return ClassModel.loadSelfBuiltClass()
                .flatMap(new Function<List<SelfBuiltClassGroup>, SingleSource<List<ClassMenuItem>>>() {
                    @Override
                    public SingleSource<List<ClassMenuItem>> apply(List<SelfBuiltClassGroup> list) throws Exception {
                        List<ClassMenuItem> items = new ArrayList<>();
                        for (SelfBuiltClassGroup classGroup : list) {
                            classGroup.initFrom(classGroup);
                            // Self-built groups are looked up by temp id, whereas official classes
                            // use the class id.
                            classGroup.setFraction(classSettingDao.getOrDef(classGroup.getTempId()).getFraction(isOral));
                            ClassMenuItem menuItem = new ClassMenuItem(classGroup);
                            if (!items.contains(menuItem)) {
                                items.add(menuItem);
                            }
                        }
                        return loadSelfBuiltStu(items);
                    }
                });
    }

    @Override
    public Single<List<BaseClass>> saveFraction(List<BaseClass> baseClassList, boolean oral) {
        ClassSettingService classSettingDao = DBFactory.getClassSettingService();
        return Observable.fromIterable(ListUtils.safeNoNullList(baseClassList))
                .map(new Function<BaseClass, BaseClass>() {
                    @Override
                    public BaseClass apply(BaseClass c) throws Exception {
                        classSettingDao.updateFraction(c.getTempId(), oral, c.getFraction());
                        return c;
                    }
                }).toList();
    }

    @Override
    public Single<List<ClassMenuItem>> loadClassStu(List<ClassMenuItem> classMenuItems) {
        // flatMap subscribes to all student requests at once, so the resulting list follows
        // completion order and may differ from the menu order. loadSelfBuiltStu uses concatMap and
        // keeps its input order.
        return Observable.fromIterable(classMenuItems)
                .flatMap((Function<ClassMenuItem, ObservableSource<ClassMenuItem>>) item ->
                        {
                            BaseClass baseClass = item.getBaseClass();
                            return StudentModel.loadClassStu(baseClass.getTempId()).map(stuList -> {
                                List<ClassStudentItem> stuItemList = new ArrayList<>(stuList.size());
                                for (StudentDto student : stuList) {
                                    stuItemList.add(new ClassStudentItem(student));
                                }
                                item.setSubItems(stuItemList);
                                // The student count stored on the class equals the number of sub
                                // items just attached, which is zero for an empty class.
                                baseClass.setStNumber(stuItemList.size());
                                return item;
                            }).toObservable();
                        }
                ).toList();
    }
    @Override
    public Single<List<ClassMenuItem>> loadSelfBuiltStu(List<ClassMenuItem> items) {
        // concatMap loads one group's members at a time and keeps the input order in the result.
        return Observable.fromIterable(items)
                .concatMap(item -> {
                    Map<String, Object> params = new HashMap<>();
                    BaseClass baseClass = item.getBaseClass();
                    params.put("groupId", (int) baseClass.getTempId());
                    params.put("groupName", baseClass.getTempName());
                    return StudentModel.loadSelfBuiltStu(params)
                            .map(stuList -> {
                                List<ClassStudentItem> stuItemList = new ArrayList<>(stuList.size());
                                for (CustomClazzMemberDTO dto : stuList) {
                                    stuItemList.add(new ClassStudentItem(dto));
                                }
                                item.setSubItems(stuItemList);
                                baseClass.setStNumber(stuItemList.size());
                                return item;
                            }).toObservable();
                }).toList();
    }




}
