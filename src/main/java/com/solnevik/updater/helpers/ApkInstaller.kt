/*
 * Locates the downloaded APK, checks it by MD5, and launches the system installer for it. File
 * paths come from getStorageDirPath plus getApkFileName, so the same version info always maps to
 * the same file. installApkWithCancel builds the intent with createInstallIntent. It starts that
 * intent through ActivityResultProxy when a live FragmentActivity is available, so a cancelled
 * install can be reported. Otherwise it starts the intent from the application context and gets no
 * result. Launch failures go to SolneVikUpdater.errorCallback.
 */
package com.solnevik.updater.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils

import com.simple.proxy.ActivityResultProxy
import com.solnevik.updater.SolneVikUpdater
import com.solnevik.updater.beans.UpdateInfoBean

import java.io.File

internal object ApkInstaller {
    /**
     * Prefers the app-specific external files directory when external storage is mounted, else
     * internal files; either call may give null.
     */
    fun getStorageDirPath(context: Context): String? {
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            context.getExternalFilesDir(null)?.absolutePath
        else context.filesDir?.absolutePath
    }

    fun getApkFile(context: Context, result: UpdateInfoBean.Result): File {
        // For versionName 1.2.3 and versionCode 45 this ends in 1_2_3_45.apk under the storage
        // directory; getApkPath builds the same string.
        val apkPath = getStorageDirPath(context) + File.separator + getApkFileName(result)
        return File(apkPath)
    }

    fun getApkPath(context: Context, result: UpdateInfoBean.Result): String {
        return getStorageDirPath(context) + File.separator + getApkFileName(result)
    }

    fun createInstallIntent(context: Context, apkFile: File): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri =
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".apkFileProvider",
                    apkFile
                )
            intent.apply {
                // Assigning flags replaces any set before; FLAG_ACTIVITY_NEW_TASK is added
                // afterwards for both branches.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                setDataAndType(contentUri, "application/vnd.android.package-archive")
            }
        } else {
            intent.setDataAndType(
                Uri.fromFile(apkFile),
                "application/vnd.android.package-archive"
            )
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    fun getFileMd5Hex(file: File): String {
        return ConvertUtils.bytes2HexString(EncryptUtils.encryptMD5File(file), false)
    }

    private fun onInstallResult(
        expectedRequestCode: Int,
        onCancelInstall: () -> Unit,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only a RESULT_CANCELED answer to this request code triggers the cancel callback; other
        // results are ignored.
        if (requestCode == expectedRequestCode && resultCode == Activity.RESULT_CANCELED) {
            UpdaterLog.logDebug("用户取消了安装")
            onCancelInstall()
        }
    }

    fun installApkWithCancel(
        context: Context,
        apkFile: File,
        onCancelInstall: () -> Unit = {},
    ) {
        try {
            val intent = createInstallIntent(context, apkFile)
            val activity = context.findActivity()
            if (activity is FragmentActivity && !activity.isFinishing) {
                // 通过代理启动安装页并监听返回结果
                // A new task would answer the request at once with RESULT_CANCELED.
                intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ActivityResultProxy.with(activity, intent)
                    .startForResult(99) { requestCode, resultCode, data ->
                        onInstallResult(99, onCancelInstall, requestCode, resultCode, data)
                    }
            } else {
                context.applicationContext.startActivity(intent)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            SolneVikUpdater.errorCallback?.invoke(e)
        }
    }

    fun installApkFromPath(context: Context, apkPath: String) {
        val apkFile = File(apkPath)
        installApkWithCancel(context, apkFile)
    }

    /**
     * 根据版本信息获取apk名称
     */
    fun getApkFileName(
        result: UpdateInfoBean.Result,
    ) = result.versionName.replace(".", "_") + "_" + result.versionCode + ".apk"
}
