package com.solnevik.emotionlog.page.mine.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.b1_2
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.setClick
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
        return b1_2.i() - dpToPxInt(50)
    }

    override fun E() {
        super.E()
        mBinding.tvConfirm.setClick {
            // Logout runs before q() and the callback, so the callback always runs with the user
            // already logged out.
            UserHelper.logout()
            q()
            logout()
        }
        mBinding.tvCancel.setClick {
            q()
        }
    }

    override fun getBindingRoot(): View {
        // mBinding is lateinit and set only here; E() reads it, so this must run first.
        mBinding = PopLogoutBinding.inflate(LayoutInflater.from(context), O, false)
        return mBinding.root
    }

}
