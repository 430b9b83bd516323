/*
 * Adds to each request passing through it an Accept version, a numeric versionFlag derived from
 * the app version, the stored user token when one is present, and a Cache-Control header chosen by
 * connectivity.
 */
package com.solnevik.foundation.store

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.solnevik.foundation.mmkv.CoreMkv

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 定义token拦截器
 */
class HttpHeadInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        //在头部添加版本号参数等、token

        val builder = chain.request().newBuilder()
        builder.addHeader("Accept", "application/json;versions=1")

        val versionName =
            AppUtils.getAppVersionName()
        builder.addHeader("versionFlag", versionNameToInt(versionName).toString())

        if (!CoreMkv.userToken.isNullOrEmpty()) {
            builder.addHeader("usertoken", "${CoreMkv.userToken}")
        }
        val maxAge = 0 //在线缓存在N秒内可读取缓存
        // 60*60*24*28 = 2,419,200 seconds, so when offline a cached response up to four weeks old
        // may be served, and only-if-cached keeps the request off the network.
        val maxStale = 60 * 60 * 24 * 28 //离线时缓存保存4周
        if (NetworkUtils.isConnected()) {
            builder.addHeader("Cache-Control", "public, max-age=$maxAge")
        } else {
            builder.addHeader("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
        }
        // An exception on the first attempt leads to exactly one more attempt with a freshly built
        // copy of the request, and a second failure propagates.
        try {
            return chain.proceed(builder.build())
        } catch (e: Exception) {
            //请求失败时再请求一次
            return chain.proceed(builder.build())
        }
    }

    /**
     * 将val为1.2.3.4的版本号转成int类型的versionFlag为1234
     * @return int
     */
    fun versionNameToInt(versionName: String): Int {
        // Joins the dot-separated parts and parses them, so "1.2.3" gives 123, while a non-numeric
        // part or an int overflow gives 1.
        return try {
            val sb = StringBuilder()
            for (s in versionName.split(".")) {
                sb.append(s)
            }
            Integer.parseInt(sb.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            1
        }
    }
}
