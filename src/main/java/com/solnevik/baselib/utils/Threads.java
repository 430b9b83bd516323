/*
 * Holds a Handler on the main looper and one shared worker pool built in the static initializer.
 * main runs inline on the main thread and otherwise posts. mainDelay always posts, newWork always
 * uses the pool, and work uses the pool only when called from the main thread.
 */
package com.solnevik.baselib.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程辅助类
 */
public class Threads {

    private static final Handler sMainThreadHandler = new Handler(Looper.getMainLooper());

    public static ExecutorService sWorkQueue;
    static{
        // At least 8 core threads. For example, 4 processors give 8 and 12 give 12.
        int corePoolSize =  Math.max(8, Runtime.getRuntime().availableProcessors());
        SimpleThreadFactory factory = new SimpleThreadFactory();
        // A SynchronousQueue holds no tasks, so each execute hands off to an idle thread or starts
        // a new one, up to Integer.MAX_VALUE threads.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                corePoolSize, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue(),factory);
        // Core threads stay alive while idle; only threads above corePoolSize end after 60 idle seconds.
        threadPoolExecutor.allowCoreThreadTimeOut(false);
        sWorkQueue = threadPoolExecutor;
    }



    /**
     * 工作线程工厂（线程池最大线程数为无限大，非核心线程最多闲置60S）
     */
    public static class SimpleThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable r) {
            // Plain threads, with no name, priority or daemon flag set.
            return new Thread(r);
        }
    }

    public static boolean isMainThread(){
        return Looper.getMainLooper().equals(Looper.myLooper());
    }
    /**
     * 在主线程执行
     *
     * @param runnable
     */
    public static void main(@NonNull Runnable runnable) {
        if (isMainThread()){
            // This runs synchronously, so its effects are visible before main returns.
            runnable.run();
        }else{
            sMainThreadHandler.post(runnable);
        }
    }

    public static void mainDelay(@NonNull Runnable runnable, long delay){
        sMainThreadHandler.postDelayed(runnable,delay);
    }
    /**
     * 始终交给线程池执行
     *
     * @param runnable
     */
    public static void newWork(@NonNull Runnable runnable) {
        sWorkQueue.execute(runnable);
    }

    /**
     * 在工作线程执行：主线程调用时交给线程池，否则直接执行
     *
     * @param runnable
     */
    public static void work(@NonNull Runnable runnable) {

        // Off the main thread the runnable blocks the caller until it finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sWorkQueue.execute(runnable);
        } else {
            runnable.run();
        }

    }
}
