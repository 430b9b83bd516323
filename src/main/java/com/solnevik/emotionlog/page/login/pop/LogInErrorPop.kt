package com.solnevik.emotionlog.page.login.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.emotionlog.databinding.PopLoginErrorBinding
import com.solnevik.foundation.store.UserHelper

class LogInErrorPop(context: Context) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopLoginErrorBinding

    override fun getBindingRoot(): View {
        mBinding = PopLoginErrorBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // The cap is the screen width minus 60 dp. The policy popups subtract 50 dp instead.
        return ScreenUtils.getScreenWidth() - 60.dpToPxInt()
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.ivAgreeAndContinue.onClickWithDelay {
            // 退出登录
            UserHelper.logout()
            // This runs after logout() returns, so the popup closes and the app restarts at its launcher
            // (logged out: the login screen) only once the logout call is done.
            dismiss()
            AppUtils.relaunchApp()
        }
    }
}
