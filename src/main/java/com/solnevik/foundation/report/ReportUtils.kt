/*
 * Keeps two process-wide values, the version from init and the user code from logIn, and stamps
 * both onto every event it logs. All overloads end in report(code, params), and an event reported
 * before init or logIn logs that value as null.
 */
package com.solnevik.foundation.report

import android.content.Context
import com.blankj.utilcode.util.LogUtils

/**
 * 埋点上报：每个事件编码交给统计服务。统计服务不在此处，事件写进日志。
 */
object ReportUtils {
    private const val TAG = "ReportUtils"

    private var versionName: String? = null

    private var uniqueCode: String? = null

    fun init(context: Context, versionName: String) {
        this.versionName = versionName
    }

    /**
     * 登录后，之后的事件带上用户唯一码
     */
    fun logIn(uniqueCode: String) {
        this.uniqueCode = uniqueCode
    }

    fun report(code: String) {
        report(code, emptyMap())
    }

    fun report(code: String, params: Map<String, String?>) {
        // Kotlin string templates print a null value as "null", so a missing user or version still
        // yields one complete line.
        LogUtils.iTag(TAG, "event=$code params=$params user=$uniqueCode version=$versionName")
    }

    /**
     * 带单个取值的事件
     */
    fun reportSingle(code: String, value: String?) {
        // The single value goes under the key "value", and a null value stays in the map.
        report(code, mapOf("value" to value))
    }
}
