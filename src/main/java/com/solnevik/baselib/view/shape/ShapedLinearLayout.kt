/*
 * A LinearLayout that takes on shape styling by handing all of its ShapeView members to one
 * ShapedViewDelegate, built from the same context and XML attributes. During construction the
 * delegate is created first and then attached to this layout through applyShape. Every property
 * getter and setter and every with* builder call only passes through to the delegate. As a result,
 * all state, such as the normal, disabled and state attributes, drawables, ripple and rounding,
 * lives in the delegate.
 */
package com.solnevik.baselib.view.shape

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.shape.ShapeBuilder
import app.shape.ShapeView
import app.shape.ShapedViewDelegate
import kotlin.jvm.JvmOverloads

open class ShapedLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ShapeView {

    /**
     * This initializer must stay above the init block, because Kotlin runs initializers and init
     * blocks in source order and applyShape reads this field.
     */
    private val shapeHelper = ShapedViewDelegate(context, attrs)

    init {
        // This attaches the delegate to this layout once per instance, using whatever the XML
        // attributes set, before any code can change a property.
        applyShape()
    }

    /**
     * This, getDefaultAttrs and getAttrs all return the same builder as the normalAttrs getter, so
     * a change through any of them affects the others.
     */
    fun getShapeAttrs(): ShapeBuilder {
        return shapeHelper.normalAttrs
    }

    /**
     * An override runs from the base constructor, before the subclass's own properties are
     * initialized, so it must not rely on them.
     */
    open fun applyShape() {
        attachTo(this)
    }

    /**
     * This forwards any target view, not only this layout, to the delegate.
     */
    override fun attachTo(target: View) {
        shapeHelper.attachTo(target)
    }

    override var isRounded: Boolean
        get() = shapeHelper.isRounded
        set(value) {
            shapeHelper.isRounded = value
        }

    fun getDefaultAttrs(): ShapeBuilder {
        return shapeHelper.normalAttrs
    }

    /**
     * Each with* method returns whatever ShapeView the delegate returns, not this layout itself,
     * so chained calls carry on with that result.
     */
    override fun withNormalDrawableRes(@DrawableRes res: Int): ShapeView {
        return shapeHelper.withNormalDrawableRes(res)
    }

    override fun withFillColor(color: String): ShapeView {
        return shapeHelper.withFillColor(color)
    }

    /**
     * This resolves the colour resource against the view's context, then passes the resulting int
     * to the delegate's fill-colour call. A resource id that doesn't exist makes the lookup throw.
     */
    fun setContentColorRes(res: Int): ShapeView {
        return shapeHelper.withFillColor(ContextCompat.getColor(context, res))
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
     * This is read-only here and only reflects the delegate's value, with no setter.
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

    override fun withDisableDrawableRes(@DrawableRes res: Int): ShapeView {
        return shapeHelper.withDisableDrawableRes(res)
    }

    override fun withStateDrawableRes(@DrawableRes res: Int): ShapeView {
        return shapeHelper.withStateDrawableRes(res)
    }

    fun getAttrs(): ShapeBuilder {
        return shapeHelper.normalAttrs
    }

    /**
     * Nothing in this class redraws by itself when a property changes, so any refresh goes through
     * the delegate.
     */
    override fun refresh() {
        shapeHelper.refresh()
    }

    override fun withContentDrawable(value: Drawable?): ShapeView {
        return shapeHelper.withContentDrawable(value)
    }

    override fun withContentDrawableDisable(value: Drawable?): ShapeView {
        return shapeHelper.withContentDrawableDisable(value)
    }

    override fun withContentDrawableState(value: Drawable?): ShapeView {
        return shapeHelper.withContentDrawableState(value)
    }

    override fun withRenderMode(value: Int): ShapeView {
        return shapeHelper.withRenderMode(value)
    }

    override fun withRippleColor(@ColorInt value: Int): ShapeView {
        return shapeHelper.withRippleColor(value)
    }

    override fun withRippleMask(value: Drawable?): ShapeView {
        return shapeHelper.withRippleMask(value)
    }

    override fun withRounded(value: Boolean): ShapeView {
        return shapeHelper.withRounded(value)
    }

    override fun withStateType(value: Int): ShapeView {
        return shapeHelper.withStateType(value)
    }

    override fun withUseRipple(value: Boolean): ShapeView {
        return shapeHelper.withUseRipple(value)
    }
}
