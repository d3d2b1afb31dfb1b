/*
 * Entry point that the CC component framework calls for the component named "modulemine". Each
 * call is handed to one InterceptorAggregate, built on the first call, which holds six
 * interceptors registered in a fixed order. The boolean from the aggregate's handle is returned as
 * this component's answer.
 */
package com.xh.module.mine.expose;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.xh.module.mine.expose.interceptor.CheckFirstInInterceptor;
import com.xh.module.mine.expose.interceptor.GetClassInfoInterceptor;
import com.xh.module.mine.expose.interceptor.GetCustomGroupInterceptor;
import com.xh.module.mine.expose.interceptor.GetGroupInfoInterceptor;
import com.xh.module.mine.expose.interceptor.MineFragmentInterceptor;
import com.xh.module.mine.expose.interceptor.SavePracticeInterceptor;
import com.xh.module_base.component.interceptor.InterceptorAggregate;

public class MineComponent implements IComponent {
    private InterceptorAggregate interceptorAggregate;
    @Override
    public boolean onCall(CC cc) {
        // Built lazily on the first call and reused for every later call, so the interceptor
        // instances persist across calls.
        if(interceptorAggregate == null) {
            interceptorAggregate = InterceptorAggregate.newInstance()
                    .addInterceptor(new GetClassInfoInterceptor())
                    .addInterceptor(new CheckFirstInInterceptor())
                    .addInterceptor(new GetGroupInfoInterceptor())
                    .addInterceptor(new GetCustomGroupInterceptor())
                    .addInterceptor(new SavePracticeInterceptor())
                    .addInterceptor(new MineFragmentInterceptor());

        }
        return interceptorAggregate.handle(cc);
    }

    @Override
    public String getName() {
        // Callers address this component by this exact string, so renaming it breaks every call
        // that uses it.
        return "modulemine";
    }
}
