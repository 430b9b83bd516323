/*
 * Wraps a RelativeLayout around a ShapedViewDelegate built from the same context and XML
 * attributes, so the shape settings read from layout XML are applied to this layout. Every
 * ShapeView method and property is forwarded unchanged to that delegate, which holds all shape
 * state; the layout keeps none of its own. Construction runs the delegate's initializer first,
 * then applyShape, which hands this view to the delegate through attachTo. Later changes go
 * through the with-methods or the property setters, and refresh is passed to the delegate as well.
 */
package com.solnevik.baselib.view.shape

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.shape.ShapeBuilder
import app.shape.ShapeView
import app.shape.ShapedViewDelegate

/**
 * 可设置 shape 属性的 RelativeLayout 布局
 */
open class ShapedRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), ShapeView {

    /**
     * Must stay declared above the init block: Kotlin runs initializers in declaration order, so
     * moving it below would leave it unset when applyShape calls attachTo during construction.
     */
    private val delegate = ShapedViewDelegate(context, attrs)

    init {
        // Runs inside the constructor, so a subclass override of applyShape executes before that
        // subclass's own properties are initialized.
        applyShape()
    }

    /**
     * defaultAttrs, currentAttrs and attrs all read the delegate's normalAttrs, so each gives the
     * same value as normalAttrs itself.
     */
    val defaultAttrs: ShapeBuilder
        get() = delegate.normalAttrs

    val currentAttrs: ShapeBuilder
        get() = delegate.normalAttrs

    override fun refresh() = delegate.refresh()

    /**
     * attachTo takes any View, so this layout's shape settings can also be applied to a different
     * view.
     */
    override fun attachTo(target: View) = delegate.attachTo(target)

    /**
     * Each with-method returns whatever the delegate returns, typed as ShapeView, so a call chain
     * continues on that returned object.
     */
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

    override fun withStateType(type: Int): ShapeView = delegate.withStateType(type)

    /**
     * These setters only assign the matching delegate property; whether anything is redrawn is up
     * to the delegate.
     */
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
     * Open so subclasses can change what is applied at construction; the default attaches the
     * delegate's shape to this layout itself.
     */
    open fun applyShape() = attachTo(this)

}
