package com.solnevik.baselib.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.solnevik.baselib.R
import com.solnevik.baselib.utils.FontUtils

class TTextView: AppCompatTextView {

    constructor(context: Context) : super(context)

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TTextView, defStyle, 0)
        val color = a.getInt(R.styleable.TTextView_TStyle, 0)
        if (isInEditMode) {
            return
        }
        // TStyle 1 switches to the default bold typeface; 0 and any other value keep the inflated
        // one.
        when(color){
            0-> {

            }
            1->{
                typeface = Typeface.DEFAULT_BOLD
            }
        }
        a.recycle()
        val TStyleString = "";
        if (!TextUtils.isEmpty(TStyleString)) {
            FontUtils.getInstance().replaceFontFromAsset(this, "fonts/${TStyleString}")
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs, defStyleAttr)

    }

    enum class FontStyle{
        Default,Bold, Fzlty,Number
    }

    /**
     * 设置字体
     */
    fun setFStyle(type:FontStyle) {
        var FStyleString:String = "SourceHanSansCN-Regular.otf"
        // The when covers every FontStyle, so the initial name is always replaced.
        when(type){
            FontStyle.Default->{
                FStyleString = "SourceHanSansCN-Regular.otf"
            }
            FontStyle.Bold->{
                FStyleString = "SourceHanSansCN-Bold.otf"
            }
            FontStyle.Fzlty->{
                FStyleString = "fzlty_big.TTF"
            }
            FontStyle.Number->{
                FStyleString = "ROBOTO-MEDIUM.TTF"
            }
        }
        if (!TextUtils.isEmpty(FStyleString)) {
            // The path passed is fonts/ plus the file name, e.g. Bold gives
            // fonts/SourceHanSansCN-Bold.otf.
            FontUtils.getInstance().replaceFontFromAsset(this, "fonts/${FStyleString}")
        }
        // postInvalidate queues a redraw and may be called from any thread.
        postInvalidate()
    }
}
