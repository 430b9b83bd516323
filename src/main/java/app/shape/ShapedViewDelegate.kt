/*
 * Builds a state-aware shape drawable for a View and installs it, along with an outline clip. When
 * a context and attribute set are given, construction reads the ShapedView styled attributes into
 * three ShapeBuilder sets: normal first, then state and disabled, which fall back to whatever
 * their builders already hold. attachTo keeps the view and turns those builders, or any supplied
 * content drawables, into a StateListDrawable used as background or foreground. It then applies
 * the selected and enabled flags and sets a ViewOutlineProvider that reads the builders each time
 * the outline is queried. refresh and the resource-based setters read the stored view, so they
 * work only after attachTo.
 */
package app.shape

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import com.solnevik.baselib.R
import com.solnevik.baselib.ext.allEqual
import com.solnevik.baselib.ext.getColorOrDefault
import kotlin.math.min

/**
 * Every constructor argument has a default. Attributes are read only when both context and set are
 * non-null; otherwise the field initialisers below stay in force until something assigns new
 * values.
 */
class ShapedViewDelegate(
    context: Context? = null, set: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ShapeView {


    /**
     * buildBackground reads stateByType, and when that is -1 it adds a single enabled entry
     * instead of a pair of entries for the state being absent and present.
     */
    override var stateType: Int = -1
    override var normalAttrs: ShapeBuilder = StatefulShapeBuilder(this)
    override var stateAttrs: ShapeBuilder = ShapeBuilder(this)
    override var disableAttrs: ShapeBuilder = ShapeBuilder(this)

    /**
     * When non-null, each of these is drawn as-is for its slot, in place of a GradientDrawable
     * built from the matching builder.
     */
    override var contentDrawable: Drawable? = null
    override var contentDrawableState: Drawable? = null
    override var contentDrawableDisable: Drawable? = null

    /**
     * Copied onto the view's isSelected and isEnabled on every attachTo, so each refresh resets
     * both flags on the view to these values.
     */
    private var selected = false
    private var disabled = false
    /**
     * Set by attachTo. refresh and the resource-based setters read it, and reading it before
     * attachTo throws UninitializedPropertyAccessException.
     */
    private lateinit var target: View

    /**
     * True makes every generated shape an oval and the outline a centred circle on the shorter
     * side.
     */
    override var isRounded: Boolean = false
    override var rippleColor: Int = 0
    override var rippleMask: Drawable? = null


    /**
     * Defaults to true here but to false when attributes are read, so ripples are on for delegates
     * built in code and off for XML ones unless sp_useRipple is set.
     */
    override var useRipple: Boolean = true

    /**
     * 0 installs the drawable as the view's background; any other value installs it as the
     * foreground.
     */
    override var renderMode: Int = 0


    init {
        if (context != null && set != null) {
            initFromAttributes(context, set, defStyleAttr, defStyleRes)
        }
    }


    /**
     * 构建基础，内容，状态和禁用背景
     */
    private fun buildBackground(): Drawable {
        // With a state type, the three entries cover enabled without the state, enabled with it,
        // and not enabled. These sets do not overlap, so any view state matches exactly one entry.
        val background = StateListDrawable()
        var content: Drawable = contentDrawable ?: GradientDrawable().also {
            it.applyShapeAttrs(normalAttrs)
        }
        if (useRipple) {
            // The ripple wraps the shape, so the ripple colour is drawn over it; only the enabled
            // entries are wrapped.
            content = RippleDrawable(ColorStateList.valueOf(rippleColor), content, rippleMask)
        }
        val stateAttr = stateByType
        if (stateAttr != -1) {
            // A negated attribute in a state set matches when that state is absent, so this entry
            // applies to an enabled view that lacks the state.
            val notState = -stateAttr
            //先添加非状态
            background.addState(intArrayOf(android.R.attr.state_enabled, notState), content)
            // Built only when a state type is set, so stateAttrs and contentDrawableState are
            // ignored otherwise.
            var contentState = contentDrawableState ?: GradientDrawable().also {
                it.applyShapeAttrs(stateAttrs)
            }
            if (useRipple) {
                contentState = RippleDrawable(
                    ColorStateList.valueOf(rippleColor),
                    contentState,
                    rippleMask
                )
            }
            background.addState(intArrayOf(android.R.attr.state_enabled, stateAttr), contentState)
        } else {
            background.addState(intArrayOf(android.R.attr.state_enabled), content)
        }
        // The disabled entry is added in every case and never gets a ripple.
        val disabledDrawable = contentDrawableDisable ?: GradientDrawable().also {
            it.applyShapeAttrs(disableAttrs)
        }
        background.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        return background
    }

    /**
     * Codes 0 to 6 walk the start point clockwise from the top, and every other code gives TL_BR.
     * readStateAttrs and readDisableAttrs pass the builder's current orientation ordinal as their
     * default, so that ordinal has to map back to the same orientation.
     */
    private fun toGradientOrientation(type: Int): GradientDrawable.Orientation {
        return when (type) {
            0 -> GradientDrawable.Orientation.TOP_BOTTOM
            1 -> GradientDrawable.Orientation.TR_BL
            2 -> GradientDrawable.Orientation.RIGHT_LEFT
            3 -> GradientDrawable.Orientation.BR_TL
            4 -> GradientDrawable.Orientation.BOTTOM_TOP
            5 -> GradientDrawable.Orientation.BL_TR
            6 -> GradientDrawable.Orientation.LEFT_RIGHT
            else -> GradientDrawable.Orientation.TL_BR
        }
    }

    private fun initFromAttributes(
        context: Context,
        set: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // All readers below share this typed array, and it is recycled only after the last one, so
        // no read may be moved after recycle.
        val a = context.obtainStyledAttributes(
            set,
            R.styleable.ShapedView, defStyleAttr, defStyleRes
        )
        isRounded = a.getBoolean(R.styleable.ShapedView_sp_isRounded, false)
        useRipple = a.getBoolean(R.styleable.ShapedView_sp_useRipple, false)
        // Used for every ripple layer; when the attribute is absent, the given colour string is
        // the fallback.
        rippleColor = a.getColorOrDefault(R.styleable.ShapedView_sp_rippleColor, "#33FFFFFF")
        rippleMask = a.getDrawable(R.styleable.ShapedView_sp_rippleMask)
        contentDrawable = a.getDrawable(R.styleable.ShapedView_sp_contentRes)
        contentDrawableState = a.getDrawable(R.styleable.ShapedView_sp_contentResState)
        contentDrawableDisable = a.getDrawable(R.styleable.ShapedView_sp_contentResDisable)
        selected = a.getBoolean(R.styleable.ShapedView_sp_selected, false)
        disabled = a.getBoolean(R.styleable.ShapedView_sp_disable, false)
        stateType = a.getInt(R.styleable.ShapedView_sp_stateType, -1)
        renderMode = a.getInt(R.styleable.ShapedView_sp_renderMode, 0)
        // Normal must be read first, because the state and disabled readers use each builder's
        // current values as the defaults for missing attributes.
        readNormalAttrs(a)
        readStateAttrs(a)
        readDisableAttrs(a)
        a.recycle()
    }

    /**
     * Only values present in XML change the disabled builder, and each missing attribute keeps the
     * builder's current value. When sp_radius_disable is present, it also becomes cornerRadius and
     * the default for all four corners: a radius of 4dp with a top-left of 10dp gives corners of
     * 10, 4, 4 and 4. Without it, cornerRadius is left untouched, and the outline clip compares
     * that value across states.
     */
    private fun readDisableAttrs(a: TypedArray): ShapeBuilder {
        val builder: ShapeBuilder = disableAttrs
        if (a.hasValue(R.styleable.ShapedView_sp_radius_disable)) {
            val radius = a.getDimension(R.styleable.ShapedView_sp_radius_disable, 0f)
            builder.setCornerRadius(radius)
            builder.setTopLeftRadius(a.getDimension(R.styleable.ShapedView_sp_topLeftRadius_disable, radius))
            builder.setBottomLeftRadius(a.getDimension(R.styleable.ShapedView_sp_bottomLeftRadius_disable, radius))
            builder.setTopRightRadius(a.getDimension(R.styleable.ShapedView_sp_topRightRadius_disable, radius))
            builder.setBottomRightRadius(a.getDimension(R.styleable.ShapedView_sp_bottomRightRadius_disable, radius))
        } else {
            // With no shared disabled radius, each corner falls back to its own current value, so
            // per-corner overrides mix with inherited corners.
            builder.setTopLeftRadius(a.getDimension(R.styleable.ShapedView_sp_topLeftRadius_disable, builder.topLeftRadius))
            builder.setBottomLeftRadius(
                a.getDimension(R.styleable.ShapedView_sp_bottomLeftRadius_disable, builder.bottomLeftRadius))
            builder.setTopRightRadius(
                a.getDimension(R.styleable.ShapedView_sp_topRightRadius_disable, builder.topRightRadius))
            builder.setBottomRightRadius(
                a.getDimension(R.styleable.ShapedView_sp_bottomRightRadius_disable, builder.bottomRightRadius))
        }
        builder.setSolidColor(a.getColor(R.styleable.ShapedView_sp_contentColor_disable, builder.solidColor))
        // getDimensionPixelOffset truncates to whole pixels, so 1.5px becomes 1.
        builder.setStrokeWidth(
            a.getDimensionPixelOffset(R.styleable.ShapedView_sp_strokeWidth_disable, builder.strokeWidth))
        builder.setStrokeColor(a.getColor(R.styleable.ShapedView_sp_strokeColor_disable, builder.strokeColor))
        builder.setDashWidth(a.getDimension(R.styleable.ShapedView_sp_dashWidth_disable, builder.dashWidth))
        builder.setDashGap(a.getDimension(R.styleable.ShapedView_sp_dashGap_disable, builder.dashGap))
        builder.setGradientType(a.getInt(R.styleable.ShapedView_sp_gradientType_disable, builder.gradientType))
        // The default orientation goes through its ordinal and back through toGradientOrientation.
        builder.setGradientOrientation(toGradientOrientation(
            a.getInt(
                R.styleable.ShapedView_sp_gradientOrientation_disable,
                builder.gradientOrientation.ordinal
            )
        ))
        builder.setGradientRadius(a.getDimension(R.styleable.ShapedView_sp_gradientRadius_disable, builder.gradientRadius))
        builder.setCenterX(a.getFloat(R.styleable.ShapedView_sp_gradientCenterX_disable, builder.centerX))
        builder.setCenterY(
            a.getFloat(R.styleable.ShapedView_sp_gradientCenterY_disable, builder.centerY))
        builder.setStartColor(a.getColor(R.styleable.ShapedView_sp_gradientStartColor_disable, builder.startColor))
        builder.setCenterColor(a.getColor(R.styleable.ShapedView_sp_gradientCenterColor_disable, builder.centerColor))
        builder.setEndColor(a.getColor(R.styleable.ShapedView_sp_gradientEndColor_disable, builder.endColor))
        return builder
    }

    /**
     * Normal attributes use fixed defaults. A single sp_radius is the fallback for any corner that
     * is not set: sp_radius 8dp with sp_topRightRadius 0 gives three 8dp corners and a square top
     * right. normalAttrs forwards each value to the state and disabled attributes, which start
     * from them.
     */
    private fun readNormalAttrs(a: TypedArray): ShapeBuilder {
        val builder: ShapeBuilder = normalAttrs
        val radius = a.getDimension(R.styleable.ShapedView_sp_radius, 0f)
        builder.setCornerRadius(radius)
        builder.setTopLeftRadius(a.getDimension(R.styleable.ShapedView_sp_topLeftRadius, radius))
        builder.setBottomLeftRadius(a.getDimension(R.styleable.ShapedView_sp_bottomLeftRadius, radius))
        builder.setTopRightRadius(a.getDimension(R.styleable.ShapedView_sp_topRightRadius, radius))
        builder.setBottomRightRadius(a.getDimension(R.styleable.ShapedView_sp_bottomRightRadius, radius))
        builder.setSolidColor(a.getColor(R.styleable.ShapedView_sp_contentColor, Color.TRANSPARENT))
        builder.setStrokeWidth(a.getDimensionPixelOffset(R.styleable.ShapedView_sp_strokeWidth, 0))
        builder.setStrokeColor(a.getColorOrDefault(R.styleable.ShapedView_sp_strokeColor, "#D6D6D6"))
        builder.setDashWidth(a.getDimension(R.styleable.ShapedView_sp_dashWidth, 0f))
        builder.setDashGap(a.getDimension(R.styleable.ShapedView_sp_dashGap, 0f))
        // The default gradient type 0 is linear, and -1 turns the gradient off.
        builder.setGradientType(a.getInt(R.styleable.ShapedView_sp_gradientType, 0))
        builder.setGradientOrientation(toGradientOrientation(
            a.getInt(R.styleable.ShapedView_sp_gradientOrientation, 0)
        ))
        // A centre of 0.5 centres the gradient.
        builder.setGradientRadius(a.getDimension(R.styleable.ShapedView_sp_gradientRadius, 0f))
        builder.setCenterX(a.getFloat(R.styleable.ShapedView_sp_gradientCenterX, 0.5f))
        builder.setCenterY(a.getFloat(R.styleable.ShapedView_sp_gradientCenterY, 0.5f))
        builder.setStartColor(a.getColor(R.styleable.ShapedView_sp_gradientStartColor, Color.TRANSPARENT))
        builder.setCenterColor(a.getColor(R.styleable.ShapedView_sp_gradientCenterColor, Color.TRANSPARENT))
        builder.setEndColor(a.getColor(R.styleable.ShapedView_sp_gradientEndColor, Color.TRANSPARENT))
        return builder
    }

    /**
     * Follows the same rules as readDisableAttrs, applied to stateAttrs. When sp_radius_state is
     * present, it sets cornerRadius and is the default for every state corner. Every other missing
     * attribute keeps the builder's current value.
     */
    private fun readStateAttrs(a: TypedArray): ShapeBuilder {
        val builder: ShapeBuilder = stateAttrs
        if (a.hasValue(R.styleable.ShapedView_sp_radius_state)) {
            val radius = a.getDimension(R.styleable.ShapedView_sp_radius_state, 0f)
            builder.setCornerRadius(radius)
            builder.setTopLeftRadius(a.getDimension(R.styleable.ShapedView_sp_topLeftRadius_state, radius))
            builder.setBottomLeftRadius(a.getDimension(R.styleable.ShapedView_sp_bottomLeftRadius_state, radius))
            builder.setTopRightRadius(a.getDimension(R.styleable.ShapedView_sp_topRightRadius_state, radius))
            builder.setBottomRightRadius(a.getDimension(R.styleable.ShapedView_sp_bottomRightRadius_state, radius))
        } else {
            builder.setTopLeftRadius(a.getDimension(R.styleable.ShapedView_sp_topLeftRadius_state, builder.topLeftRadius))
            builder.setBottomLeftRadius(
                a.getDimension(R.styleable.ShapedView_sp_bottomLeftRadius_state, builder.bottomLeftRadius))
            builder.setTopRightRadius(
                a.getDimension(R.styleable.ShapedView_sp_topRightRadius_state, builder.topRightRadius))
            builder.setBottomRightRadius(
                a.getDimension(R.styleable.ShapedView_sp_bottomRightRadius_state, builder.bottomRightRadius))
        }
        builder.setSolidColor(a.getColor(R.styleable.ShapedView_sp_contentColor_state, builder.solidColor))
        builder.setStrokeWidth(
            a.getDimensionPixelOffset(R.styleable.ShapedView_sp_strokeWidth_state, builder.strokeWidth))
        builder.setStrokeColor(a.getColor(R.styleable.ShapedView_sp_strokeColor_state, builder.strokeColor))
        builder.setDashWidth(a.getDimension(R.styleable.ShapedView_sp_dashWidth_state, builder.dashWidth))
        builder.setDashGap(a.getDimension(R.styleable.ShapedView_sp_dashGap_state, builder.dashGap))
        builder.setGradientType(a.getInt(R.styleable.ShapedView_sp_gradientType_state, builder.gradientType))
        builder.setGradientOrientation(toGradientOrientation(
            a.getInt(
                R.styleable.ShapedView_sp_gradientOrientation_state,
                builder.gradientOrientation.ordinal
            )
        ))
        builder.setGradientRadius(a.getDimension(R.styleable.ShapedView_sp_gradientRadius_state, builder.gradientRadius))
        builder.setCenterX(a.getFloat(R.styleable.ShapedView_sp_gradientCenterX_state, builder.centerX))
        builder.setCenterY(
            a.getFloat(R.styleable.ShapedView_sp_gradientCenterY_state, builder.centerY))
        builder.setStartColor(a.getColor(R.styleable.ShapedView_sp_gradientStartColor_state, builder.startColor))
        builder.setCenterColor(a.getColor(R.styleable.ShapedView_sp_gradientCenterColor_state, builder.centerColor))
        builder.setEndColor(a.getColor(R.styleable.ShapedView_sp_gradientEndColor_state, builder.endColor))
        return builder
    }

    /**
     * 处理绘制属性 圆角，渐变，颜色，描边
     */
    private fun GradientDrawable.applyShapeAttrs(attrs: ShapeBuilder) {
        // setCornerRadii takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. A top-left of 8 with the rest 0 gives 8,8,0,0,0,0,0,0.
        val cornerRadii = floatArrayOf(
            attrs.topLeftRadius, attrs.topLeftRadius,
            attrs.topRightRadius, attrs.topRightRadius,
            attrs.bottomRightRadius, attrs.bottomRightRadius,
            attrs.bottomLeftRadius, attrs.bottomLeftRadius
        )
        // An oval ignores the corner radii set on the next line.
        shape = if (isRounded) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
        setCornerRadii(cornerRadii)
        // A dash width of 0 draws a solid stroke.
        setStroke(attrs.strokeWidth, attrs.strokeColor, attrs.dashWidth, attrs.dashGap)
        // A gradient colour list set below replaces this solid colour, so solidColor shows only
        // when the gradient is off or has no non-zero colours.
        setColor(attrs.solidColor)
        // -1 skips every gradient setting, and any other value is passed straight to
        // GradientDrawable as its gradient type.
        if (attrs.gradientType != -1) {
            gradientType = attrs.gradientType
            orientation = attrs.gradientOrientation
            gradientRadius = attrs.gradientRadius
            setGradientCenter(attrs.centerX, attrs.centerY)
            val colors = mutableListOf<Int>()
            // Zero colours are dropped, so start red, centre 0 and end blue give a two-colour
            // gradient. With the normal defaults all three are Color.TRANSPARENT, so nothing is
            // added and the solid colour stays.
            if (attrs.startColor != 0) colors.add(attrs.startColor)
            if (attrs.centerColor != 0) colors.add(attrs.centerColor)
            if (attrs.endColor != 0) colors.add(attrs.endColor)
            if (colors.isNotEmpty()) {
                setColors(colors.toIntArray())
            }
        }
    }

    /**
     * 应用外形裁剪
     */
    private fun applyOutlineClip() {
        // getOutline runs whenever the view asks for its outline, so it reads isRounded and the
        // builders as they are at that moment, not as they were at attach time.
        target.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                if (isRounded) {
                    val w = view.width
                    val h = view.height
                    // A rounded view clips to a centred circle on the shorter side. For w 200 and
                    // h 120, the diameter is 120, the rect is 40,0,160,120 and the radius is 60. An
                    // odd diameter rounds the radius down.
                    val diameter = min(w, h)
                    val left = (w - diameter) / 2
                    val top = (h - diameter) / 2
                    val r = Rect(left, top, left + diameter, top + diameter)
                    outline.setRoundRect(r, (diameter shr 1).toFloat())
                } else if (normalAttrs.hasCornerRadius()) {
                    // A rounded clip is used only when all three states have a radius and those
                    // radii are equal, so the clip fits every state. Otherwise the full rectangle
                    // is kept.
                    if (stateAttrs.hasCornerRadius() && disableAttrs.hasCornerRadius()) {
                        val radius = normalAttrs.cornerRadius
                        if (allEqual(radius, stateAttrs.cornerRadius, disableAttrs.cornerRadius)) {
                            outline.setRoundRect(0, 0, view.width, view.height, stateAttrs.cornerRadius)
                        } else {
                            outline.setRoundRect(0, 0, view.width, view.height, 0f)
                        }
                    } else {
                        // 开始和禁用没有处理裁剪，正常走
                        outline.setRoundRect(0, 0, view.width, view.height, 0f)
                    }
                } else {
                    // 开始没有裁剪正常走
                    outline.setRoundRect(0, 0, view.width, view.height, 0f)
                }
            }
        }
        // Clipping is switched on even when the outline is the full rectangle, so any drawing
        // outside the view's bounds is cut off.
        target.clipToOutline = true
    }

    /**
     * Each call builds a fresh drawable from the current fields and replaces the previous one, so
     * direct changes to those fields show only after the next attach or refresh.
     */
    override fun attachTo(target: View) {
        this.target = target
        if (renderMode == 0) {
            target.background = buildBackground()
        } else {
            target.foreground = buildBackground()
        }
        target.isSelected = selected
        target.isEnabled = !disabled
        applyOutlineClip()
    }


    /**
     * Rebuilds against the view passed to the last attachTo.
     */
    override fun refresh() {
        attachTo(target)
    }

    /**
     * These load through the target's context, so they need attachTo first. ContextCompat can
     * return null, which is passed on to the content setter as it is.
     */
    override fun withNormalDrawableRes(resId: Int): ShapeView =
        withContentDrawable(ContextCompat.getDrawable(target.context, resId))

    override fun withStateDrawableRes(resId: Int): ShapeView =
        withContentDrawableState(ContextCompat.getDrawable(target.context, resId))

    override fun withDisableDrawableRes(resId: Int): ShapeView =
        withContentDrawableDisable(ContextCompat.getDrawable(target.context, resId))

    /**
     * Resolves the colour through the target's context, so this setter also needs attachTo first.
     */
    fun withRippleColorRes(colorRes: Int): ShapeView =
        withRippleColor(ContextCompat.getColor(target.context, colorRes))

}
