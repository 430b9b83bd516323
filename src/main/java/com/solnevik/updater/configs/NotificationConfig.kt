/*
 * Holds mutable settings for the download notification: channel id and name, a fixed notification
 * id, per-stage texts and icons.
 */
package com.solnevik.updater.configs

import android.graphics.Bitmap

import com.solnevik.updater.R

/**
 * A null iconBitmap makes the notification use the app's own icon.
 */
class NotificationConfig {
    // 需要显示的图标
    var iconBitmap: Bitmap? = null
    // 渠道id
    var channelId: String = "yl_updater_channel_id"
    // 渠道名
    var channelName: String = "yl_updater_channel"
    // 更新到的id
    var notificationId: Int = 0x6E
    // 开始下载提示title
    var startDownloadTitle: String = "开始下载"
    // 开始下载提示content
    var startDownloadContent: String = "开始下载"
    // 正在下载title
    var progressTitle: String = "正在下载"
    // 下载完成提示title
    var completeTitle: String = "下载完成"
    // 下载完成提示content
    var installText: String = "点击安装"
    // 显示的图标
    var iconRes: Int = R.drawable.yl_icon_updater
}
