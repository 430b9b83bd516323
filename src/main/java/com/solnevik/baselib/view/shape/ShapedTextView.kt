/*
 * Extends AppCompatTextView with the same shape handling as the other shaped views, forwarded
 * member by member to a ShapedViewDelegate, plus a text ColorStateList with separate normal, state
 * and disabled colours. Construction reads the state and disabled colours from the ShapedTextView
 * styleable and builds the colour list, and only then attaches the delegate's shape to this view.
 * The normal colour is never stored; each rebuild reads it back from the current textColors, while
 * stateColor and disableColor live in fields so one can change without losing the other. Changing
 * the state type rebuilds the colours too, since the state attribute decides the list's layout.
 */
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
     * Zero means no state colour: applyTextColors then leaves the state entry out, so transparent
     * cannot serve as a state colour.
     */
    private var stateColor: Int = 0  //状态颜色
    private var disableColor: Int = 0  //不可用状态颜色

    /**
     * Declared above init because loadAttributes reads stateType from it during construction.
     */
    private val delegate = ShapedViewDelegate(context, attrs)

    init {
        // Text colours go first; the XML text colour set by the superclass constructor is already
        // in textColors here and becomes the fallback for both colour fields.
        loadAttributes(attrs)//加载文字属性，设置 TextView 文字颜色
        applyShape() //应用 ShapeBuilder 到 TextView
    }

    /** 获取可用状态下的文字颜色*/
    private fun getTextColor(): Int {
        // After applyTextColors has built the list (normal N, state S, disabled D), the set
        // {state_enabled} matches the N entry, so N comes back unless stateByType is itself
        // state_enabled; black is used only if no entry matches.
        return if (textColors.isStateful) {
            textColors.getColorForState(intArrayOf(android.R.attr.state_enabled), Color.BLACK)
        } else {
            textColors.defaultColor
        }
    }

    /**应用 TextView 属性*/
    open fun loadAttributes(attrs: AttributeSet?) {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapedTextView)
        // Both fallbacks are the current enabled text colour, so an unset attribute makes that
        // state look like the normal state instead of becoming zero.
        this.stateColor = array.getColor(R.styleable.ShapedTextView_sp_textColorState, getTextColor())
        this.disableColor = array.getColor(R.styleable.ShapedTextView_sp_textColorDisable, getTextColor())
        applyTextColors(getTextColor(), this.stateColor, this.disableColor)
        array.recycle()
    }

    /**设置不同状态的文字颜色*/
    fun applyTextColors(@ColorInt normalColor: Int, @ColorInt stateColor: Int, @ColorInt disableColor: Int): ShapedTextView {
        // A stateType of -1 or a zero state colour gives a two-entry list: enabled maps to the
        // normal colour, and the negated attribute matches any state set lacking state_enabled, so
        // disabled maps to disableColor.
        if (this.stateType == -1 || stateColor == 0) {
            this.setTextColor(ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(- android.R.attr.state_enabled)
                ),
                intArrayOf(normalColor, disableColor)
            ))
        } else {
            // ColorStateList takes the first matching spec, so the state entry beats the others:
            // an enabled view in the stateByType state shows stateColor, and so does a disabled
            // view in that state, since the first spec does not require enabled.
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
        this.disableColor = disableColor
        // The normal colour is read back from the current list rather than kept, so it survives
        // the rebuild.
        applyTextColors(getTextColor(), this.stateColor, disableColor)
        return this
    }

    /**设置状态文字颜色*/
    fun withStateColor(@ColorInt stateColor: Int): ShapedTextView {
        this.stateColor = stateColor
        applyTextColors(getTextColor(), stateColor, this.disableColor)
        return this
    }

    /**设置状态类型*/
    override fun withStateType(type: Int): ShapeView {
        // Goes through super, the ShapeView interface's own implementation, rather than the
        // delegate as the other with-methods do; the text colours are then rebuilt so the current
        // stateByType is used.
        super.withStateType(type)
        applyTextColors(getTextColor(), this.stateColor, this.disableColor)
        return this
    }

    /**
     * defaultAttrs, currentAttrs and attrs all read the delegate's normalAttrs.
     */
    val defaultAttrs: ShapeBuilder
        get() = delegate.normalAttrs

    val currentAttrs: ShapeBuilder
        get() = delegate.normalAttrs

    override fun refresh() = delegate.refresh()

    override fun attachTo(target: View) = delegate.attachTo(target)

    override fun withNormalDrawableRes(@DrawableRes resId: Int): ShapeView = delegate.withNormalDrawableRes(resId)

    override fun withDisableDrawableRes(@DrawableRes resId: Int): ShapeView =
        delegate.withDisableDrawableRes(resId)

    override fun withStateDrawableRes(@DrawableRes resId: Int): ShapeView = delegate.withStateDrawableRes(resId)

    override fun withFillColor(color: Int): ShapeView = delegate.withFillColor(color)

    override fun withFillColor(color: String): ShapeView = delegate.withFillColor(color)

    override fun withRenderMode(renderMode: Int): ShapeView = delegate.withRenderMode(renderMode)

    override fun withContentDrawable(drawable: Drawable?): ShapeView =
        delegate.withContentDrawable(drawable)

    override fun withContentDrawableDisable(drawable: Drawable?): ShapeView =
        delegate.withContentDrawableDisable(drawable)

    override fun withContentDrawableState(drawable: Drawable?): ShapeView =
        delegate.withContentDrawableState(drawable)

    override fun withRippleColor(@ColorInt rippleColor: Int): ShapeView = delegate.withRippleColor(rippleColor)

    override fun withRippleMask(rippleMask: Drawable?): ShapeView = delegate.withRippleMask(rippleMask)

    override fun withRounded(rounded: Boolean): ShapeView = delegate.withRounded(rounded)

    override fun withUseRipple(useRipple: Boolean): ShapeView = delegate.withUseRipple(useRipple)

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

    val attrs: ShapeBuilder
        get() = delegate.normalAttrs

    /**
     * Open and called from init after loadAttributes; a subclass override runs before that
     * subclass's own properties are initialized.
     */
    open fun applyShape() = attachTo(this)

}
