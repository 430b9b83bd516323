package com.solnevik.emotionlog.page.mine.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.b1_2
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.setClick
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.emotionlog.databinding.PopWriteOffBinding

@SuppressLint("ViewConstructor")
class WriteOffPop(
    context: Context,
    var func: () -> Unit,
) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopWriteOffBinding
    override fun getMaxWidth(): Int {
        return b1_2.i() - dpToPxInt(50)
    }

    override fun E() {
        super.E()
        mBinding.tvConfirm.setClick {
            // Unlike LogoutPop, func runs before q() and nothing is logged out here; any account
            // work is left to func.
            func()
            q()
        }
        mBinding.tvCancel.setClick {
            q()
        }
    }

    override fun getBindingRoot(): View {
        // mBinding is lateinit and set only here, so E() depends on this running first.
        mBinding = PopWriteOffBinding.inflate(LayoutInflater.from(context), O, false)
        return mBinding.root
    }

}
