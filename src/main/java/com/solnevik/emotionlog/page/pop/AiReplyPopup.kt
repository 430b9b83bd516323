package com.solnevik.emotionlog.page.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.b1_2
import com.solnevik.baselib.ext.getScreenWidth
import com.solnevik.baselib.ext.setClick
import com.solnevik.baselib.ext.typeText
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
        PopAiReplyBinding.inflate(LayoutInflater.from(context), O, false)
    }

    override fun E() {
        super.E()
        // The PAG file is loaded from app assets again on every E().
        val pagFile = PAGFile.Load(
            App.tag.assets,
            "pag/main_pop_ani_bmp.pag"
        )
        mBinding.pagAni.apply {
            composition = pagFile
            // In libpag a repeat count of 0 loops the animation without end.
            repeatCount = 0
            play()
        }
        // The empty completion block means nothing happens when the typing effect finishes.
        mBinding.tvContent.typeText(lifecycleOwner, content) {}
        mBinding.viewClick.setClick {
            // The callback fires at once, a full second before the posted q() runs.
            callback()
            // Let the animation run before closing
            mBinding.pagAni.postDelayed({ q() }, 1000)
        }
    }

    override fun F() {
        super.F()
    }

    override fun getBindingRoot(): View {
        return mBinding.root
    }

    override fun getMaxHeight(): Int {
        return b1_2.g()
    }

    override fun getMaxWidth(): Int {
        return getScreenWidth(context)
    }

}
