/*
 * Builds one Retrofit instance, with HttpHeadInterceptor attached, when the object is first
 * touched, and creates CoreApiGateway from it lazily on first use.
 */
package com.solnevik.foundation.store

import com.solnevik.baselib.net.RetrofitClient

import okhttp3.Interceptor

import retrofit2.Retrofit

object CoreStore {

    val mRetrofit: Retrofit

    init {
        val list = mutableListOf<Interceptor>()
        list.add(HttpHeadInterceptor())
        // The base URL comes from the emotionlog.server system property, or the default when it is
        // unset.
        mRetrofit = RetrofitClient.instance!!.createRetrofitBuilder(System.getProperty("emotionlog.server", "https://api.example/"), list).build()
    }

    val mCoreApiGateway: CoreApiGateway by lazy {
        mRetrofit.create(CoreApiGateway::class.java)
    }

    fun isDebugModelByUrl(): Boolean {
        return listOf(
            "http://192.168.8.116:9021/",
            "https://tunnel-one.example/",
            "http://tunnel-two.example/"
        ).contains("https://api.example/")
    }
}
