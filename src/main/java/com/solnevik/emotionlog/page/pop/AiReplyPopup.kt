/*
 * Shows a bottom popup as wide as the screen and up to its full height, playing a PAG animation
 * while content is written into the text view through setTextWithWriter tied to lifecycleOwner. A
 * single tap area calls callback and closes the popup one second later.
 */
package com.solnevik.emotionlog.page.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.screenWidth
import com.solnevik.baselib.ext.setTextWithWriter
import com.solnevik.baselib.pop.BaseBottomPopup
import com.solnevik.emotionlog.App
import com.solnevik.emotionlog.databinding.PopAiReplyBinding
import org.libpag.PAGFile

@SuppressLint("ViewConstructor")
class AiReplyPopup constructor(
    context: Context,
    var lifecycleOwner: LifecycleOwner,
    val content: String,
    var callback: () -> Unit,
) : BaseBottomPopup(context) {

    val mBinding: PopAiReplyBinding by lazy {
        PopAiReplyBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false)
    }

    override fun onCreate() {
        super.onCreate()
        // The PAG file is loaded from app assets again on every onCreate().
        val pagFile = PAGFile.Load(
            App.appContext.assets,
            "pag/main_pop_ani_bmp.pag"
        )
        mBinding.pagAni.apply {
            composition = pagFile
            // In libpag a repeat count of 0 loops the animation rather than playing it once.
            setRepeatCount(0)
            play()
        }
        mBinding.tvContent.setTextWithWriter(lifecycleOwner, content) {}
        mBinding.viewClick.onClickWithDelay {
            // The callback fires at once, a full second before the posted dismiss() runs.
            callback()
            // Let the animation run before closing
            mBinding.pagAni.postDelayed({ dismiss() }, 1000)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getBindingRoot(): View {
        return mBinding.root
    }

    /**
     * The height cap is the full screen height from ScreenUtils, and the width cap below comes
     * from the baselib screenWidth extension.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return context.screenWidth
    }

}
