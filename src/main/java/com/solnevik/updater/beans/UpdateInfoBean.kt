/*
 * Models an update-check response with a success flag, an optional error and a Result for the new
 * version; Result's flags are derived from its numeric codes, defined in the companion object.
 */
package com.solnevik.updater.beans

import androidx.annotation.Keep

@Keep
data class UpdateInfoBean(
    var result: Result? = null, var success: Boolean? = false, var error: ErrorMsgBean? = null
) {

    /**
     * Only upType 0 makes isForce true, and only useCache 1 enables the cached APK.
     */
    @Keep
    data class Result(
        var title: String?,
        var describe: String?,
        val url: String?,
        val fileMd5: String?,
        val upType: Int = UP_TYPE_NORMAL,
        val fileType: Int = FILE_TYPE_INNER,
        val versionName: String,
        val versionCode: String,
        val useCache: Int = 1
    ) {
        /**强制更新*/
        val isForce: Boolean
            get() = upType == UP_TYPE_FORCE

        /**使用缓存*/
        fun useCacheApk(): Boolean = useCache == 1
    }

    companion object {
        //强制更新
        const val UP_TYPE_FORCE = 0

        //后台更新
        const val UP_TYPE_BACK = 1

        //询问
        const val UP_TYPE_NORMAL = 2

        //内部下载
        const val FILE_TYPE_INNER = 0

        //浏览器下载
        const val FILE_TYPE_WEB = 1

        //市场下载
        const val FILE_TYPE_MARKET = 2
    }

}
