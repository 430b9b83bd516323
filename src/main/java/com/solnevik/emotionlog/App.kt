package com.solnevik.emotionlog

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.f0_2
import com.blankj.utilcode.util.k0_2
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
        f0_2.s(f0_2.k().u().r("yyyy-MM-dd HH:mm:ss").d())
        k0_2.y().P(true)
        AppInitializer.init(this)
        // The !! throws if RetrofitClient has no instance by this point.
        RetrofitClient.instance!!.context = this
        // MMKV is initialised only after AppInitializer.init, so that step must not read MMKV
        // storage.
        initMmkv()
        registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks())
    }

    private fun initMmkv() {
        MMKV.initialize(this)
    }


}
