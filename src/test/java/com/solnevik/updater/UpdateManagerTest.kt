/*
 * Checks when UpdateManager.downloadUpdate reuses an APK already at the path
 * ApkInstaller.getApkFile gives. A cached file whose MD5 matches fileMd5 goes straight to
 * onComplete. A different MD5, or useCache 0, goes on to a download, which fails here and calls
 * onError. result builds the update info, and only fileMd5 and useCache change between the cases.
 */
package com.solnevik.updater

import android.app.Activity
import com.solnevik.updater.beans.UpdateInfoBean
import com.solnevik.updater.helpers.ApkInstaller
import java.io.File
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdateManagerTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun result(md5: String?, useCache: Int = 1) = UpdateInfoBean.Result(
        title = "新版本", describe = "", url = "", fileMd5 = md5,
        versionName = "1.2.0", versionCode = "12", useCache = useCache
    )

    /**
     * Writes known bytes at the path getApkFile gives for this update, creating its folder first.
     */
    private fun cachedApk(): File = ApkInstaller.getApkFile(activity, result(null)).apply {
        parentFile!!.mkdirs()
        writeText("apk bytes")
    }

    private fun md5Upper(file: File) =
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02X".format(it) }

    @Test
    fun cachedApkWithTheServersMd5IsNotDownloadedAgain() {
        val apk = cachedApk()
        var completed: File? = null
        var failed = false

        // The server may send the MD5 in upper case.
        UpdateManager.downloadUpdate(activity, result(md5Upper(apk)),
            onComplete = { completed = it }, onError = { failed = true })

        assertEquals(apk, completed)
        assertFalse(failed)
    }

    @Test
    fun cachedApkWithAnotherMd5OrWithoutCacheIsDownloadedAgain() {
        var completed: File? = null
        var errors = 0

        // Both go on to the download, which fails here for want of a url and says so.
        cachedApk()
        // A well-formed MD5 that is not the cached file's.
        UpdateManager.downloadUpdate(activity, result("0123456789abcdef0123456789abcdef"),
            onComplete = { completed = it }, onError = { errors++ })
        val apk = cachedApk()
        UpdateManager.downloadUpdate(activity, result(md5Upper(apk), useCache = 0),
            onComplete = { completed = it }, onError = { errors++ })

        assertNull(completed)
        assertEquals(2, errors)
        // After the useCache 0 call the cached file no longer exists, so it is not left behind for
        // a later check.
        assertFalse(apk.exists())
    }
}
