/*
 * Registers the assignment module with the CC component bus under the name "moduleassign". Every
 * call is forwarded to an aggregate of three interceptors, and each interceptor reports the action
 * name it serves.
 */
package com.xh.module.assignhomework.expose;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.xh.module.assignhomework.expose.interceptor.AssignHomeworkFragmentInterceptor;
import com.xh.module.assignhomework.expose.interceptor.AssignmentHomeWorkActivityNewInterceptor;
import com.xh.module.assignhomework.expose.interceptor.ExamSettingLookInterceptor;
import com.xh.module_base.component.interceptor.InterceptorAggregate;

public class AssignHomeworkComponent implements IComponent {
    private InterceptorAggregate interceptorAggregate;
    @Override
    public String getName() {
        return "moduleassign";
    }


    @Override
    public boolean onCall(CC cc) {
        // Built on the first call and reused by every later call.
        if (interceptorAggregate == null) {
            interceptorAggregate = InterceptorAggregate.newInstance()
                    .addInterceptor(new AssignHomeworkFragmentInterceptor())
                    .addInterceptor(new AssignmentHomeWorkActivityNewInterceptor())
                    .addInterceptor(new ExamSettingLookInterceptor())
            ;
        }
        return interceptorAggregate.handle(cc);

    }


}
