/*
 * Shows a centered confirm/cancel dialog using the PopExitAiChatBinding layout. Both buttons close
 * it. Confirm also runs onConfirm after dismissing.
 */
package com.solnevik.emotionlog.page.explore.replay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.emotionlog.databinding.PopExitAiChatBinding

class ExitReplayPop(context: Context, var onConfirm: () -> Unit) :
    BaseCenterPopup(context) {

    override fun getMaxWidth(): Int {
        // The width is capped at the screen width minus 80dp. For example, a 1080px screen at
        // density 3 loses 240px, which leaves at most 840px.
        return ScreenUtils.getScreenWidth() - 80.dpToPxInt()
    }

    override fun getBindingRoot(): View {
        mBinding = PopExitAiChatBinding.inflate(
            LayoutInflater.from(context), centerPopupContainer, false
        )
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()

        mBinding.tvConfirm.onClickWithDelay {
            dismiss()
            onConfirm.invoke()
        }

        mBinding.tvCancel.onClickWithDelay {
            dismiss()
        }
    }

    /**
     * Assigned only in getBindingRoot, so onCreate reads it safely only after getBindingRoot has
     * run; otherwise lateinit throws.
     */
    private lateinit var mBinding: PopExitAiChatBinding
}
