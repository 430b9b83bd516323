package com.solnevik.foundation.store

import com.blankj.utilcode.util.DeviceUtils
import com.solnevik.baselib.net.ApiResponse
import com.solnevik.foundation.bean.ActiveAppRsp
import com.solnevik.foundation.bean.DeviceInfo
import com.solnevik.foundation.mmkv.CoreMkv
import com.solnevik.foundation.pay.GetOrderDetailRsp
import com.solnevik.foundation.pay.MakeOrderAndPayRsp

import m3.a
import m3.f_2
import m3.o_2
import m3.t_2

/**
 * Paths carry no leading slash, so they resolve against the base URL set in CoreStore. Defaults in
 * keyBehaviors (os "0", client "android", ua from CoreMkv, model from DeviceUtils) are evaluated
 * on each call, so a newly stored user agent is picked up without rebuilding the gateway.
 */
interface CoreApiGateway {
    //活跃上报
    @o_2("attributionApi/activeAttribution")
    suspend fun activeApp(@a application: DeviceInfo): ApiResponse<ActiveAppRsp>

    //关键行为数据上报
    @f_2("attributionApi/keyBehaviors")
    suspend fun keyBehaviors(
        @t_2("uniqueCode") uniqueCode: String,


        @t_2("os") os: String = "0",
        @t_2("client") client: String="android",

        @t_2("behavior") behavior: String,
        @t_2("keyActionCategory") keyActionCategory: String,
        @t_2("imei")  imei: String,
        @t_2("oaid")  oaid: String,
        @t_2("androidId")  androidId: String,
        @t_2("ua")  ua: String=CoreMkv.getUserAgent(),
        @t_2("model")  model: String=DeviceUtils.getModel()
    ): ApiResponse<Any>

    /**
     * 创建订单+拉取支付
     * uniqueCode 用户id
     * productId 商品id
     * eventSource 事件来源
     */
    @f_2("payApi/makeOrderAndPay")
    suspend fun makeOrderAndPay(
        @t_2("uniqueCode") uniqueCode: String,
        @t_2("id") id: Int?,
        @t_2("productId") productId: String,
        @t_2("payType") payType: Int,
        @t_2("eventSource") eventSource: String
    ): ApiResponse<MakeOrderAndPayRsp>

    /**
     * 获取订单详情信息
     */
    @f_2("payApi/getOrderDetail")
    suspend fun getOrderDetail(
        @t_2("mhtOrderNo") orderNo: String
    ): ApiResponse<GetOrderDetailRsp>




}
