package com.solnevik.emotionlog.page.add.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.b1_2
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.setOnClick
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.emotionlog.databinding.PopAddRecordExitBinding

/**
 * 退出编辑弹出框
 */
class AddRecordExitPop(context: Context, val message: String, var conf: () -> Unit) :
    BaseCenterPopup(context) {

    private lateinit var mBinding: PopAddRecordExitBinding

    override fun onCreateContent() {
        super.onCreateContent()
        mBinding.tvMessage.text = message
        mBinding.tvConfirm.setOnClick {
            // The callback runs before q(), so it fires only on confirm and never on cancel.
            conf()
            q()
        }

        mBinding.tvCancel.setOnClick {
            q()
        }
    }

    override fun getMaxWidth(): Int {
        return b1_2.i() - 84.dpToPxInt()
    }

    override fun getBindingRoot(): View {
        // onCreateContent reads mBinding, so this must run before it; otherwise the lateinit
        // access throws.
        mBinding = PopAddRecordExitBinding.inflate(LayoutInflater.from(context), O, false)
        return mBinding.root
    }


}
