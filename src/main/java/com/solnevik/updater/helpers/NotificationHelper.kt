/*
 * Shows one notification, under the configured id, through the download's stages: start, progress,
 * then a tap-to-install prompt. showProgressNotification must run first. It creates the channel on
 * Android O and later, and it creates the notificationBuilder that updateProgress and
 * showInstallNotification reuse. Both of those return early while the builder is null. Settings
 * come from SolneVikUpdater.notificationConfig, read when the helper is built. Every method
 * catches any Throwable and reports it to SolneVikUpdater.errorCallback instead of throwing.
 */
package com.solnevik.updater.helpers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.app.NotificationCompat

import com.solnevik.updater.SolneVikUpdater

import java.io.File

/**
 * @Describe 通知相关
 */
open class NotificationHelper(private val context: Context) {
    // 通知栏
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // notification builder
    private var notificationBuilder: NotificationCompat.Builder? = null

    // 通知相关配置
    private val config = SolneVikUpdater.notificationConfig

    companion object {
        /**
         * drawable to bitmap
         */
        fun drawableToBitmap(drawable: Drawable): Bitmap? {
            val h = drawable.intrinsicHeight
            val w = drawable.intrinsicWidth
            // Opaque drawables use RGB_565, which has no alpha and half the bytes per pixel;
            // others need ARGB_8888 to keep transparency.
            val config = if (drawable.opacity != PixelFormat.OPAQUE)
                Bitmap.Config.ARGB_8888
            else
                Bitmap.Config.RGB_565
            val bmp = Bitmap.createBitmap(w, h, config)
            val canvas = Canvas(bmp)
            drawable.setBounds(0, 0, w, h)
            drawable.draw(canvas)
            return bmp
        }

        /**
         * Throws NameNotFoundException if the package is unknown; showProgressNotification catches
         * it as a Throwable.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun getAppIcon(context: Context): Drawable {
            return context.packageManager.getApplicationIcon(context.packageName);
        }
    }

    /**
     * 取消通知
     */
    fun cancelNotification() {
        try {
            notificationManager.cancel(config.notificationId)
        } catch (e: Throwable) {
            e.printStackTrace()
            SolneVikUpdater.errorCallback?.invoke(e)
        }
    }

    /**
     * 显示安装通知
     */
    fun showInstallNotification(apkFile: File) {
        try {
            // The progress notification is cleared first, even when no builder exists and nothing
            // new is posted.
            notificationManager.cancel(config.notificationId)
            if (notificationBuilder == null) return
            val installIntent = ApkInstaller.createInstallIntent(context, apkFile)
            // FLAG_UPDATE_CURRENT swaps in the new install intent if a matching PendingIntent
            // exists; FLAG_IMMUTABLE stops the receiving app from changing it.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                installIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            notificationBuilder!!.apply {
                setContentIntent(pendingIntent)
                setContentTitle(config.completeTitle)
                setContentText(config.installText)
                // Zero max with indeterminate false removes the progress bar.
                setProgress(0, 0, false)
                setDefaults(Notification.DEFAULT_ALL)
            }
            val notification = notificationBuilder!!.build()
            // Assigning flags drops the ongoing flag set by the builder, so the prompt can be
            // swiped away and disappears when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL
            notificationManager.notify(config.notificationId, notification)
        } catch (e: Throwable) {
            e.printStackTrace()
            SolneVikUpdater.errorCallback?.invoke(e)
        }
    }

    /**
     * 更新进度
     */
    fun updateProgress(total: Long, current: Long) {
        try {
            if (notificationBuilder == null) return
            // Guarding total keeps the division from dividing by zero; multiplying first keeps
            // integer precision, e.g. 100 * 500 / 2000 gives 25%.
            if (total > 0) {
                val progress = String.format("%s%%", 100L * current / total)
                notificationBuilder!!.setContentText(progress)
            }
            notificationBuilder!!.apply {
                setContentTitle(config.progressTitle)
                setProgress(total.toInt(), current.toInt(), false)
                setWhen(System.currentTimeMillis())
            }
            val notification = notificationBuilder!!.build()
            notificationManager.notify(
                config.notificationId,
                notification
            )

        } catch (e: Throwable) {
            e.printStackTrace()
            SolneVikUpdater.errorCallback?.invoke(e)
        }
    }

    /**
     * 显示进度通知
     */
    fun showProgressNotification() {
        try {
            // Channels exist only from Android O; the channel is high importance but has lights
            // and vibration turned off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel = NotificationChannel(
                    config.channelId,
                    config.channelName,
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    enableLights(false)
                    enableVibration(false)
                }
                notificationManager.createNotificationChannel(mChannel)
            }
            // A configured bitmap wins; otherwise the app icon is converted for use as the large
            // icon.
            val bitmap = config.iconBitmap ?: drawableToBitmap(getAppIcon(context))
            // Each call replaces the builder, so later updates restart from these texts;
            // setOngoing keeps the notification from being swiped away during download.
            notificationBuilder = NotificationCompat.Builder(context, config.channelId).apply {
                setContentTitle(config.startDownloadTitle)
                    .setContentText(config.startDownloadContent)
                    .setSmallIcon(config.iconRes)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
            }
            bitmap?.let {
                notificationBuilder!!.setLargeIcon(bitmap)
            }
            notificationManager.notify(
                config.notificationId,
                notificationBuilder!!.build()
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            SolneVikUpdater.errorCallback?.invoke(e)
        }
    }
}
