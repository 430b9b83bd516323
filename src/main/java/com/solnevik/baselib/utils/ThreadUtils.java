/*
 * Thin wrappers over Threads. post and postDelayed target the main thread, and both execute and
 * workThread route through Threads.work, so off the main thread they run inline on the caller.
 */
package com.solnevik.baselib.utils;

import android.os.Looper;

import androidx.annotation.NonNull;

public class ThreadUtils {

    public static void post(@NonNull Runnable runnable) {
        Threads.main(runnable);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    public static void postDelayed(@NonNull Runnable runnable,long delayMillis){
        Threads.mainDelay(runnable,delayMillis);
    }
    public static void execute(@NonNull Runnable runnable) {
        Threads.work(runnable);
    }

    public static void workThread(@NonNull Runnable runnable) {
        Threads.work(runnable);
    }
}
