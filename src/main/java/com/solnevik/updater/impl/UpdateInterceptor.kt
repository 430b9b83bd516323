/*
 * Turns an update-check result into the matching user flow and reports each step. Background
 * updates download silently and then prompt for install. Other types need a live activity: they
 * fill the shared dialog and wait for the update tap, which dispatchFileType routes to the
 * browser, the app market or an in-app download before reporting the start. The in-app path
 * mirrors download callbacks into the dialog and, for non-forced updates, into a notification,
 * then reports completion and any cancelled install. Every method is open, so a subclass can
 * replace a single route and keep the rest.
 */
package com.solnevik.updater.impl

import android.app.Activity
import android.os.Build
import com.solnevik.updater.ReqParams
import com.solnevik.updater.UpdateManager
import com.solnevik.updater.beans.ReportBody
import com.solnevik.updater.beans.UpdateInfoBean
import com.solnevik.updater.helpers.ApkInstaller
import com.solnevik.updater.helpers.DeviceInfo2
import com.solnevik.updater.helpers.NotificationHelper
import com.solnevik.updater.helpers.UpdateReporter
import com.solnevik.updater.helpers.UpdaterLog
import com.solnevik.updater.contract.IUpdateDialog
import com.solnevik.updater.contract.IUpdateInterceptor

open class UpdateInterceptor(private val activity: Activity, private val dialog: IUpdateDialog, private val reqParams: ReqParams) : IUpdateInterceptor {

    override fun intercept(result: UpdateInfoBean.Result?) {
        if (result == null) {
            UpdaterLog.logError("UpdateInterceptor --- result is null")
            return
        }

        // Background updates skip the dialog and the activity checks entirely; every other upType
        // goes through the dialog.
        when (result.upType) {
            UpdateInfoBean.UP_TYPE_BACK -> downloadSilently(result) // 静默升级
            else -> {
                // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
                // Either condition returns before any dialog call is made.
                if (activity.isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed)) {
                    UpdaterLog.logError("activity isDestroyed ")
                    return
                }

                // The dialog is shown before the setters run, because show() runs the dialog's
                // onCreate, which inflates the views that the setters look up.
                dialog.showDialog()
                dialog.setTitleText(result.title)
                dialog.setContentText(result.describe)
                dialog.setForceUpdate(result.isForce)
                dialog.setCancelClickListener()

                // Nothing downloads or opens until the user taps update.
                dialog.setUpdateClickListener {
                    // 根据 fileType 选择下载方式
                    dispatchFileType(result)
                    // 升级弹窗 (非强制升级，用户点击之后就可以关掉了)
                    if (!result.isForce) {
                        // A forced dialog stays open so it can show progress and later the install
                        // button. A non-forced one closes at once, and its progress goes to the
                        // notification instead.
                        dialog.dismissDialog()
                    }
                }
            }
        }
    }

    open fun dispatchFileType(result: UpdateInfoBean.Result) {
        when (result.fileType) {
            UpdateInfoBean.FILE_TYPE_WEB -> openDownloadUrl(result)          // 直链浏览器
            UpdateInfoBean.FILE_TYPE_MARKET -> openMarket(result)    // 应用市场
            else -> downloadWithProgress(result)  // 包内下载
        }
        // The start is reported whichever route was taken, the browser and market routes included.
        reportDownloadStart(result)
    }


    /** 已取消 安装APK */
    open fun reportCancelInstall(result: UpdateInfoBean.Result) {
        // All three report methods build the same body from the request parameters, the offered
        // version and the value from DeviceInfo2.getAndroidId. Only the UpdateReporter call
        // differs between them.
        val reportBody = ReportBody(
            reqParams.appKey,
            reqParams.versionName,
            reqParams.versionCode.toString(),
            result.versionName,
            result.versionCode,
            DeviceInfo2.getAndroidId(activity),
            channelId = reqParams.channel,
            upType = result.upType,
            fileType = result.fileType,
        )
        UpdateReporter.reportCancelInstall(reportBody)
    }

    /** 完成下载 准备安装 APK */
    open fun reportDownloadComplete(result: UpdateInfoBean.Result) {
        val reportBody = ReportBody(
            reqParams.appKey,
            reqParams.versionName,
            reqParams.versionCode.toString(),
            result.versionName,
            result.versionCode,
            DeviceInfo2.getAndroidId(activity),
            channelId = reqParams.channel,
            upType = result.upType,
            fileType = result.fileType,
        )
        UpdateReporter.reportDownloadComplete(reportBody)
    }

    /** 触发更新 */
    open fun reportDownloadStart(result: UpdateInfoBean.Result) {
        val reportBody = ReportBody(
            reqParams.appKey,
            reqParams.versionName,
            reqParams.versionCode.toString(),
            result.versionName,
            result.versionCode,
            DeviceInfo2.getAndroidId(activity),
            channelId = reqParams.channel,
            upType = result.upType,
            fileType = result.fileType,
        )
        // Unlike the other two reports, this one also hands the activity to the reporter.
        UpdateReporter.reportDownloadStart(activity, reportBody)
    }

    // ======================下载方式:静默===============================
    open fun downloadSilently(result: UpdateInfoBean.Result) {
        // The silent path never goes through dispatchFileType, so it sends its own reportDownloadStart
        // right after starting the download.
        UpdateManager.downloadUpdate(
            activity = activity,
            result = result,
            onComplete = { apkFile ->
                // 提示用户安装
                reportDownloadComplete(result)
                ApkInstaller.installApkWithCancel(activity, apkFile) {
                    // Passed as the cancel callback, this sends the cancel-install report.
                    reportCancelInstall(result)
                }
            }
        )
        // 上报
        reportDownloadStart(result)
    }

    // ======================下载方式:包内下载===============================
    open fun downloadWithProgress(result: UpdateInfoBean.Result) {
        // 初始化通知管理器
        val notificationHelper = if(result.isForce){
            // Forced updates get no notification. Their progress and install button appear only in
            // the dialog, which stays open.
            null
        }else{
            NotificationHelper(activity)
        }

        // The dialog mirrors every callback, so it must already be shown; onError dismisses it
        // even for forced updates.
        UpdateManager.downloadUpdate(
            activity = activity,
            result = result,
            onStart = {
                dialog.showProgress()
                notificationHelper?.showProgressNotification()
            },
            onProgress = { progress, total ->
                dialog.updateProgress(total, progress)
                notificationHelper?.updateProgress(total, progress)
            },
            onComplete = { apkFile ->
                dialog.showInstallButton(apkFile)
                notificationHelper?.showInstallNotification(apkFile)

                // 提示用户安装
                reportDownloadComplete(result)
                ApkInstaller.installApkWithCancel(activity, apkFile) {
                    // The cancellation is reported with the same body as the other reports.
                    reportCancelInstall(result)
                }
            },
            onError = {
                dialog.dismissDialog()
                notificationHelper?.cancelNotification()
            }
        )
    }

    // =======================下载方式:应用市场===============================
    open fun openMarket(result: UpdateInfoBean.Result) {
        UpdateManager.openMarket(activity)
    }


    // ======================下载方式:直接通过url下载===============================
    open fun openDownloadUrl(result: UpdateInfoBean.Result) {
        // The url from the result is passed through unchanged.
        UpdateManager.openBrowser(activity, result.url)
    }

}
