/*
 * Holds the Application and a payment-resume flag as process-wide state, and init stores the app
 * before registering the device utility and reporting.
 */
package com.solnevik.foundation.store

import android.app.Application
import android.content.Context

import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.utils.YlDeviceUtil

object CoreHelper {
    /**
     * Null until init runs.
     */
    var mApp: Application? = null

    var needOrderDetailWhenVipResume=false
    fun init(application: Application, context: Context, versionName: String) {
        this.mApp=application

        YlDeviceUtil.register(application)
        ReportUtils.init(context,versionName)
    }
}
