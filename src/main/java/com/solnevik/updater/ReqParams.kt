/*
 * Request parameters for an update check: required app key and channel, optional version and
 * device fields, and device brand and OS version filled in by default.
 */
package com.solnevik.updater

import androidx.annotation.Keep
import com.solnevik.updater.helpers.DeviceInfo2

@Keep
data class ReqParams(
    var appKey: String,
    var versionName: String? = null,
    var versionCode: Long? = null,
    var deviceId: String? = null,
    var identity: String = "Android",
    var channel: String?,
    var model: String? = DeviceInfo2.getBrand(),
    var osVersion: String? = DeviceInfo2.getOsVersion()
)
