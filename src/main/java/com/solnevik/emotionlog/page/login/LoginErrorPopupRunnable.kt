/*
 * Shows LogInErrorPop over whichever activity ActivityUtils reports on top; LoginRequest posts it
 * to the UI thread on LOGIN_ERROR.
 */
package com.solnevik.emotionlog.page.login

import com.blankj.utilcode.util.ActivityUtils
import com.solnevik.emotionlog.page.login.pop.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils

/**
 * 登录异常的弹窗
 */
object LoginErrorPopupRunnable : Runnable {
    override fun run() {
        val logInErrorPop = LogInErrorPop(ActivityUtils.getTopActivity())
        PopupUtils.showPopup(logInErrorPop, false)
    }
}
