/*
 * Carries an update report whose properties Gson writes under the fixed keys given by
 * @SerializedName, so renaming a property leaves the JSON key unchanged.
 */
package com.solnevik.updater.beans

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.solnevik.updater.helpers.DeviceInfo2

/**
 * When not passed, clientId, modelsId and sysVersion take defaults, the last two read from
 * DeviceInfo2 at each construction.
 */
@Keep
data class ReportBody(
    @SerializedName("appKey") val appKey: String?,
    @SerializedName("versionNameOld") val versionNameOld: String?,
    @SerializedName("versionCodeOld") val versionCodeOld: String?,
    @SerializedName("versionNameNew") var versionNameNew: String?,
    @SerializedName("versionCodeNew") var versionCodeNew: String?,
    @SerializedName("deviceId") val deviceId: String?,
    @SerializedName("clientId") val clientId: String? = "Android",
    @SerializedName("channelId") val channelId: String?,
    @SerializedName("modelsId") val modelsId: String? = DeviceInfo2.getBrand(),
    @SerializedName("sysVersion") val sysVersion: String? = DeviceInfo2.getOsVersion(),
    @SerializedName("upType") val upType: Int,
    @SerializedName("fileType") val fileType: Int
)
