/*
 * Declares the suspend Retrofit endpoints for attribution, key-behavior reporting and the
 * order-and-payment flow. CoreStore creates the implementation from its Retrofit instance, so
 * these paths resolve against that base URL and pass through HttpHeadInterceptor. Each call
 * returns an ApiResponse wrapping the typed payload.
 */
package com.solnevik.foundation.store

import com.blankj.utilcode.util.DeviceUtils
import com.solnevik.baselib.net.ApiResponse
import com.solnevik.foundation.bean.ActiveAppRsp
import com.solnevik.foundation.bean.DeviceInfo
import com.solnevik.foundation.mmkv.CoreMkv
import com.solnevik.foundation.pay.GetOrderDetailRsp
import com.solnevik.foundation.pay.MakeOrderAndPayRsp

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * keyBehaviors gives defaults for os, client, ua and model, so callers pass only the identity and
 * behavior fields, and the ua and model defaults are read again on each call. For makeOrderAndPay,
 * Retrofit leaves a null id out of the query.
 */
interface CoreApiGateway {
    //活跃上报
    @POST("attributionApi/activeAttribution")
    suspend fun activeApp(@Body application: DeviceInfo): ApiResponse<ActiveAppRsp>

    //关键行为数据上报
    @GET("attributionApi/keyBehaviors")
    suspend fun keyBehaviors(
        @Query("uniqueCode") uniqueCode: String,


        @Query("os") os: String = "0",
        @Query("client") client: String="android",

        @Query("behavior") behavior: String,
        @Query("keyActionCategory") keyActionCategory: String,
        @Query("imei")  imei: String,
        @Query("oaid")  oaid: String,
        @Query("androidId")  androidId: String,
        @Query("ua")  ua: String=CoreMkv.userAgent,
        @Query("model")  model: String=DeviceUtils.getModel()
    ): ApiResponse<Any>

    /**
     * 创建订单+拉取支付
     * uniqueCode 用户id
     * productId 商品id
     * eventSource 事件来源
     */
    @GET("payApi/makeOrderAndPay")
    suspend fun makeOrderAndPay(
        @Query("uniqueCode") uniqueCode: String,
        @Query("id") id: Int?,
        @Query("productId") productId: String,
        @Query("payType") payType: Int,
        @Query("eventSource") eventSource: String
    ): ApiResponse<MakeOrderAndPayRsp>

    /**
     * 获取订单详情信息
     */
    @GET("payApi/getOrderDetail")
    suspend fun getOrderDetail(
        @Query("mhtOrderNo") orderNo: String
    ): ApiResponse<GetOrderDetailRsp>




}
