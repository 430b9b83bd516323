/*
 * Login request body carrying a token and device identifiers; the user agent and device model are
 * read from CoreMkv and DeviceUtils when each object is built.
 */
package com.solnevik.emotionlog.bean

import androidx.annotation.Keep

import com.blankj.utilcode.util.DeviceUtils

import com.solnevik.foundation.mmkv.CoreMkv

@Keep
data class QuickLoginBackBody(
    var token: String,
    var gyuid: String?,
    var systemType: Int = 0,
    var loginType:Int = 2,//登录方式
    var imei: String,
    var oaid: String,
    var androidId: String,
    var ua: String = CoreMkv.userAgent,
    var model:String = DeviceUtils.getModel(),
)
