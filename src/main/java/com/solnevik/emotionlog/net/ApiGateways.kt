/*
 * Creates Retrofit service proxies from CoreStore.mRetrofit on first use and reuses them.
 */
package com.solnevik.emotionlog.net

import com.solnevik.emotionlog.wxapi.WxAuthApi
import com.solnevik.foundation.store.CoreStore

object ApiGateways {
    /**
     * Default lazy is synchronized, so concurrent first calls get one proxy.
     */
    private val apiGatewayLazy = lazy {
        CoreStore.mRetrofit.create(ApiService::class.java)
    }
    private val wxApiGatewayLazy = lazy {
        CoreStore.mRetrofit.create(WxAuthApi::class.java)
    }

    fun getApiGateway(): ApiService = apiGatewayLazy.value
    fun getWxApiGateway(): WxAuthApi = wxApiGatewayLazy.value
}
