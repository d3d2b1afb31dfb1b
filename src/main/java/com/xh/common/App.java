/*
 * Application class that supplies the app configuration to the XHApplication base. The
 * configuration enables Tinker patching and returns a fixed build-time string.
 */
package com.xh.common;

import com.xh.module_base.base.CommonXHAppConfig;
import com.xh.module_base.base.XHApplication;
import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.config.TinkerConfig;

public class App extends XHApplication {
    @Override
    protected BaseXHAppConfig getAppConfig() {

        return new CommonXHAppConfig() {
            @Override
            public TinkerConfig getTinkerConfig() {
                // Patching is turned on, and the patch restart and rollback options are both tied
                // to screen-off.
                return new TinkerConfig()
                        .setTinkerEnable(true)
                        .setPatchRestartOnScreenOff(true)
                        .setPatchRollbackOnScreenOff(true);
            }

            @Override
            public String getBuildTimeMillisFormatted() {
                return "20251022/09:48:52.965";
            }
        };

    }
}
