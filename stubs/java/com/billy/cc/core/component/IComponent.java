// Stand-in for CC 2.1.x (com.billy.cc.core.component), not served by any registry: a component that
// answers calls addressed to its name.
package com.billy.cc.core.component;

public interface IComponent {
    String getName();

    /**
     * Handles one call. Returns true when the result will be sent later through CC.sendCCResult,
     * false when it has already been sent.
     */
    boolean onCall(CC cc);
}
