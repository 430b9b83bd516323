/*
 * Holds process-wide update settings in its companion and turns them into an UpdateChecker bound
 * to one Activity. register must run before build, or build throws NullPointerException. build
 * creates the ReqParams once per instance, lets applyDefaults fill missing version and device
 * fields from the Activity, and caches the result for later calls.
 */
package com.solnevik.updater

import android.app.Activity
import com.solnevik.updater.configs.NotificationConfig
import com.solnevik.updater.configs.UpgradeApiConfig
import com.solnevik.updater.helpers.DeviceInfo2
import com.solnevik.updater.helpers.UpdaterLog

/**
 * SolneVikUpdater 入口
 */
class SolneVikUpdater(private val activity: Activity) {

	private var reqParams: ReqParams? = null

	companion object {
		/**
		 * setting - 应用唯一标识
		 *
		 */
		var appKey: String? = null

		/**
		 * 渠道号
		 *
		 */
		var channel: String? = null

		/**
		 * 附加参数
		 *
		 */
		var extraParam: String? = null

		/**
		 * 异常回调
		 *
		 */
		var errorCallback: ((Throwable) -> Unit)? = null

		/**
		 * 全局开关
		 *
		 */
		var enabled: Boolean = true

		/**
		 * 升级接口配置类
		 *
		 */
		var config: UpgradeApiConfig = UpgradeApiConfig()

		/**
		 * 升级通知栏、进度条配置
		 *
		 */
		var notificationConfig: NotificationConfig = NotificationConfig()

		/**
		 * Overwrites all three values each time, so passing no extraParam clears any earlier one.
		 */
		fun register(appKey: String, channel: String, extraParam: String? = null) {
			this.appKey = appKey
			this.channel = channel
			this.extraParam = extraParam
		}
	}

	fun build(): UpdateChecker {
		// Params are built only on the first call, or skipped if applyDefaults ran first; later
		// register changes never reach this instance, and an empty appKey or channel throws just
		// like null.
		if (null == reqParams) {
			val mAppKey = appKey
			val mChannel = channel
			// 判断设置参数
			if (mAppKey.isNullOrEmpty() || mChannel.isNullOrEmpty()) {
				throw NullPointerException("请先调用`SolneVikUpdater.register`方法")
			}
			applyDefaults(
				ReqParams(
					appKey = mAppKey, channel = mChannel
				)
			)
		}
		val reqParams = reqParams!!
		UpdaterLog.logDebug("deviceId = ${reqParams.deviceId}")
		return UpdateChecker(activity, reqParams)
	}

	/**
	 * Fills only blank or null fields, so values already set on the passed params are kept; the
	 * result replaces the cache, which build then uses without checking register.
	 */
	fun applyDefaults(reqParams: ReqParams) {
		if (reqParams.versionName.isNullOrEmpty())
			reqParams.versionName = DeviceInfo2.getVersionName(activity)

		if (null == reqParams.versionCode)
			reqParams.versionCode = DeviceInfo2.getVersionCode(activity)

		if (reqParams.deviceId.isNullOrEmpty())
			reqParams.deviceId = DeviceInfo2.getAndroidId(activity)

		this.reqParams = reqParams
	}

}
