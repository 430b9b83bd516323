/*
 * Centered popup that apiCall shows when the server returns LOGIN_ERROR; its button posts
 * LOGIN_ERROR_CODE on the BusUtils bus so subscribers can react.
 */
package com.solnevik.baselib.net

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.databinding.PopLoginErrorBinding
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.pop.BaseCenterPopup

//登录失效弹窗
class LogInErrorPop(context: Context) : BaseCenterPopup(context) {
    companion object {
        /**
         * Same string as ApiReturnCodes.LOGIN_ERROR, used here as the bus tag.
         */
        const val LOGIN_ERROR_CODE = "LOGIN_ERROR"
    }
    override fun onCreate() {
        super.onCreate()
        mBinding.ivAgreeAndContinue.onClickWithDelay {
            BusUtils.post(LOGIN_ERROR_CODE)
        }

    }

    /**
     * Result is 60dp less than the screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - dpToPxInt(60)
    }

    /**
     * Set only in getBindingRoot, so that method must run before onCreate reads the binding.
     */
    private lateinit var mBinding: PopLoginErrorBinding
    override fun getBindingRoot(): View {
        // Inflated with the container's layout params but not attached to it.
        mBinding = PopLoginErrorBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

}
