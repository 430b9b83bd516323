/*
 * Turns a font weight into a typeface, either from XML attributes when the view is built or from
 * later writes to fontWeight. The init block only stores the weight in the backing field;
 * applyFontWeight then sends it through the property setter, so XML and runtime values build the
 * typeface the same way.
 */
package com.solnevik.baselib.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import androidx.annotation.IntRange
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.TypefaceCompat
import com.solnevik.baselib.R

/**
 * TextView that applies a font weight read from its attributes or set at runtime.
 */
open class FTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,name:Int?=null) : AppCompatTextView(context, attrs) {

    /**
     * Holds NO_WEIGHT when no attribute gave a weight, and the typeface is then left as the theme
     * and attributes set it.
     */
    private var weightValue: Int = NO_WEIGHT

    /**
     * Each write rebuilds the typeface from the current one, so the family is kept and only the
     * weight changes.
     */
    var fontWeight: Int
        get() = weightValue
        set(@IntRange(from = 1, to = 1000) value) {
            weightValue = value
            // A weight, not a style: API 28 builds the weight itself, older releases only know bold.
            typeface = if (Build.VERSION.SDK_INT >= 28) Typeface.create(typeface, value, false)
                else TypefaceCompat.create(context, typeface, if (value >= 600) Typeface.BOLD else Typeface.NORMAL)
        }
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FTextView)
        // Only the first attribute found is used: android:textFontWeight wins over textFontWeight,
        // which wins over fontWeightValue.
        when{
            ta.hasValue(R.styleable.FTextView_android_textFontWeight) -> {
                weightValue = ta.getInt(R.styleable.FTextView_android_textFontWeight, NO_WEIGHT)
            }
            ta.hasValue(R.styleable.FTextView_textFontWeight) -> {
                weightValue = ta.getInt(R.styleable.FTextView_textFontWeight, NO_WEIGHT)
            }
            ta.hasValue(R.styleable.FTextView_fontWeightValue) -> {
                weightValue = ta.getInt(R.styleable.FTextView_fontWeightValue, 400)
            }
        }
        ta.recycle()
        applyFontWeight()
    }
    /**
     * Reads the stored weight and writes it back through the setter, which builds the typeface; it
     * returns early when no attribute supplied a weight.
     */
    private fun applyFontWeight() {
        val weight = fontWeight
        if (weight == NO_WEIGHT) return
        fontWeight = weight
    }
    companion object {
        private const val NO_WEIGHT = -1
    }
}
