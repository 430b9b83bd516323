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
     * Declared above the init block because initializers run in textual order. applyShape reads
     * this delegate, and it would still be null if this declaration moved below init.
     */
    private val delegate = ShapedViewDelegate(context, attrs)

    /**
     * This runs inside the base constructor, so an override of applyShape in a subclass runs
     * before that subclass's own properties are initialized.
     */
    init {
        applyShape()
    }

    /**
     * Every ShapeView member forwards to the delegate, and this layout keeps no shape state of its
     * own.
     */
    override val defaultAttrs: ShapeBuilder
        get() = delegate.defaultAttrs

    override val currentAttrs: ShapeBuilder
        get() = delegate.currentAttrs

    override fun refresh() = delegate.refresh()

    /**
     * applyTo takes any View, so this layout's shape settings can also be applied to a different
     * view.
     */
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

    override fun setStateType(type: Int): ShapeView = delegate.setStateType(type)

    /**
     * These setters only store the value in the delegate. This class adds no re-apply step after
     * assignment.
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

    override val attrs: ShapeBuilder
        get() = delegate.attrs

    /**
     * Applies the delegate's settings to this layout itself. It is open so subclasses can change
     * what is applied or which view receives it.
     */
    open fun applyShape() = applyTo(this)

}
