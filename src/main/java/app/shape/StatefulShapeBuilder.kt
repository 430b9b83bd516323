/*
 * Extends ShapeBuilder so that each of the 24 ShapeSetters methods also pushes its argument to the
 * shape's stateAttrs and disableAttrs before the builder's own field is updated. Every override
 * keeps the same order: stateAttrs, then disableAttrs, then the super setter. Because the super
 * setter returns this, later chained calls keep dispatching to these overrides. apply, applyTo and
 * hasCornerRadius are inherited unchanged.
 */
package app.shape

import android.graphics.drawable.GradientDrawable

// Forwards every attribute change to the shape's state and disabled attributes as well.
public class StatefulShapeBuilder(shaped: ShapeView) : ShapeBuilder(shaped) {
    /**
     * Holds the same ShapeView passed to super as shape, giving the overrides direct access to its
     * stateAttrs and disableAttrs.
     */
    private val stateShape: ShapeView = shaped

    /**
     * Order matters on failure: if either forwarding call throws, the builder's own field is left
     * untouched because super runs last.
     */
    override fun setTopRightRadius(radius: Float): ShapeBuilder { stateShape.stateAttrs.setTopRightRadius(radius); stateShape.disableAttrs.setTopRightRadius(radius); return super.setTopRightRadius(radius) }
    override fun setBottomLeftRadius(radius: Float): ShapeBuilder { stateShape.stateAttrs.setBottomLeftRadius(radius); stateShape.disableAttrs.setBottomLeftRadius(radius); return super.setBottomLeftRadius(radius) }
    override fun setBottomRightRadius(radius: Float): ShapeBuilder { stateShape.stateAttrs.setBottomRightRadius(radius); stateShape.disableAttrs.setBottomRightRadius(radius); return super.setBottomRightRadius(radius) }
    override fun setCenterColor(color: Int): ShapeBuilder { stateShape.stateAttrs.setCenterColor(color); stateShape.disableAttrs.setCenterColor(color); return super.setCenterColor(color) }
    override fun setEndColor(color: Int): ShapeBuilder { stateShape.stateAttrs.setEndColor(color); stateShape.disableAttrs.setEndColor(color); return super.setEndColor(color) }
    override fun setCenterX(x: Float): ShapeBuilder { stateShape.stateAttrs.setCenterX(x); stateShape.disableAttrs.setCenterX(x); return super.setCenterX(x) }
    override fun setGradientOrientation(orientation: GradientDrawable.Orientation): ShapeBuilder { stateShape.stateAttrs.setGradientOrientation(orientation); stateShape.disableAttrs.setGradientOrientation(orientation); return super.setGradientOrientation(orientation) }
    override fun setStrokeWidth(width: Int): ShapeBuilder { stateShape.stateAttrs.setStrokeWidth(width); stateShape.disableAttrs.setStrokeWidth(width); return super.setStrokeWidth(width) }
    override fun setDashGap(gap: Float): ShapeBuilder { stateShape.stateAttrs.setDashGap(gap); stateShape.disableAttrs.setDashGap(gap); return super.setDashGap(gap) }
    override fun setStartColor(color: Int): ShapeBuilder { stateShape.stateAttrs.setStartColor(color); stateShape.disableAttrs.setStartColor(color); return super.setStartColor(color) }
    override fun setGradientRadius(radius: Float): ShapeBuilder { stateShape.stateAttrs.setGradientRadius(radius); stateShape.disableAttrs.setGradientRadius(radius); return super.setGradientRadius(radius) }
    /**
     * The type goes to all three targets unchecked, so a value outside GradientType's constants
     * reaches stateAttrs and disableAttrs too.
     */
    override fun setGradientType(type: Int): ShapeBuilder { stateShape.stateAttrs.setGradientType(type); stateShape.disableAttrs.setGradientType(type); return super.setGradientType(type) }
    /**
     * Super's setCornerRadius touches only cornerRadius; the two targets receive the matching
     * setCornerRadius call rather than setAllCornerRadii.
     */
    override fun setCornerRadius(radius: Float): ShapeBuilder { stateShape.stateAttrs.setCornerRadius(radius); stateShape.disableAttrs.setCornerRadius(radius); return super.setCornerRadius(radius) }
    /**
     * Super's setAllCornerRadii assigns the corner fields directly rather than calling the
     * per-corner setters, so the four per-corner overrides here do not fire; the explicit
     * setAllCornerRadii calls on stateAttrs and disableAttrs are what carry the radius to them.
     */
    override fun setAllCornerRadii(radius: Float): ShapeBuilder { stateShape.stateAttrs.setAllCornerRadii(radius); stateShape.disableAttrs.setAllCornerRadii(radius); return super.setAllCornerRadii(radius) }
    override fun setCenterY(y: Float): ShapeBuilder { stateShape.stateAttrs.setCenterY(y); stateShape.disableAttrs.setCenterY(y); return super.setCenterY(y) }
    override fun setDashWidth(width: Float): ShapeBuilder { stateShape.stateAttrs.setDashWidth(width); stateShape.disableAttrs.setDashWidth(width); return super.setDashWidth(width) }
    /**
     * The raw string goes to both targets and super parses it with Color.parseColor last. If both
     * targets accept a string that the base rejects, they are updated before super throws, and
     * this builder's endColor keeps its old value.
     */
    override fun setEndColor(color: String): ShapeBuilder { stateShape.stateAttrs.setEndColor(color); stateShape.disableAttrs.setEndColor(color); return super.setEndColor(color) }
    override fun setCenterColor(color: String): ShapeBuilder { stateShape.stateAttrs.setCenterColor(color); stateShape.disableAttrs.setCenterColor(color); return super.setCenterColor(color) }
    override fun setSolidColor(color: Int): ShapeBuilder { stateShape.stateAttrs.setSolidColor(color); stateShape.disableAttrs.setSolidColor(color); return super.setSolidColor(color) }
    override fun setSolidColor(color: String): ShapeBuilder { stateShape.stateAttrs.setSolidColor(color); stateShape.disableAttrs.setSolidColor(color); return super.setSolidColor(color) }
    override fun setStartColor(color: String): ShapeBuilder { stateShape.stateAttrs.setStartColor(color); stateShape.disableAttrs.setStartColor(color); return super.setStartColor(color) }
    override fun setStrokeColor(color: Int): ShapeBuilder { stateShape.stateAttrs.setStrokeColor(color); stateShape.disableAttrs.setStrokeColor(color); return super.setStrokeColor(color) }
    override fun setTopLeftRadius(radius: Float): ShapeBuilder { stateShape.stateAttrs.setTopLeftRadius(radius); stateShape.disableAttrs.setTopLeftRadius(radius); return super.setTopLeftRadius(radius) }
    /**
     * Same forwarding pattern as the Int overload, with the string passed unparsed to stateAttrs
     * and disableAttrs.
     */
    override fun setStrokeColor(color: String): ShapeBuilder { stateShape.stateAttrs.setStrokeColor(color); stateShape.disableAttrs.setStrokeColor(color); return super.setStrokeColor(color) }
}
