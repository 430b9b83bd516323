/*
 * Turns a FrameLayout into a ShapeView by delegating the whole interface to one ShapedViewDelegate
 * created from the view's context and attribute set. Creating the view builds the delegate, then
 * initShape attaches it to this frame. Each property and with-method afterwards passes straight
 * through, so the delegate holds all shape state. Three extra accessors expose delegate builders
 * under other names.
 */
package com.solnevik.baselib.view.shape

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.shape.ShapeBuilder
import app.shape.ShapeView
import app.shape.ShapedViewDelegate

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that code and XML
 * inflation call, and a null attribute set is accepted.
 */
open class ShapedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),ShapeView {


    /**
     * Declared ahead of the init block. Source-order initialization guarantees the delegate is set
     * before attachTo is reached.
     */
    private val shapeHelper = ShapedViewDelegate(context, attrs)

    init {
        // Because initShape is open, a subclass version executes here before the subclass's own
        // initializers run.
        this.initShape()
    }

    open fun initShape() {
        // Attaches the delegate to this frame. Skipping super in an override leaves the delegate
        // never attached.
        attachTo(this)
    }

    /**
     * Exposes the delegate's stateAttrs, which pressedAttrs and stateAttrs also return.
     */
    val checkedAttrs: ShapeBuilder
        get() = shapeHelper.stateAttrs

    override fun attachTo(target: View) {
        shapeHelper.attachTo(target)
    }

    override var isRounded: Boolean
        get() = shapeHelper.isRounded
        set(value) {
            shapeHelper.isRounded = value
        }

    /**
     * Returns the delegate's stateAttrs too, the same source as checkedAttrs.
     */
    val pressedAttrs: ShapeBuilder
        get() = shapeHelper.stateAttrs

    /**
     * The result is the delegate's return value, and chained calls proceed on it.
     */
    override fun withNormalDrawableRes(@DrawableRes resId: Int): ShapeView {
        return shapeHelper.withNormalDrawableRes(resId)
    }

    override fun withFillColor(color: String): ShapeView {
        return shapeHelper.withFillColor(color)
    }

    /**
     * This is an extra method outside the ShapeView interface, usable only on the concrete class.
     */
    fun withRippleColorRes(colorRes: Int): ShapeView {
        return shapeHelper.withRippleColorRes(colorRes)
    }

    override var contentDrawable: Drawable?
        get() = shapeHelper.contentDrawable
        set(value) {
            shapeHelper.contentDrawable = value
        }

    override var contentDrawableDisable: Drawable?
        get() = shapeHelper.contentDrawableDisable
        set(value) {
            shapeHelper.contentDrawableDisable = value
        }

    override var contentDrawableState: Drawable?
        get() = shapeHelper.contentDrawableState
        set(value) {
            shapeHelper.contentDrawableState = value
        }

    override var disableAttrs: ShapeBuilder
        get() = shapeHelper.disableAttrs
        set(value) {
            shapeHelper.disableAttrs = value
        }

    override var normalAttrs: ShapeBuilder
        get() = shapeHelper.normalAttrs
        set(value) {
            shapeHelper.normalAttrs = value
        }

    override var renderMode: Int
        get() = shapeHelper.renderMode
        set(value) {
            shapeHelper.renderMode = value
        }

    override var rippleColor: Int
        get() = shapeHelper.rippleColor
        set(value) {
            shapeHelper.rippleColor = value
        }

    override var rippleMask: Drawable?
        get() = shapeHelper.rippleMask
        set(value) {
            shapeHelper.rippleMask = value
        }

    override var stateAttrs: ShapeBuilder
        get() = shapeHelper.stateAttrs
        set(value) {
            shapeHelper.stateAttrs = value
        }

    /**
     * This is a computed, read-only value owned by the delegate, so it cannot be assigned here.
     */
    override val stateByType: Int
        get() = shapeHelper.stateByType

    override var stateType: Int
        get() = shapeHelper.stateType
        set(value) {
            shapeHelper.stateType = value
        }

    override var useRipple: Boolean
        get() = shapeHelper.useRipple
        set(value) {
            shapeHelper.useRipple = value
        }

    override fun withDisableDrawableRes(@DrawableRes resId: Int): ShapeView {

        return shapeHelper.withDisableDrawableRes(resId)
    }

    override fun withStateDrawableRes(@DrawableRes resId: Int): ShapeView {
        return shapeHelper.withStateDrawableRes(resId)
    }

    /**
     * Reads normalAttrs, so it and the normalAttrs property give the same delegate value.
     */
    val rippleAttrs: ShapeBuilder
        get() = shapeHelper.normalAttrs


    /**
     * This only forwards the call; the frame triggers no invalidate of its own.
     */
    override fun refresh() {
        shapeHelper.refresh()
    }

    override fun withContentDrawable(drawable: Drawable?): ShapeView {
        return shapeHelper.withContentDrawable(drawable)
    }

    override fun withContentDrawableDisable(drawable: Drawable?): ShapeView {
        return shapeHelper.withContentDrawableDisable(drawable)
    }

    override fun withContentDrawableState(drawable: Drawable?): ShapeView {
        return shapeHelper.withContentDrawableState(drawable)
    }

    override fun withRenderMode(renderMode: Int): ShapeView {
        return shapeHelper.withRenderMode(renderMode)
    }

    override fun withRippleColor(@ColorInt color: Int): ShapeView {
        return shapeHelper.withRippleColor(color)
    }

    override fun withRippleMask(drawable: Drawable?): ShapeView {
        return shapeHelper.withRippleMask(drawable)
    }

    override fun withRounded(rounded: Boolean): ShapeView {
        return shapeHelper.withRounded(rounded)
    }

    override fun withStateType(stateType: Int): ShapeView {
        return shapeHelper.withStateType(stateType)
    }

    override fun withUseRipple(useRipple: Boolean): ShapeView {
        return shapeHelper.withUseRipple(useRipple)
    }
}
