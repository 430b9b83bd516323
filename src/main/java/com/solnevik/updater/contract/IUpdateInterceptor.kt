/*
 * Single callback that takes the check result, which may be null.
 */
package com.solnevik.updater.contract

import com.solnevik.updater.beans.UpdateInfoBean

/**
 * 拿到检查结果后决定如何升级（弹窗、静默下载、浏览器、应用市场）
 */
interface IUpdateInterceptor {
    fun intercept(result: UpdateInfoBean.Result?)
}
