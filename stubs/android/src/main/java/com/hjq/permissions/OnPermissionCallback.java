// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions; not served here): the
// answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some or all of the permissions were granted; all is true when every one was. */
    void onGranted(List<String> permissions, boolean all);

    /** Some were refused; never is true when each of them may not be asked for again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
