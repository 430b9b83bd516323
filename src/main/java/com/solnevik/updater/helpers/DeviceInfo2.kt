/*
 * Reads device and app facts: platform name, OS release, Android ID, brand, and the app's version
 * code and name. Each reading catches any Throwable, reports it to SolneVikUpdater.errorCallback,
 * and returns a fallback instead of throwing.
 */
package com.solnevik.updater.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

import com.solnevik.updater.SolneVikUpdater

internal object DeviceInfo2 {
    const val PLATFORM_NAME = "Android"

    fun getOsVersion() = Build.VERSION.RELEASE

    @SuppressLint("HardwareIds")
    @Synchronized
    fun getAndroidId(context: Context): String {
        return try {
            val androidId = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // A null, empty or this one fixed ID value is returned as an empty string.
            if (androidId.isNullOrEmpty() || androidId == "9774d56d682e549c") {
                ""
            } else {
                androidId
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            SolneVikUpdater.errorCallback?.invoke(e)
            ""
        }
    }


    /**
     * @brief get device brand name
     * @return brand name String
     */
    fun getBrand(): String {
        var brand = ""
        try {
            // Trims, then strips all whitespace, so " Foo Bar " becomes "FooBar".
            brand = Build.BRAND?.trim()?.replace(Regex("\\s*"), "") ?: ""
        } catch (e: Throwable) {
            e.printStackTrace()
            SolneVikUpdater.errorCallback?.invoke(e)
        }
        return brand
    }

    fun getVersionCode(context: Context): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode exists from Android P; earlier releases only offer the int
            // versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                packageInfo.longVersionCode
            else
                packageInfo.versionCode.toLong()
        } catch (e: Throwable) {
            e.printStackTrace()
            SolneVikUpdater.errorCallback?.invoke(e)
            100
        }
    }

    fun getVersionName(context: Context): String {
        return try {
            // A null versionName throws at !! and is caught, giving an empty string.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: Throwable) {
            e.printStackTrace()
            SolneVikUpdater.errorCallback?.invoke(e)
            ""
        }
    }
}
