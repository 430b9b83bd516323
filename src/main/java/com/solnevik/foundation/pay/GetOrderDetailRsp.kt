/*
 * One order's details: buyer uid, product, price, payment type, both order numbers and status.
 */
package com.solnevik.foundation.pay

import androidx.annotation.Keep

@Keep
data class GetOrderDetailRsp(
    var uid: Int,
    var productId: String,
    var productName: String,
    var price: Double,  //价格
    var payType: Int,   //支付类型
    var mhtOrderNo: String,  //商户系统下的订单号
    var orderId: String,  //用户order订单号
    var status: Int   //订单状态
)
