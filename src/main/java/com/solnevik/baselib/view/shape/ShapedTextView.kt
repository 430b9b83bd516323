package com.solnevik.baselib.view.shape

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import app.shape.ShapeBuilder
import app.shape.ShapeView
import app.shape.ShapedViewDelegate
import com.solnevik.baselib.R

/**
 * 可设置 shape 属性的 TextView
 */
open class ShapedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle), ShapeView {
    /**
     * Kept so later rebuilds of the text color list keep the state and disabled colors. A
     * stateColor of 0 means no state color (see applyTextColors).
     */
    private var stateColor: Int = 0  //状态颜色
    private var disableColor: Int = 0  //不可用状态颜色

    /**
     * Must be declared before the init block, because loadAttributes reaches stateType, which
     * reads this delegate.
     */
    private val delegate = ShapedViewDelegate(context, attrs)

    init {
        loadAttributes(attrs)//加载文字属性，设置 TextView 文字颜色
        applyShape() //应用 ShapeBuilder 到 TextView
    }

    /** 获取可用状态下的文字颜色*/
    private fun getTextColor(): Int {
        // Color.BLACK is used only when the list is stateful and no entry matches the enabled
        // state. After applyTextColors the list is {stateByType}, {enabled}, {-enabled}. Querying
        // [enabled] skips the first spec (unless stateByType is state_enabled) and returns
        // normalColor, so repeated rebuilds keep the normal color.
        val textColor = if (textColors.isStateful) {
            textColors.getColorForState(intArrayOf(android.R.attr.state_enabled), Color.BLACK)
        } else {
            textColors.defaultColor
        }
        return textColor
    }

