// Stand-in for XXPermissions' IPermissionInterceptor (com.hjq.permissions; not served here): runs
// before the system's permission dialog; its default asks the system through the activity's
// result registry (Android's runtime permission API) and reports to the callback.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    default void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
        XXPermissions.ask(activity, callback, allPermissions);
    }
}
