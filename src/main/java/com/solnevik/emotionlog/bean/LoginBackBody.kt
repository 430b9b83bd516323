/*
 * Carries login and device identity data, with the user agent and device model filled in by
 * default when the caller omits them.
 */
package com.solnevik.emotionlog.bean

import androidx.annotation.Keep
import com.blankj.utilcode.util.DeviceUtils
import com.solnevik.foundation.mmkv.CoreMkv

/**
 * The defaults for ua and model are computed again on each construction that leaves them out, not
 * once for the class.
 */
@Keep
data class LoginBackBody(
    var openId: String?,
    var mobile: String?,
    var systemType: Int = 0,
    var loginType: Int = 0,
    var nickName: String?,
    var code: String?,
    var headPic: String?,
    var imei: String,
    var oaid: String,
    var androidId: String,
    var ua: String = CoreMkv.userAgent,
    var model: String = DeviceUtils.getModel()
)
