/*
 * Loads a homework's per-student detail list from the homework API, passing the response data
 * through ListUtils.safeList before emitting it. filterOldStudent builds a transformer that splits
 * a list into single items and keeps those whose user id the local student service knows. It logs
 * each dropped item and collects the rest back into a list.
 */
package com.xh.module.checkhomework.model;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.Details;
import com.xh.library.data.daoservices.StudentService;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.checkhomework.contract.homework.OralTaskDetailTabContract;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailRequest;
import com.xh.module.checkhomework.net.api.HomeWorkApi;
import com.xh.module_base.rx.RxFunctions;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

import java.util.List;

/**
 * @description 作业详情tab页数据层
 */
public class TaskDetailTabModel implements OralTaskDetailTabContract.Model {

    private static final String TAG = "TaskDetailTabModel";

    /**
     * 加载作业详情数据
     */
    @Override
    public Single<List<Detail>> loadDetailList(HomeWorkDetailRequest request) {
        return HomeWorkApi.getHomeWorkDetail(request)
                .map(homeWorkDetailResponse -> {
                    Details details = homeWorkDetailResponse.getData();
                    List<Detail> list = ListUtils.safeList(details);
                    return list;
                });
    }

    /**
     * 过滤老师任教的班级中已没有的学生的作业数据
     */
    private SingleTransformer<List<Detail>, List<Detail>> filterOldStudent() {
        // The student service is fetched once, when the transformer is built, and then used for
        // every detail that passes through it.
        StudentService studentService = DBFactory.getStudentService();
        return upstream ->
                RxFunctions.listToItem(upstream)
                        .filter(detail -> {
                            // A detail whose user is unknown locally is removed, and its name and
                            // id are logged as a warning.
                            boolean haveStudent = studentService.haveStudent(detail.getUserId());
                            if (!haveStudent) {
                                XHLog.w(TAG, "老师任教的班级中已没有学生%s(%d),作题数据已自动过滤", detail.getUserName(), detail.getUserId());
                            }
                            return haveStudent;
                        })
                        .toList();
    }

}
