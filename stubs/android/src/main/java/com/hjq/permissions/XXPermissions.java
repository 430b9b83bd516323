// Stand-in for XXPermissions (com.hjq.permissions, com.github.getActivity:XXPermissions), which no
// registry here serves: runtime permissions through Android's own API. isGranted asks the
// context; request() answers at once when all are granted, and otherwise lets the interceptor
// (by default: the system's dialog, through the activity's ActivityResultRegistry) ask.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private static final IPermissionInterceptor DEFAULT_INTERCEPTOR = new IPermissionInterceptor() {
    };

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = DEFAULT_INTERCEPTOR;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String[]... permissions) {
        List<String> all = new ArrayList<>();
        for (String[] group : permissions) {
            if (group != null) all.addAll(Arrays.asList(group));
        }
        return isGranted(context, all);
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(context, permissions)) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            throw new IllegalArgumentException("The permission request needs an activity's context");
        }
        // Every permission goes through the runtime dialog. The library instead sends special
        // ones, such as SYSTEM_ALERT_WINDOW or MANAGE_EXTERNAL_STORAGE, to their settings pages,
        // and in debug builds it checks that each is declared in the manifest.
        interceptor.requestPermissions(activity, callback, new ArrayList<>(permissions));
    }

    /** Asks the system for the permissions and reports the answer to the callback. */
    static void ask(Activity activity, OnPermissionCallback callback, List<String> permissions) {
        // Activities that are not a ComponentActivity are refused at once here, whereas the
        // library can ask from any Activity.
        if (!(activity instanceof ComponentActivity)) {
            callback.onDenied(permissions, false);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        boolean never = true;
                        for (String permission : denied) {
                            never &= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                        }
                        callback.onDenied(denied, never);
                    }
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }
}
