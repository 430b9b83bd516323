package com.solnevik.foundation.pay

import androidx.annotation.Keep

/**
 * 微信支付订单
 */
@Keep
data class WXPayOrder(
    var appid: String,
    var packageX: String,
    var sign: String,
    var partnerid: String,
    var prepayid: String,
    var noncestr: String,
    var timestamp: String
)
