/*
 * Downloads, checks and opens app updates from an UpdateInfoBean.Result. downloadUpdate either
 * reuses a cached APK whose MD5 matches the server value or hands off to downloadApk, which runs
 * an okdownload task and forwards its events to the caller's lambdas. Downloads that finish are
 * checked against the server MD5 before onComplete gets the file. Failures go to both the caller's
 * onError and the shared SolneVikUpdater.errorCallback. openMarket and openBrowser are the other
 * ways to update, and they report launch failures only through that same callback.
 */
package com.solnevik.updater

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.solnevik.updater.beans.UpdateInfoBean
import com.solnevik.updater.helpers.ApkInstaller
import com.solnevik.updater.helpers.UpdaterLog
import app.info.MarketLauncher
import java.io.File

internal object UpdateManager {
    /**
     * 下载更新
     */
    fun downloadUpdate(activity: Activity, result: UpdateInfoBean.Result,
                       onStart: () -> Unit = {},
                       onProgress: ((current: Long, total: Long) -> Unit)? = null,
                       onComplete: (apkFile: File) -> Unit = {},
                       onError: () -> Unit = {}
    ) {
        val apkFile = ApkInstaller.getApkFile(activity, result)
        // The cached APK is reused only when this flag is set and the file is already on disk.
        val cacheApk = result.useCacheApk()
        // 是允许缓存而且应用已存在
        if (cacheApk && apkFile.exists()) {
            val fileMd5 = ApkInstaller.getFileMd5Hex(apkFile)
            UpdaterLog.logDebug("apkFile md5 -- $fileMd5")
            UpdaterLog.logDebug("server md5 -- ${result.fileMd5}")
            // A case-insensitive match lets an uppercase hex digest from the server match a
            // lowercase local one. On a match the download is skipped and onComplete runs at once.
            if (fileMd5.equals(result.fileMd5, ignoreCase = true)) {
                onComplete(apkFile)
                return
            }
        } else {
            // With caching off, any leftover file is deleted so the download starts clean. If
            // caching is on but the MD5 differs, the file is kept and the download below
            // overwrites it.
            apkFile.delete()
        }
        // 如果走到这里,需要重新下载
        downloadApk(result.url, apkFile, onStart, onProgress, { downloaded ->
            val expectedMd5 = result.fileMd5
            // With no server MD5 there is nothing to check, so any finished file is accepted.
            if (expectedMd5.isNullOrEmpty()) {
                onComplete(downloaded)
                return@downloadApk
            }
            val downloadedMd5 = ApkInstaller.getFileMd5Hex(downloaded)
            UpdaterLog.logDebug("downloaded apk md5 -- $downloadedMd5")
            UpdaterLog.logDebug("server md5 -- $expectedMd5")
            if (downloadedMd5.equals(expectedMd5, ignoreCase = true)) {
                onComplete(downloaded)
            } else {
                UpdaterLog.logError("apk md5 mismatch")
                // The mismatched file is deleted, so the next call does not find it and treat it
                // as a cache candidate.
                downloaded.delete()
                onError()
            }
        }, onError)
    }

    /**
     * 下载apk
     *
     * @param url 下载链接
     * @param onError 下载失败回调
     * @param onComplete 下载完成回调
     */
    fun downloadApk(url: String?, apkFile: File,
                    onStart: () -> Unit = {},
                    onProgress: ((current: Long, total: Long) -> Unit)? = null,
                    onComplete: (apkFile: File) -> Unit = {},
                    onError: () -> Unit = {}
    ) {
        // A null or empty URL fails at once through onError, and no task is queued.
        if (url.isNullOrEmpty()) {
            UpdaterLog.logError("apk的下载链接是null的")
            onError()
            return
        }
        // Pass-if-completed is off, so an existing file is downloaded again and not reported as
        // done. Progress fires at most every 500 ms, so a 10-second download gives about 20
        // onProgress calls. One connection is used.
        DownloadTask.Builder(url, apkFile)
            .setPassIfAlreadyCompleted(false)
            .setMinIntervalMillisCallbackProcess(500)
            .setConnectionCount(1)
            .build()
            .enqueue(object : DownloadListener3() {
                override fun started(task: DownloadTask) {
                    UpdaterLog.logDebug("download started")
                    onStart()
                }

                override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                    UpdaterLog.logDebug("download connected")
                }

                override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                    UpdaterLog.logDebug("download progress ---- $totalLength--$currentOffset")
                    onProgress?.invoke(currentOffset, totalLength)
                }

                // Retry, cancel and warn events are only logged. The caller's lambdas are not
                // called for them.
                override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                    UpdaterLog.logDebug("download retry")
                }

                override fun canceled(task: DownloadTask) {
                    UpdaterLog.logDebug("download canceled")
                }

                // The caller gets the same File object that was passed in as the download target.
                override fun completed(task: DownloadTask) {
                    UpdaterLog.logDebug("download completed")
                    onComplete(apkFile)
                }

                // The exception goes to the global callback first, then the caller's onError runs
                // without it.
                override fun error(task: DownloadTask, e: Exception) {
                    UpdaterLog.logDebug("download error")
                    e.printStackTrace()
                    SolneVikUpdater.errorCallback?.invoke(e)
                    onError()
                }

                override fun warn(task: DownloadTask) {
                    UpdaterLog.logDebug("download warn")
                }
            })
    }

    /**
     * 打开应用商店
     */
    fun openMarket(activity: Activity) {
        val appContext = activity.applicationContext
        // extraParam, when set, replaces the app's own package as the store target. An empty value
        // is rejected just below.
        val packageName = SolneVikUpdater.extraParam ?: appContext.packageName
        if (packageName.isEmpty()) {
            SolneVikUpdater.errorCallback?.invoke(NullPointerException("openMarket pkgName isEmpty"))
            return
        }
        // launch returns a Throwable on failure and null on success, so only a non-null result is
        // reported.
        val throwable = MarketLauncher.instance.launch(appContext, packageName)
        // 异常
        if (throwable != null) {
            throwable.printStackTrace()
            SolneVikUpdater.errorCallback?.invoke(throwable)
        }
    }

    /**
     * 在浏览器中打开
     */
    fun openBrowser(activity: Activity, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse(url)
            intent.data = uri
            // A chooser wraps the VIEW intent. Any exception while starting it, such as when no
            // app handles the URI, is caught and reported.
            activity.startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } catch (e: Exception) {
            e.printStackTrace()
            SolneVikUpdater.errorCallback?.invoke(e)
        }
    }
}
