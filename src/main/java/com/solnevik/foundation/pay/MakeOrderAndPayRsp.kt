/*
 * Result of creating an order: a payment data string, both order numbers and the payment type.
 */
package com.solnevik.foundation.pay

import androidx.annotation.Keep

@Keep
data class MakeOrderAndPayRsp(
    var data: String,
    var orderId: String,  //用户order订单号
    var mhtOrderNo: String,  //商户系统下的订单号
    var payType: Int   //支付类型
)
