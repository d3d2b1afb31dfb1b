/*
 * Loads the students behind assignment targets in two ways. Members of a self-built group come
 * from an asynchronous CC call to "modulemine", and members of a class come from the local
 * database. Both methods return RxJava Singles and do no work until subscribed.
 */
package com.xh.module.assignhomework.data_model;

import com.billy.cc.core.component.CC;
import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.gen.StudentDtoDao;
import com.xh.tingsd.commoncore.exception.CheckException;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class StudentModel {

    /**
     * 加载自定义组的学生
     */
    public static Single<List<CustomClazzMemberDTO>> loadSelfBuiltStu(final Map<String, Object> params) {
        return Single.create(emitter -> {
            // Same pattern as ClassModel: success emits the payload list, failure emits a
            // CheckException, a null result emits nothing, and disposal cancels the call by its
            // id.
            String callId = CC.obtainBuilder("modulemine")
                    .setActionName("getGroupInfo")
                    .addParams(params)
                    .build().callAsync((cc, result) -> {
                        if (result != null) {
                            if (result.isSuccess()) {
                                emitter.onSuccess(result.getDataItemWithNoKey());
                            } else {
                                emitter.onError(new CheckException(result.getErrorMessage()));
                            }
                        }

                    });

            emitter.setCancellable(() -> {
                CC.cancel(callId);
            });
        });
    }


    public static Single<List<StudentDto>> loadClassStu(final long classId) {
        // fromCallable defers the query until subscription and runs it on whatever scheduler the
        // caller subscribes on; a thrown exception becomes the Single's error.
        return Single.fromCallable(new Callable<List<StudentDto>>() {
            @Override
            public List<StudentDto> call() throws Exception {
                // Selects every local student row whose FromClazzId equals classId.
                return DBFactory.getStudentService().queryBuilder().where(StudentDtoDao.Properties.FromClazzId.eq(classId)).list();
            }
        });
    }

}
