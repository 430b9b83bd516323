/*
 * Sends a GET to the configured upgrade URL with the ReqParams as query parameters and reads the
 * JSON reply as an UpdateInfoBean. checkUpdate parses on OkHttp's callback thread. checkAndShow
 * reports the upgrade first, then posts the parsed result to the main thread, where it goes to the
 * caller's callback or else the interceptor. enqueueCheck and execute send the same request but
 * leave the response to the caller. The URL and request are built lazily once per checker, so
 * config changes after the first request do not alter it.
 */
package com.solnevik.updater

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.solnevik.updater.beans.UpdateInfoBean
import com.solnevik.updater.helpers.UpdateReporter
import com.solnevik.updater.helpers.UpdaterLog
import com.solnevik.updater.impl.UpdateDialog
import com.solnevik.updater.impl.UpdateInterceptor
import com.solnevik.updater.contract.IUpdateDialog
import com.solnevik.updater.contract.IUpdateInterceptor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 请求接口 检查升级配置
 */
class UpdateChecker(
    private val activity: Activity,
    private val reqParams: ReqParams
) {

	private val config
		get() = SolneVikUpdater.config

	private val client by lazy {
		OkHttpClient()
	}

	private val request by lazy {
		Request.Builder().url(url).build()
	}

	/**
	 * toHttpUrl throws IllegalArgumentException on a malformed upgradeDataUrl. versionCode goes
	 * through toString, so a null code is sent as the text "null".
	 */
	private val url: String by lazy {
		config.upgradeDataUrl.toHttpUrl().newBuilder().apply {
			addQueryParameter("appKey", reqParams.appKey)
			addQueryParameter("versionName", reqParams.versionName)
			addQueryParameter("versionCode", reqParams.versionCode.toString())
			addQueryParameter("deviceId", reqParams.deviceId)
			addQueryParameter("clientId", reqParams.identity)
			addQueryParameter("channelId", reqParams.channel)
			addQueryParameter("modelsId", reqParams.model)
			addQueryParameter("sysVersion", reqParams.osVersion)
		}.build().toString()
	}

	fun checkUpdate(onResp: (UpdateInfoBean) -> Unit) {
		UpdaterLog.logDebug("请求的参数 - ${request.url}")
		client.newCall(request).enqueue(object : Callback {
			// Runs on OkHttp's thread, so errorCallback is invoked off the main thread.
			override fun onFailure(call: Call, e: IOException) {
				e.printStackTrace()
				UpdaterLog.logDebug("请求检查更新接口失败")
				SolneVikUpdater.errorCallback?.invoke(e)
			}

			// Any HTTP status is handled alike; only the body counts, and an empty or missing body
			// ends here without calling onResp or errorCallback.
			override fun onResponse(call: Call, response: Response) {
				val result = response.body?.string()
				if (result.isNullOrEmpty())
					return

				UpdaterLog.logDebug("检查更新 --- result = $result")
				try {
					// A JSON parse error and an exception thrown inside onResp both land in the
					// catch below.
					onResp(Gson().fromJson(result, UpdateInfoBean::class.java))
				} catch (th: Throwable) {
					th.printStackTrace()
					SolneVikUpdater.errorCallback?.invoke(th)
				}
			}
		})
	}

	fun enqueueCheck(callback: Callback) {
		client.newCall(request).enqueue(callback)
	}

	/**
	 * Default arguments are evaluated in order, so the default interceptor wraps whichever dialog
	 * was passed.
	 */
	fun checkAndShow(
		dialog: IUpdateDialog = UpdateDialog(activity),
		interceptor: IUpdateInterceptor = UpdateInterceptor(activity, dialog, reqParams),
		callback: ((UpdateInfoBean, IUpdateInterceptor) -> Unit)? = null
	) {
		// This report runs synchronously before the request; if it throws, no check is sent.
		reqParams.apply {
			// Throws if either value is null. SolneVikUpdater.build fills them in beforehand.
			UpdateReporter.reportUpgrade(activity, versionName!!, versionCode!!)
		}
		checkUpdate {
			// Moves dispatch to the main thread so the callback and interceptor never run on
			// OkHttp's thread.
			Handler(Looper.getMainLooper()).post {
				dispatchResult(callback, it, interceptor)
			}
		}
	}

	private fun dispatchResult(
		onReqSuccess: ((UpdateInfoBean, IUpdateInterceptor) -> Unit)?,
		bean: UpdateInfoBean,
		interceptor: IUpdateInterceptor
	) {
		// A caller-supplied callback replaces the interceptor entirely; it receives the
		// interceptor and may use it or not.
		if (null == onReqSuccess) {
			interceptor.intercept(bean.result)
		} else {
			onReqSuccess(bean, interceptor)
		}
		// The error message is logged after dispatch on both paths, so bean.result is handed on
		// even when an error is present.
		bean.error?.message?.let {
			UpdaterLog.logError(it)
		}
	}

	/**
	 * Blocks the calling thread until the response arrives; the caller must close the returned
	 * Response.
	 */
	@Throws(IOException::class)
	fun execute(): Response = client.newCall(request).execute()

}
