package com.solnevik.baselib.net

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.b1_2
import com.blankj.utilcode.util.h_2
import com.solnevik.baselib.databinding.PopLoginErrorBinding
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.setClick
import com.solnevik.baselib.pop.BaseCenterPopup

//登录失效弹窗
class LogInErrorPop(context: Context) : BaseCenterPopup(context) {
    companion object {
        const val LOGIN_ERROR_CODE = "LOGIN_ERROR"
    }
    override fun onCreate() {
        super.onCreate()
        mBinding.ivAgreeAndContinue.setClick {
            // Same string value as ApiReturnCodes.LOGIN_ERROR.
            h_2.m(LOGIN_ERROR_CODE)
        }

    }

    /**
     * Result is 60dp less than b1_2.i().
     */
    override fun getMaxWidth(): Int {
        return b1_2.i() - dpToPxInt(60)
    }

    /**
     * Assigned only in getBindingRoot; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: PopLoginErrorBinding
    override fun getBindingRoot(): View {
        mBinding = PopLoginErrorBinding.inflate(LayoutInflater.from(context), O, false)
        return mBinding.root
    }

}
