/*
 * Click handler for the get-code button: it reports an event, then asks LoginActivity to request
 * an SMS code, but only when the phone field is non-empty and exactly 11 characters long.
 */
package com.solnevik.emotionlog.page.login

import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.solnevik.emotionlog.databinding.ActivityLoginBinding
import com.solnevik.foundation.report.ReportUtils

/**
 * 获取验证码点击监听
 */
class GetCodeClickListener(
    private val binding: ActivityLoginBinding,
    private val activity: LoginActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        ReportUtils.report("10009")
        val phone = binding.edtPhone.text.toString()
        if (phone.isEmpty()) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        // Only the length is checked, so "12345" gets this toast while any 11 characters pass.
        if (phone.length != 11) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        activity.requestSmsCode(phone)
    }
}
