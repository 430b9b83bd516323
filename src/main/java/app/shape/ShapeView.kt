/*
 * Declares the shape state that an implementing view keeps: three attribute sets, three content
 * drawables, ripple settings, a render mode and a state type. It also supplies chaining setters on
 * top of that state. Each with* default assigns one value, calls refresh so the drawing follows at
 * once, and returns the same object so calls can be strung together. attachTo, refresh and the
 * DrawableRes variants are left to the implementer.
 */
package app.shape

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * A view whose background (or foreground, see renderMode) is drawn from shape attributes: the
 * normal look, the look in the state chosen by stateType, and the disabled look. ShapedViewDelegate
 * holds the values and draws them; the Shaped* views forward to it. Each with* call changes one
 * value and redraws.
 */
interface ShapeView {
    var stateType: Int
    var normalAttrs: ShapeBuilder
    var stateAttrs: ShapeBuilder
    var disableAttrs: ShapeBuilder
    var contentDrawable: Drawable?
    var contentDrawableState: Drawable?
    var contentDrawableDisable: Drawable?
    var isRounded: Boolean
    var rippleColor: Int
    var rippleMask: Drawable?
    var useRipple: Boolean
    var renderMode: Int

    /** The view state that shows the state look (sp_stateType); -1 when there is none. */
    val stateByType: Int
        get() = when (stateType) {
            // stateType 0 maps to pressed, so after withStateType(0) the state look shows while
            // the view is held down. Values outside 0 to 3 give -1.
            0 -> android.R.attr.state_pressed
            1 -> android.R.attr.state_selected
            2 -> android.R.attr.state_checked
            3 -> android.R.attr.state_focused
            else -> -1
        }

    fun attachTo(target: View)

    fun refresh()

    fun withNormalDrawableRes(@DrawableRes resId: Int): ShapeView

    fun withStateDrawableRes(@DrawableRes resId: Int): ShapeView

    fun withDisableDrawableRes(@DrawableRes resId: Int): ShapeView

    /**
     * Both overloads change only the normal look's fill; the state and disabled looks keep their
     * own colours.
     */
    fun withFillColor(color: String): ShapeView = also { normalAttrs.setSolidColor(color); refresh() }

    fun withFillColor(@ColorInt color: Int): ShapeView = also { normalAttrs.setSolidColor(color); refresh() }

    fun withContentDrawable(drawable: Drawable?): ShapeView = also { contentDrawable = drawable; refresh() }

    fun withContentDrawableState(drawable: Drawable?): ShapeView = also { contentDrawableState = drawable; refresh() }

    fun withContentDrawableDisable(drawable: Drawable?): ShapeView = also { contentDrawableDisable = drawable; refresh() }

    fun withRenderMode(renderMode: Int): ShapeView = also { this.renderMode = renderMode; refresh() }

    fun withRippleColor(@ColorInt color: Int): ShapeView = also { rippleColor = color; refresh() }

    fun withRippleMask(drawable: Drawable?): ShapeView = also { rippleMask = drawable; refresh() }

    fun withRounded(rounded: Boolean): ShapeView = also { isRounded = rounded; refresh() }

    fun withStateType(stateType: Int): ShapeView = also { this.stateType = stateType; refresh() }

    fun withUseRipple(useRipple: Boolean): ShapeView = also { this.useRipple = useRipple; refresh() }
}
