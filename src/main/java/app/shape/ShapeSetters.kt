/*
 * Fluent setter contract for shape attributes: each method returns ShapeSetters so calls chain,
 * and implementations narrow that return to their own type. Colors come either as a color int or
 * as a string, and the corner radius can be set once for all corners or corner by corner.
 */
package app.shape

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

public interface ShapeSetters {
    public fun setTopRightRadius(radius: Float): ShapeSetters
    public fun setBottomLeftRadius(radius: Float): ShapeSetters
    public fun setBottomRightRadius(radius: Float): ShapeSetters
    public fun setCenterColor(@ColorInt color: Int): ShapeSetters
    public fun setEndColor(@ColorInt color: Int): ShapeSetters
    public fun setCenterX(x: Float): ShapeSetters
    public fun setGradientOrientation(orientation: GradientDrawable.Orientation): ShapeSetters
    public fun setStrokeWidth(width: Int): ShapeSetters
    public fun setDashGap(gap: Float): ShapeSetters
    public fun setStartColor(@ColorInt color: Int): ShapeSetters
    public fun setGradientRadius(radius: Float): ShapeSetters
    public fun setGradientType(type: Int): ShapeSetters
    public fun setCornerRadius(radius: Float): ShapeSetters
    /**
     * Distinct from setCornerRadius, which in ShapeBuilder leaves the four per-corner values
     * untouched.
     */
    public fun setAllCornerRadii(radius: Float): ShapeSetters
    public fun setCenterY(y: Float): ShapeSetters
    public fun setDashWidth(width: Float): ShapeSetters
    /**
     * String overloads in ShapeBuilder go through Color.parseColor and throw on unparseable text.
     */
    public fun setEndColor(color: String): ShapeSetters
    public fun setCenterColor(color: String): ShapeSetters
    public fun setSolidColor(@ColorInt color: Int): ShapeSetters
    public fun setSolidColor(color: String): ShapeSetters
    public fun setStartColor(color: String): ShapeSetters
    public fun setStrokeColor(@ColorInt color: Int): ShapeSetters
    public fun setTopLeftRadius(radius: Float): ShapeSetters
    public fun setStrokeColor(color: String): ShapeSetters
}
