/*
 * Component entry point registered under the name returned by getName. On the first call it builds
 * an interceptor aggregate holding one fragment interceptor and reuses it on later calls. Each
 * call's outcome is whatever the aggregate's handle returns for that call.
 */
package com.xh.module.checkhomework.expose;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.xh.module.checkhomework.expose.interceptor.CheckHomeworkFragmentInterceptor;
import com.xh.module_base.component.interceptor.InterceptorAggregate;

public class CheckHomeworkComponent implements IComponent {
    private InterceptorAggregate interceptorAggregate;


    @Override
    public boolean onCall(CC cc) {

        if (interceptorAggregate == null) {
            interceptorAggregate = InterceptorAggregate.newInstance()
                    .addInterceptor(new CheckHomeworkFragmentInterceptor());
        }
        return interceptorAggregate.handle(cc);

    }

    @Override
    public String getName() {
        //返回一个组件名称
        return "modulecheckwork";
    }
}
