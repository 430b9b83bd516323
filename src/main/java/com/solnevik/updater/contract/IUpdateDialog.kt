/*
 * Contract with no state of its own: the implementation owns the dialog, and the caller drives it
 * with texts, a force flag, listeners, Long progress values and, finally, the downloaded File.
 */
package com.solnevik.updater.contract

import java.io.File

/**
 * 升级弹窗：UpdateInterceptor 通过它显示升级信息、下载进度和安装按钮
 */
interface IUpdateDialog {
    fun showDialog()

    fun dismissDialog()

    fun setTitleText(title: String?)

    fun setContentText(content: String?)

    /** 强制升级时不可取消 */
    fun setForceUpdate(isForce: Boolean)

    fun setCancelClickListener()

    fun setUpdateClickListener(onUpdate: () -> Unit)

    fun showProgress()

    /**
     * total and progress are Long, so sizes beyond the Int range fit.
     */
    fun updateProgress(total: Long, progress: Long)

    fun showInstallButton(apkFile: File)
}
