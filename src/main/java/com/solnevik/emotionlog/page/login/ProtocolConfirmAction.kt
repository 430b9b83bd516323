/*
 * Popup confirm action: ticks the protocol checkbox, then clicks the one-tap button again so
 * onLoginButtonClick now passes.
 */
package com.solnevik.emotionlog.page.login

import android.view.View

/**
 * 协议确认后的动作
 */
class ProtocolConfirmAction(
    private val activity: LoginActivity,
    private val loginBtn: View
) : () -> Unit {
    override fun invoke() {
        activity.mBinding.ivProtocol.isChecked = true
        loginBtn.performClick()
    }
}
