/*
 * Shows LogInErrorPop over the current top activity; QuickLoginRequest posts it to the UI thread
 * when one-tap login returns LOGIN_ERROR.
 */
package com.solnevik.emotionlog.page.login

import com.blankj.utilcode.util.ActivityUtils
import com.solnevik.emotionlog.page.login.pop.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils

/**
 * 快速登录异常的弹窗
 */
object QuickLoginErrorPopupRunnable : Runnable {
    override fun run() {
        val logInErrorPop = LogInErrorPop(ActivityUtils.getTopActivity())
        PopupUtils.showPopup(logInErrorPop, false)
    }
}
