/*
 * Answers calls to the component named modulestatis by passing each one to an interceptor
 * aggregate holding a StatisFragmentInterceptor, and returns the aggregate's answer.
 */
package com.xh.module.statis.expose;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.xh.module.statis.expose.interceptor.StatisFragmentInterceptor;
import com.xh.module_base.component.interceptor.InterceptorAggregate;

public class StatisComponent implements IComponent {

    private InterceptorAggregate interceptorAggregate;

    @Override
    public boolean onCall(CC cc) {
        // Built on the first call and reused for later ones.
        if (interceptorAggregate == null) {
            interceptorAggregate =
                    InterceptorAggregate.newInstance()
                            .addInterceptor(new StatisFragmentInterceptor());
        }

        return interceptorAggregate.handle(cc);
    }

    @Override
    public String getName() {
        return "modulestatis";
    }
}
