/*
 * Holds device identifiers for the app: the OAID and WebView user agent are cached in memory,
 * seeded from CoreMkv when the object is first used and refreshed by getOaid. getOaid reads the
 * user agent first, then requests the OAID asynchronously, writing each result to both the field
 * and CoreMkv. The other helpers are stateless: an MD5 hex digest, the packaging channel read
 * under CHANNEL_TAG, and the IMEI on older API levels.
 */
package com.solnevik.foundation.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebView
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.github.gzuliyujiang.oaid.IGetter
import com.meituan.android.walle.WalleChannelReader
import com.solnevik.foundation.mmkv.CoreMkv
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * @Description: 设备相关的一些工具类
 */
object YlDeviceUtil {

    private const val CHANNEL_TAG = "solnevik"

    /**
     * Until a getOaid lookup succeeds, OAID returns whatever value was last persisted.
     */
    private var mOAID = CoreMkv.deviceOaid

    /**
     * 获取oaid
     */
    val OAID get() = mOAID


    /**
     * Like mOAID, UA returns the persisted value until getOaid refreshes it.
     */
    private var mUserAgent = CoreMkv.userAgent
    /**
     * 获取UA
     */
    val UA get() = mUserAgent

    /**
     * Returns the lowercase hex MD5 of sourceStr's default-charset bytes, always 32 characters, or
     * an empty string if the MD5 algorithm is unavailable.
     */
    fun MD5(sourceStr: String): String {
        val md: MessageDigest
        try {
            md = MessageDigest.getInstance("MD5")
            //获得MD5摘要算法的 MessageDigest 对象
            val b = md.digest(sourceStr.toByteArray())
            val strbuf = StringBuffer("")
            for (offset in b.indices) {
                var i = b[offset].toInt()
                // This maps the signed byte to 0..255, so byte -1 becomes 255 and gives "ff";
                // without it, toHexString would produce "ffffffff".
                if (i < 0) i += 256
                // Small values get two digits: byte 10 gives "0a", not "a".
                if (i < 16) strbuf.append("0")
                strbuf.append(Integer.toHexString(i))
            }
            return strbuf.toString()
        } catch (e: NoSuchAlgorithmException) {
            println(e)
        }
        return ""
    }

    /**
     * Lifecycle -> onCreate
     */
    fun register(application: Application){
        DeviceIdentifier.register(application)
    }


    /**
     * 获取当前打包渠道，如果取不到渠道值，返回官网渠道包
     */
    fun getChannel(context: Context): String? {
        return WalleChannelReader.getChannel(context, CHANNEL_TAG)
    }

    /**
     * 获取用户的IMEI号，API 28 以上或获取失败时返回空串
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(context: Context): String {
        var imei = ""
        // On API levels above 28 the method returns "" without a lookup; on older levels any
        // exception, such as a missing permission, also leaves "".
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                imei = tm.deviceId ?: ""
            } catch (e: Exception) {

            }
        }
        return imei
    }

    /**
     * 读取并保存UA，异步获取oaid，成功后保存并回调
     */
    fun getOaid(context: Context, onComplete: () -> Unit) {
        try {
            // A temporary WebView is created only to read its default user agent and is then
            // destroyed. Any throwable from this block is swallowed, so values stay unchanged and
            // onComplete is not called.
            WebView(context).run {
                settings.userAgentString.let {
                    mUserAgent = it
                    CoreMkv.userAgent = mUserAgent
                }
                destroy()
            }
            DeviceID.getOAID(context, object : IGetter {
                override fun onOAIDGetComplete(result: String) {
                    // Only a successful lookup stores the OAID and calls onComplete; on error the
                    // stored value is kept and onComplete is never called.
                    mOAID = result
                    CoreMkv.deviceOaid = mOAID
                    onComplete()
                }

                override fun onOAIDGetError(error: Exception) {

                }
            })
        } catch (e: Throwable) {

        }
    }
}
