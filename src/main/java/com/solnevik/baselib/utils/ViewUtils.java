package com.solnevik.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnevik.baselib.base.BaseActivity;

public class ViewUtils {

    public static KProgressHUD createHUD(Activity activity){
        if(activity==null){
            return null;
        }
        // Returns null for a null activity, so callers must check the result.
        return KProgressHUD.create(activity);
    }

    /**
     * 显示Loading
     */
    public static boolean loadingIfPossible(Context context, boolean isShow) {
        // Only BaseActivity contexts show the HUD; other contexts are ignored. A finishing
        // activity is skipped.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (activity.isFinishing()) {
                return false;
            }
            activity.showHud(isShow);
            return true;
        }
        return false;
    }


    public static void showToast(Context context, String msg) {
        if(context==null){
            return;
        }
        if(TextUtils.isEmpty(msg)){
            return;
        }
        // The toast is built and shown on the main thread. Off it, the same centered toast is
        // posted through Threads.main.
        if(Threads.isMainThread()){
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }else{
            Threads.main(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            });
        }
    }

    /**
     * 获取cookie中第一个包含key的项的值
     * @param cookie
     * @param key
     * @return
     */
    public static String getCookie(String cookie, String key) {
        String value = null;
        // The first ';' entry containing key anywhere wins, whether in its name or its value. The
        // result is the text after the first '=', up to any second '=', and empty when the entry
        // has no value. For example, "a=1; b=2" with key "b" gives "2".
        String[] entries = cookie.split(";");
        for (String element : entries) {
            if (element.contains(key)) {
                String[] parts = element.split("=", -1);
                value = parts.length > 1 ? parts[1] : "";
                break;
            }
        }
        return value;
    }
}
