/*
 * Sends update-lifecycle reports as JSON POSTs to URLs from SolneVikUpdater.config and only logs
 * the outcome. postJson enqueues each request asynchronously, so the report methods return before
 * the request finishes and callbacks run on OkHttp's threads. reportDownloadStart also saves the
 * body through UpdateInfoStore. Later, reportUpgrade reads that saved body, adds the new version,
 * posts it, and clears the store once the server reports success.
 */
package com.solnevik.updater.helpers

import android.content.Context
import com.google.gson.Gson
import com.solnevik.updater.SolneVikUpdater
import com.solnevik.updater.beans.ReportBody
import com.solnevik.updater.beans.UpdateInfoBean
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request
import okhttp3.Response

/**
 * 接口上报帮助类
 */
object UpdateReporter {

    fun postJson(
        url: String,
        body: Any,
        onFail: (e: Exception) -> Unit,
        onResp: (result: String?) -> Unit
    ) {
        val client = OkHttpClient()
        val json = Gson().toJson(body)
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = json.toRequestBody(mediaType)
        val request: Request = Request.Builder()
            .post(requestBody)
            .url(url)
            .build()
        // enqueue does not block, so onFail and onResp run later on an OkHttp worker thread, not
        // the caller's.
        client.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    onFail(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // onResponse fires for any HTTP status, including error codes, and result is
                    // null when the response has no body.
                    val result: String? = response.body?.string()
                    onResp(result)
                }
            })
    }

    /**
     * 接口上报：点击了取消安装
     */
    fun reportCancelInstall(body: ReportBody) {
        UpdaterLog.logDebug("上报-点击了取消安装-开始")
        postJson(
            SolneVikUpdater.config.upgradeFailureUrl,
            body,
            onFail = { e ->
                UpdaterLog.logDebug("上报-点击了取消安装-失败")
            },
            onResp = { result ->
                UpdaterLog.logDebug("上报-点击了取消安装-成功")
                UpdaterLog.logDebug("result = $result")
            }
        )
    }

    /**
     * 接口上报：下载安装包完成
     */
    fun reportDownloadComplete(body: ReportBody) {
        UpdaterLog.logDebug("上报-下载安装包完成-开始")
        postJson(
            SolneVikUpdater.config.downloadSuccessUrl,
            body,
            onFail = { e ->
                UpdaterLog.logDebug("上报-下载安装包完成-失败")
            },
            onResp = { result ->
                UpdaterLog.logDebug("上报-下载安装包完成-成功")
                UpdaterLog.logDebug("result = $result")
            }
        )
    }

    /**
     * 接口上报：开始下载安装包
     */
    fun reportDownloadStart(context: Context, body: ReportBody) {
        UpdaterLog.logDebug("上报-开始下载安装包-开始")
        postJson(
            SolneVikUpdater.config.prepareDownloadUrl,
            body,
            onFail = { e ->
                UpdaterLog.logDebug("上报-开始下载安装包-失败")
            },
            onResp = { result ->
                UpdaterLog.logDebug("上报-开始下载安装包-成功")
                UpdaterLog.logDebug("result = $result")
            }
        )
        // Saved right after the request is enqueued, whether or not the post succeeds, so
        // reportUpgrade can find it after the app is updated.
        UpdateInfoStore.saveReportBody(context, body)
    }

    /**
     * 接口上报：升级成功
     */
    fun reportUpgrade(context: Context, versionName: String, versionCodeNew: Long) {
        val updateInfo = UpdateInfoStore.getUpdateInfo(context)
        // Nothing saved, or already cleared after a confirmed report, means there is nothing to
        // report.
        if (updateInfo.isNullOrEmpty()) return
        val body: ReportBody = Gson().fromJson(updateInfo, ReportBody::class.java)
        val versionCodeOld = body.versionCodeOld
        // Example: a stored old code of "41" with versionCodeNew 42 proceeds, while 41 returns, so
        // running the same version again does not report. A non-numeric stored code makes toInt
        // throw to the caller.
        if (versionCodeOld.isNullOrEmpty() || versionCodeNew <= versionCodeOld.toInt()) return
        body.versionNameNew = versionName
        body.versionCodeNew = versionCodeNew.toString()
        UpdaterLog.logDebug("上报-升级成功-开始")
        postJson(
            SolneVikUpdater.config.upgradeSuccessUrl,
            body,
            onFail = { e ->
                UpdaterLog.logDebug("上报-升级成功-失败")
            },
            onResp = { result ->
                UpdaterLog.logDebug("上报-升级成功-成功")
                UpdaterLog.logDebug("result = $result")
                val kotlinResult = runCatching {
                    // Parse errors are caught here and forwarded to errorCallback when one is set.
                    Gson().fromJson(result, UpdateInfoBean::class.java)
                }
                kotlinResult.exceptionOrNull()?.let { e ->
                    e.printStackTrace()
                    SolneVikUpdater.errorCallback?.invoke(e)
                }
                // An empty response parses to null; skip it instead of crashing the callback thread
                kotlinResult.getOrNull()?.let { bean ->
                    if (bean.success == true) {
                        // The store is cleared only on confirmed success, so a failed or rejected
                        // report is sent again with the same saved body on the next call.
                        UpdateInfoStore.clearUpdateInfo(context)
                    } else {
                        UpdaterLog.logError("上报-升级成功-失败 --- ${bean.error?.message}")
                    }
                }
            }
        )
    }

}
