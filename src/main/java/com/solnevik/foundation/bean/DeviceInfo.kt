/*
 * Device identifiers and user agent. model defaults to DeviceUtils.getModel() at construction, os
 * defaults to "0", and @Keep preserves the field names.
 */
package com.solnevik.foundation.bean

import androidx.annotation.Keep
import com.blankj.utilcode.util.DeviceUtils

@Keep
data class DeviceInfo(
    var imei: String, var oaid: String,
    var androidId: String,
    var distinctId: String,
    var ua : String ,
    var model: String = DeviceUtils.getModel(),
    var os: String = "0"
)
