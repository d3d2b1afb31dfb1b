// Stand-in for CC 2.1.x (com.billy.cc.core.component), not served by any registry: receives the
// result of an asynchronous call.
package com.billy.cc.core.component;

public interface IComponentCallback {
    void onResult(CC cc, CCResult result);
}
