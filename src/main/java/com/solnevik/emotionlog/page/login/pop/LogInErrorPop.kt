package com.solnevik.emotionlog.page.login.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.a
import com.blankj.utilcode.util.b1_2
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.onSafeClick
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.emotionlog.databinding.PopLoginErrorBinding
import com.solnevik.foundation.store.UserHelper

class LogInErrorPop(context: Context) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopLoginErrorBinding

    override fun getBindingRoot(): View {
        mBinding = PopLoginErrorBinding.inflate(LayoutInflater.from(context), bindingContainer, false)
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // The cap is b1_2.i() minus 60 dp. The policy popups subtract 50 dp instead.
        return b1_2.i() - 60.dpToPxInt()
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.ivAgreeAndContinue.onSafeClick {
            // 退出登录
            UserHelper.logout()
            // This runs after logout() returns, so the popup closes and a.i() is called only once
            // the logout call is done.
            dismiss()
            a.i()
        }
    }
}
