package com.solnevik.emotionlog.page.mine.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.emotionlog.databinding.PopWriteOffBinding

@SuppressLint("ViewConstructor")
class WriteOffPop(
    context: Context,
    var func: () -> Unit,
) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopWriteOffBinding
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - 50.dpToPxInt()
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvConfirm.onClickWithDelay {
            // Unlike LogoutPop, func runs before dismiss() and nothing is logged out here; any account
            // work is left to func.
            func()
            dismiss()
        }
        mBinding.tvCancel.onClickWithDelay {
            dismiss()
        }
    }

    override fun getBindingRoot(): View {
        // mBinding is lateinit and set only here, so onCreate() depends on this running first.
        mBinding = PopWriteOffBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

}
