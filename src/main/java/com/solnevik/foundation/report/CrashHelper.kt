/*
 * Collects a snapshot of app and device context into a map, merges the caller's data or a log
 * string into it, and sends the map's text form through report as a LogReport. Each public entry
 * point builds a fresh snapshot, so the time, current page and foreground state are those at the
 * moment of the call.
 */
package com.solnevik.foundation.report

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.solnevik.foundation.store.UserHelper

/**
 * 日志上报
 */
object CrashHelper {
    private fun getBasicInfo(): MutableMap<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        map["unicode"] = UserHelper.getUniqueCode()
        map["appVersion"] = AppUtils.getAppVersionName()
        map["debug"] = false
        map["time"] = TimeUtils.getNowString()
        map["currentPage"] = ActivityUtils.getTopActivity()?.componentName?.className
        map["isAppForeground"] = AppUtils.isAppForeground()
        return map
    }

    /**
     * Caller entries are added last, so a caller key such as "time" replaces the collected value.
     */
    fun reportLog(map: Map<String, Any?>) {
        val basicInfo = getBasicInfo()
        basicInfo.putAll(map)
        report(LogReport(basicInfo.toString()))
    }

    fun reportLogE(map: MutableMap<String, Any?>) {
        map["level"] = "error"
        reportLog(map)
    }

    fun reportLog(log: String) {
        val basicInfo = getBasicInfo()
        basicInfo["log"] = log
        report(LogReport(basicInfo.toString()))
    }

    private fun report(report: LogReport) {
        // No log service is at hand, so the report goes to the log.
        LogUtils.iTag("CrashHelper", report.message)
    }
}
