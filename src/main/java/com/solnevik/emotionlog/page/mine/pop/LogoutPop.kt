package com.solnevik.emotionlog.page.mine.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.emotionlog.databinding.PopLogoutBinding
import com.solnevik.foundation.store.UserHelper

@SuppressLint("ViewConstructor")
class LogoutPop(
    context: Context,
    var logout: () -> Unit,
) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopLogoutBinding
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - 50.dpToPxInt()
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvConfirm.onClickWithDelay {
            // Logout runs before dismiss() and the callback, so the callback always runs with the user
            // already logged out.
            UserHelper.logout()
            dismiss()
            logout()
        }
        mBinding.tvCancel.onClickWithDelay {
            dismiss()
        }
    }

    override fun getBindingRoot(): View {
        // mBinding is lateinit and set only here; onCreate() reads it, so this must run first.
        mBinding = PopLogoutBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

}