    /**应用 TextView 属性*/
    open fun loadAttributes(attrs: AttributeSet?) {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapedTextView)
        // A missing attribute falls back to the current text color, which the superclass
        // constructor has already read from android:textColor. An unset state or disable color
        // therefore looks the same as the normal color.
        this.stateColor = array.getColor(R.styleable.ShapedTextView_sp_textColorState, getTextColor())
        this.disableColor = array.getColor(R.styleable.ShapedTextView_sp_textColorDisable, getTextColor())
        applyTextColors(getTextColor(), this.stateColor, this.disableColor)
        // TypedArray instances are pooled and must be recycled once all reads are done.
        array.recycle()
    }

    /**设置不同状态的文字颜色*/
    fun applyTextColors(@ColorInt normalColor: Int, @ColorInt stateColor: Int, @ColorInt disableColor: Int): ShapedTextView {
        // A stateType of -1, or a stateColor of 0 (fully transparent), builds only the
        // enabled/disabled pair. A transparent state color cannot be selected this way.
        if (this.stateType == -1 || stateColor == 0) {
            this.setTextColor(ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(- android.R.attr.state_enabled)
                ),
                intArrayOf(normalColor, disableColor)
            ))
        } else {
            // ColorStateList uses the first spec that matches. The state entry therefore wins over
            // the normal color, and also over the disable color when a disabled view is in that
            // state. A negated attribute id matches only when that state is absent.
            this.setTextColor(ColorStateList(
                arrayOf(
                    intArrayOf(this.stateByType),
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(- android.R.attr.state_enabled)
                ),
                intArrayOf(stateColor, normalColor, disableColor)
            ))
        }

        return this
    }

    /**设置不可用状态文字颜色*/
    fun withDisableColor(@ColorInt disableColor: Int): ShapedTextView {
        // Rebuilds the whole list. The normal color is read back from the current list (see
        // getTextColor).
        applyTextColors(getTextColor(), this.stateColor, disableColor)
        return this
    }

    /**设置状态文字颜色*/
    fun withStateColor(@ColorInt stateColor: Int): ShapedTextView {
        applyTextColors(getTextColor(), stateColor, this.disableColor)
        return this
    }

    /**设置状态类型*/
    override fun setStateType(type: Int): ShapeView {
        // Only this method rebuilds the text colors. Assigning the stateType property updates the
        // delegate without refreshing them.
        super.setStateType(type)
        applyTextColors(getTextColor(), this.stateColor, this.disableColor)
        return this
    }

    override val defaultAttrs: ShapeBuilder
        get() = delegate.defaultAttrs

    override val currentAttrs: ShapeBuilder
        get() = delegate.currentAttrs

    override fun refresh() = delegate.refresh()

    override fun applyTo(target: View) = delegate.applyTo(target)

    override fun setNormalResource(@DrawableRes resId: Int): ShapeView = delegate.setNormalResource(resId)

    override fun setDisableResource(@DrawableRes resId: Int): ShapeView =
        delegate.setDisableResource(resId)

    override fun setStateResource(@DrawableRes resId: Int): ShapeView = delegate.setStateResource(resId)

    override fun setColor(color: Int): ShapeView = delegate.setColor(color)

    override fun setColorByName(color: String): ShapeView = delegate.setColorByName(color)

    override fun setRenderMode(renderMode: Int): ShapeView = delegate.setRenderMode(renderMode)

    override fun setContentDrawable(drawable: Drawable?): ShapeView =
        delegate.setContentDrawable(drawable)

    override fun setContentDrawableDisable(drawable: Drawable?): ShapeView =
        delegate.setContentDrawableDisable(drawable)

    override fun setContentDrawableState(drawable: Drawable?): ShapeView =
        delegate.setContentDrawableState(drawable)

    override fun setRippleColor(@ColorInt rippleColor: Int): ShapeView = delegate.setRippleColor(rippleColor)

    override fun setRippleMask(rippleMask: Drawable?): ShapeView = delegate.setRippleMask(rippleMask)

    override fun setRounded(rounded: Boolean): ShapeView = delegate.setRounded(rounded)

    override fun setUseRipple(useRipple: Boolean): ShapeView = delegate.setUseRipple(useRipple)

    override var normalAttrs: ShapeBuilder
        get() = delegate.normalAttrs
        set(shape) {
            delegate.normalAttrs = shape
        }

    override var disableAttrs: ShapeBuilder
        get() = delegate.disableAttrs
        set(shape) {
            delegate.disableAttrs = shape
        }

    override var stateAttrs: ShapeBuilder
        get() = delegate.stateAttrs
        set(stateAttrs) {
            delegate.stateAttrs = stateAttrs
        }

    override val stateByType: Int
        get() = delegate.stateByType

    override var rippleMask: Drawable?
        get() = delegate.rippleMask
        set(rippleMask) {
            delegate.rippleMask = rippleMask
        }

    override var rippleColor: Int
        get() = delegate.rippleColor
        set(rippleColor) {
            delegate.rippleColor = rippleColor
        }

    override var contentDrawable: Drawable?
        get() = delegate.contentDrawable
        set(contentDrawable) {
            delegate.contentDrawable = contentDrawable
        }

    override var contentDrawableDisable: Drawable?
        get() = delegate.contentDrawableDisable
        set(contentDrawableDisable) {
            delegate.contentDrawableDisable = contentDrawableDisable
        }

    override var contentDrawableState: Drawable?
        get() = delegate.contentDrawableState
        set(contentDrawableState) {
            delegate.contentDrawableState = contentDrawableState
        }

    override var renderMode: Int
        get() = delegate.renderMode
        set(renderMode) {
            delegate.renderMode = renderMode
        }

    override var isRounded: Boolean
        get() = delegate.isRounded
        set(rounded) {
            delegate.isRounded = rounded
        }

    override var useRipple: Boolean
        get() = delegate.useRipple
        set(useRipple) {
            delegate.useRipple = useRipple
        }

    override var stateType: Int
        get() = delegate.stateType
        set(type) {
            delegate.stateType = type
        }

    override val attrs: ShapeBuilder
        get() = delegate.attrs

    /**
     * Applies the delegate's settings to this TextView itself. It runs in init after
     * loadAttributes, so overrides see unset subclass properties.
     */
    open fun applyShape() = applyTo(this)

}
