/*
 * Shows a centered popup that asks to confirm a delete, with a cancel button and a confirm button.
 * Its layout is inflated lazily and handed to the base popup through getBindingRoot, and onCreate
 * wires the two buttons.
 */
package com.solnevik.emotionlog.page.recall.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.screenWidth
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.emotionlog.databinding.PopRecallDelBinding

/**
 * onConfirm runs only on the confirm button; cancel dismisses without calling it.
 */
class RecallDelPopup(context: Context,  var onConfirm: () -> Unit) : BaseCenterPopup(context) {
    /**
     * Inflated with attachToRoot false: the container only supplies layout params, and the base
     * popup attaches the root it gets from getBindingRoot.
     */
    val mBinding: PopRecallDelBinding by lazy {
        PopRecallDelBinding.inflate(
            LayoutInflater.from(context),
            this.centerPopupContainer,
            false
        )
    }

    override fun getBindingRoot(): View = mBinding.root
    override fun onCreate() {
        super.onCreate()
        mBinding.tvCancel.onClickWithDelay {
            dismiss()
        }
        // onConfirm runs before dismiss, so the callback fires while the popup is still showing.
        mBinding.tvConfirm.onClickWithDelay {
            onConfirm()
            dismiss()
        }
    }
    /**
     * Caps the popup width at 84dp less than the screen width.
     */
    override fun getMaxWidth() = context.screenWidth - dpToPxInt(84)

}
