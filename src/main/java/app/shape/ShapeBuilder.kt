/*
 * Collects gradient, stroke, dash, color and corner settings for a ShapeView in fields that only
 * its chained setters can write. Each setter stores one value and returns this, so calls chain.
 * The setters never call the shape; apply and applyTo are the only members that do, handing off to
 * the ShapeView's refresh or attachTo. Corner radii are kept both as a single cornerRadius and as
 * four per-corner values, and hasCornerRadius checks them against each other.
 */
package app.shape

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import com.solnevik.baselib.ext.allEqual

public open class ShapeBuilder(shaped: ShapeView) : ShapeSetters {
    /**
     * Private setters mean the chained set methods are the only writers; colors default to 0,
     * which as an ARGB color int is fully transparent.
     */
    public var startColor: Int = 0
        private set

    public var endColor: Int = 0
        private set
    public var strokeWidth: Int = 0
        private set
    public var cornerRadius: Float = 0f
        private set

    public var topRightRadius: Float = 0f
        private set

    public var gradientRadius: Float = 0f
        private set
    public var strokeColor: Int = 0
        private set
    public var dashWidth: Float = 0f
        private set
    /**
     * Stays -1 until setGradientType is called.
     */
    public var gradientType: Int = -1
        private set
    /**
     * Orientation defaults to TOP_BOTTOM and centerX and centerY to 0.5f; the remaining numeric
     * fields start at 0.
     */
    public var gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM
        private set
    public var centerX: Float = 0.5f
        private set
    public var centerY: Float = 0.5f
        private set
    public var dashGap: Float = 0f
        private set
    public var centerColor: Int = 0
        private set
    public var solidColor: Int = 0
        private set
    public val shape: ShapeView = shaped

    public var topLeftRadius: Float = 0f
        private set
    public var bottomLeftRadius: Float = 0f
        private set
    public var bottomRightRadius: Float = 0f
        private set

    /**
     * Needs a positive cornerRadius that all four corner radii equal.
     */
    public fun hasCornerRadius(): Boolean { val radius = arrayOf(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius); return allEqual(cornerRadius, *radius) && cornerRadius > 0f }
    public fun apply() { shape.refresh() }
    public fun applyTo(target: View) { shape.attachTo(target) }
    /**
     * Setters return this typed as ShapeBuilder, narrowing the ShapeSetters return, so a subclass
     * instance keeps dispatching to its own overrides across a chain.
     */
    override fun setTopLeftRadius(radius: Float): ShapeBuilder { this.topLeftRadius = radius; return this }
    override fun setBottomLeftRadius(radius: Float): ShapeBuilder { this.bottomLeftRadius = radius; return this }
    override fun setBottomRightRadius(radius: Float): ShapeBuilder { this.bottomRightRadius = radius; return this }
    override fun setSolidColor(@ColorInt color: Int): ShapeBuilder { this.solidColor = color; return this }
    /**
     * Color.parseColor throws IllegalArgumentException on unknown text, and the assignment happens
     * only after parsing, so a bad string leaves solidColor as it was; "#FF0000" gives 0xFFFF0000,
     * with alpha defaulting to opaque.
     */
    override fun setSolidColor(color: String): ShapeBuilder { this.solidColor = Color.parseColor(color); return this }
    override fun setStartColor(@ColorInt color: Int): ShapeBuilder { this.startColor = color; return this }
    override fun setStartColor(color: String): ShapeBuilder { this.startColor = Color.parseColor(color); return this }
    override fun setDashWidth(width: Float): ShapeBuilder { this.dashWidth = width; return this }
    override fun setGradientRadius(radius: Float): ShapeBuilder { this.gradientRadius = radius; return this }
    override fun setStrokeColor(@ColorInt color: Int): ShapeBuilder { this.strokeColor = color; return this }
    override fun setStrokeColor(color: String): ShapeBuilder { this.strokeColor = Color.parseColor(color); return this }
    override fun setCenterY(y: Float): ShapeBuilder { this.centerY = y; return this }
    override fun setDashGap(gap: Float): ShapeBuilder { this.dashGap = gap; return this }
    override fun setGradientOrientation(orientation: GradientDrawable.Orientation): ShapeBuilder { this.gradientOrientation = orientation; return this }
    override fun setCenterX(x: Float): ShapeBuilder { this.centerX = x; return this }
    /**
     * Any Int is stored without checking it against GradientType.LINEAR (0) or RADIAL (1).
     */
    override fun setGradientType(type: Int): ShapeBuilder { this.gradientType = type; return this }
    /**
     * Writes the fields directly instead of calling the per-corner setters. The four corner
     * values then always equal cornerRadius.
     */
    override fun setAllCornerRadii(radius: Float): ShapeBuilder { this.cornerRadius = radius; this.topLeftRadius = radius; this.topRightRadius = radius; this.bottomLeftRadius = radius; this.bottomRightRadius = radius; return this }
    override fun setCenterColor(@ColorInt color: Int): ShapeBuilder { this.centerColor = color; return this }
    override fun setCenterColor(color: String): ShapeBuilder { this.centerColor = Color.parseColor(color); return this }
    override fun setEndColor(@ColorInt color: Int): ShapeBuilder { this.endColor = color; return this }
    override fun setEndColor(color: String): ShapeBuilder { this.endColor = Color.parseColor(color); return this }
    override fun setStrokeWidth(width: Int): ShapeBuilder { this.strokeWidth = width; return this }
    /**
     * Only cornerRadius changes here; the four per-corner fields keep their values, whereas
     * setAllCornerRadii writes all five.
     */
    override fun setCornerRadius(radius: Float): ShapeBuilder { this.cornerRadius = radius; return this}
    override fun setTopRightRadius(radius: Float): ShapeBuilder { this.topRightRadius = radius; return this}
}
