// Stand-in for XXPermissions (com.hjq.permissions), not served by any registry: the answer to a
// permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions are the granted ones; all tells whether every requested one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions are the denied ones; never tells whether one of them may no longer be asked for. */
    void onDenied(List<String> permissions, boolean never);
}
