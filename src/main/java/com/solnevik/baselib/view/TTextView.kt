/*
 * Sets a text view's typeface from a style attribute or from bundled font files chosen at runtime.
 * Inflation uses the two- and three-argument constructors, which read TStyle through
 * initAttributes; the one-argument constructor reads no attributes. setFStyle maps a FontStyle to
 * a file under fonts/ and hands the path to FontUtils.
 */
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
        // TStyle 1 switches to the platform default bold face; 0 and any other value leave the
        // typeface as inflated.
        val style = a.getInt(R.styleable.TTextView_TStyle, 0)
        // In the layout editor preview the method stops here, before any typeface change.
        if (isInEditMode) {
            return
        }
        when(style){
            0-> {

            }
            1->{
                typeface = Typeface.DEFAULT_BOLD
            }
        }
        a.recycle()
        val fontFile = ""
        if (!TextUtils.isEmpty(fontFile)) {
            FontUtils.getInstance().replaceFontFromAsset(this, "fonts/${fontFile}")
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
        // Every enum case assigns a non-empty file name, so the asset load below runs for all four
        // styles.
        var fontFile:String = "SourceHanSansCN-Regular.otf"
        when(type){
            FontStyle.Default->{
                fontFile = "SourceHanSansCN-Regular.otf"
            }
            FontStyle.Bold->{
                fontFile = "SourceHanSansCN-Bold.otf"
            }
            FontStyle.Fzlty->{
                fontFile = "fzlty_big.TTF"
            }
            FontStyle.Number->{
                fontFile = "ROBOTO-MEDIUM.TTF"
            }
        }
        if (!TextUtils.isEmpty(fontFile)) {
            FontUtils.getInstance().replaceFontFromAsset(this, "fonts/${fontFile}")
        }
        // postInvalidate queues a redraw through the view's message queue, so it may be called off
        // the UI thread.
        postInvalidate()
    }
}
