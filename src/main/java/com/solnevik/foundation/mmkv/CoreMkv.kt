/*
 * Stores key settings and user data in a single MMKV instance with the ID "core". Each property
 * reads with a default, such as an empty string or -1, and writes back under its own key. Because
 * they all share one store, clearAll removes every one of them at once.
 */
package com.solnevik.foundation.mmkv

import com.tencent.mmkv.MMKV

/**
 * 核心的KV、用于记录一些关键配置+用户信息
 *
 */

object CoreMkv {
    /** MKV **/
    private val mKv = MMKV.mmkvWithID("core")

    /**
     * Exposes the shared store so callers can use keys not covered here; clearAll wipes those too.
     */
    fun getMmkv(): MMKV {
        return mKv
    }

    /** 用户 token **/
    @JvmStatic
    var userToken: String?
        get() = mKv.getString("userToken", "") ?: ""
        set(value) {
            mKv.putString("userToken", value).apply()
        }

    /** 记录下客户端的 User-Agent **/
    @JvmStatic
    var userAgent: String
        get() = mKv.getString("userAgent", "") ?: ""
        set(value) {
            mKv.putString("userAgent", value).apply()
        }

    /** 首次安装后的打开时间，未记录时为 -1 **/
    @JvmStatic
    var openTimeForFirstInstallation: Long
        get() = mKv.getLong("openTimeForFirstInstallation", -1L)
        set(value) {
            mKv.putLong("openTimeForFirstInstallation", value).apply()
        }

    /**
     * Paired with openTimeForFirstInstallation; it reads as an empty string until it is set.
     */
    @JvmStatic
    var openTimeForFirstInstallationVersion: String
        get() = mKv.getString("openTimeForFirstInstallationVersion", "") ?: ""
        set(value) {
            mKv.putString("openTimeForFirstInstallationVersion", value).apply()
        }

    /** OAID **/
    @JvmStatic
    var deviceOaid: String
        get() = mKv.getString("deviceOaid", "") ?: ""
        set(value) {
            mKv.putString("deviceOaid", value).apply()
        }

    /** 清除所有的数据 **/
    fun clearAll() {
        mKv.clearAll()
    }

}
