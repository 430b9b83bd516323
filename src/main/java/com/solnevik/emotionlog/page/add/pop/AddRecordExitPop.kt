package com.solnevik.emotionlog.page.add.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.emotionlog.databinding.PopAddRecordExitBinding

/**
 * 退出编辑弹出框
 */
class AddRecordExitPop(context: Context, val message: String, var conf: () -> Unit) :
    BaseCenterPopup(context) {

    private lateinit var mBinding: PopAddRecordExitBinding

    override fun onCreate() {
        super.onCreate()
        mBinding.tvMessage.text = message
        mBinding.tvConfirm.onClickWithDelay {
            // The callback runs before dismiss(), so it fires only on confirm and never on cancel.
            conf()
            dismiss()
        }

        mBinding.tvCancel.onClickWithDelay {
            dismiss()
        }
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - 84.dpToPxInt()
    }

    override fun getBindingRoot(): View {
        // onCreate reads mBinding, so this must run before it; otherwise the lateinit
        // access throws.
        mBinding = PopAddRecordExitBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }


}
