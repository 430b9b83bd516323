/*
 * Shows an attached menu for a chat message with like, dislike and copy icons, and the message's
 * current rating is passed in as type. A tap updates the icons, calls the matching callback, then
 * closes the popup, after one second for the rating icons.
 */
package com.solnevik.emotionlog.page.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.pop.BaseAttachPopup
import com.solnevik.emotionlog.databinding.PopAiChatMenuBinding

@SuppressLint("ViewConstructor")
class AiChatMenuPopup constructor(
    context: Context,
    val type: Int,
    var likeFunc: () -> Unit = {},
    var dislikeFunc: () -> Unit = {},
    var copyFunc: () -> Unit = {},
) : BaseAttachPopup(context) {

    // One flag guards all three icons, so taps during the one-second delayed dismiss cannot fire
    // more callbacks.
    var isClicked = false
    val mBinding: PopAiChatMenuBinding by lazy {
        PopAiChatMenuBinding.inflate(LayoutInflater.from(context), bubbleContainer, false)
    }

    override fun onCreate() {
        super.onCreate()
        // Reset on each onCreate(), so each showing accepts one tap across all three icons; later taps
        // return early.
        isClicked = false
        // Type 1 checks like, 2 checks dislike, and any other value leaves both unchecked.
        mBinding.ivLike.setCheckedWithoutAnimator(type == 1)
        mBinding.ivDislike.setCheckedWithoutAnimator(type == 2)
        mBinding.ivLike.onClickWithDelay {
            if (isClicked) return@onClickWithDelay
            isClicked = true
            // Tapping an already liked message clears the like
            val newType = if (type == 1) 0 else 1
            mBinding.ivLike.setChecked(newType == 1)
            mBinding.ivDislike.setChecked(false)
            // likeFunc takes no argument, so the caller must use its own copy of type to tell a
            // set from a clear.
            likeFunc()
            delayDismiss(1000L)
        }
        mBinding.ivDislike.onClickWithDelay {
            if (isClicked) return@onClickWithDelay
            isClicked = true
            // Tapping an already disliked message clears the dislike, since newType becomes 0.
            val newType = if (type == 2) 0 else 2
            mBinding.ivLike.setChecked(false)
            mBinding.ivDislike.setChecked(newType == 2)
            dislikeFunc()
            delayDismiss(1000L)
        }
        mBinding.ivCopy.onClickWithDelay {
            if (isClicked) return@onClickWithDelay
            isClicked = true
            copyFunc()
            dismiss()
        }
    }

    override fun getBindingRoot(): View {
        return mBinding.root
    }

}
