package com.solnevik.emotionlog

import android.app.Application
import app.Block
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.mmkv.MMKV
import com.solnevik.baselib.net.RetrofitClient
import initializer.AppInitializer
import lifecycle.ActivityLifecycleCallbacks

class App : Application() {

    companion object {
        val TAG = "AppTag"
        lateinit var instance: Application

        val appContext: Context
            get() = instance.applicationContext

    }

    override fun onCreate() {
        super.onCreate()
        // Set first, because appContext reads this field and throws if anything touches it before
        // assignment.
        instance = this
        // the libraries' application context (baselib's dimension, display and image helpers)
        Block.BASE.appContext = this
        GsonUtils.setGsonDelegate(GsonUtils.getGson().newBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create())
        LogUtils.getConfig().setLogSwitch(true)
        // The !! throws if RetrofitClient has no instance by this point.
        RetrofitClient.instance!!.setContext(this)
        // MMKV is initialised before AppInitializer.init, which reads MMKV storage and builds the
        // app's Retrofit on the context above.
        initMmkv()
        AppInitializer.init(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks())
    }

    private fun initMmkv() {
        MMKV.initialize(this)
    }


}
