/*
 * One membership product: its names, unit, regular and discount price, day count, integer flags
 * and an optional titleUrl.
 */
package com.solnevik.foundation.pay

import androidx.annotation.Keep

@Keep
data class MemberGoods(

    var id: Int,
    var productId: String,
    var productName: String,
    var subName: String,
    var unit: String,
    var price : Double,
    var discountPrice: Double,
    var chooseFlag: Int, //是否是默认选中
    var vipStatus: Int, //状态
    var dayNum: Int,
    var limitVipFlag: Int, //是否显示vip限制标识
    var titleUrl: String?,
)
