/*
 * Component registered under the name module_seaworld that passes every call to an interceptor
 * aggregate, which holds one page-entry interceptor. The aggregate is built on the first call and
 * reused for all later calls.
 */
package com.xh.module_seaworld.common.expose;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.xh.module_base.component.interceptor.InterceptorAggregate;
import com.xh.module_seaworld.common.expose.interceptor.InterPageInterceptor;

public class SeaComponent implements IComponent {
	private InterceptorAggregate interceptorAggregate;

	@Override
	public boolean onCall(CC cc) {
		if (interceptorAggregate==null){
			interceptorAggregate = InterceptorAggregate.newInstance()
					.addInterceptor(new InterPageInterceptor());
		}
		// The boolean from the aggregate is returned unchanged as this component's onCall result.
		return interceptorAggregate.handle(cc);
	}

	@Override
	public String getName() {
		return "module_seaworld";
	}

}
