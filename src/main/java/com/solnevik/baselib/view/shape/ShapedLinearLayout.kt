package com.solnevik.baselib.view.shape

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.shape.ShapeBuilder
import app.shape.ShapeView
import app.shape.ShapedViewDelegate
import kotlin.jvm.JvmOverloads

open class ShapedLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ShapeView {

    /**
     * This must stay declared above the init block. Kotlin runs initializers in order, so moving
     * it below would leave it null when applyShape runs.
     */
    private val shapeHelper = ShapedViewDelegate(context, attrs)

    /**
     * applyShape is open and called during construction. A subclass override runs before the
     * subclass's own properties are initialized, so it must not read them.
     */
    init {
        applyShape()
    }

    override fun getShapeAttrs(): ShapeBuilder {
        return shapeHelper.getShapeAttrs()
    }

    /**
     * Attaches the delegate to this layout. Subclasses may override it to attach elsewhere, or to
     * skip attaching.
     */
    open fun applyShape() {
        attachTo(this)
    }

    /**
     * The target need not be this layout; the delegate applies its shape to whatever view is
     * passed.
     */
    override fun attachTo(target: View) {
        shapeHelper.attachTo(target)
    }

    override fun getRounded(): Boolean {
        return shapeHelper.getRounded()
    }

    override fun setRounded(value: Boolean) {
        shapeHelper.setRounded(value)
    }

    override fun getDefaultAttrs(): ShapeBuilder {
        return shapeHelper.getDefaultAttrs()
    }

    override fun setContentDrawableRes(@DrawableRes res: Int): ShapeView {
        return shapeHelper.setContentDrawableRes(res)
    }

    override fun setContentColor(color: String): ShapeView {
        return shapeHelper.setContentColor(color)
    }

    override fun setContentColorRes(res: Int): ShapeView {
        return shapeHelper.setContentColorRes(res)
    }

    override fun getContentDrawable(): Drawable? {
        return shapeHelper.getContentDrawable()
    }

    override fun setContentDrawable(value: Drawable?) {
        shapeHelper.setContentDrawable(value)
    }

    override fun getContentDrawableDisable(): Drawable? {
        return shapeHelper.getContentDrawableDisable()
    }

    override fun setContentDrawableDisable(value: Drawable?) {
        shapeHelper.setContentDrawableDisable(value)
    }

    override fun getContentDrawableState(): Drawable? {
        return shapeHelper.getContentDrawableState()
    }

    override fun setContentDrawableState(value: Drawable?) {
        shapeHelper.setContentDrawableState(value)
    }

    override fun getDisableAttrs(): ShapeBuilder {
        return shapeHelper.getDisableAttrs()
    }

    override fun setDisableAttrs(value: ShapeBuilder) {
        shapeHelper.setDisableAttrs(value)
    }

    override fun getNormalAttrs(): ShapeBuilder {
        return shapeHelper.getNormalAttrs()
    }

    override fun setNormalAttrs(value: ShapeBuilder) {
        shapeHelper.setNormalAttrs(value)
    }

    override fun getRenderMode(): Int {
        return shapeHelper.getRenderMode()
    }

    override fun setRenderMode(value: Int) {
        shapeHelper.setRenderMode(value)
    }

    override fun getRippleColor(): Int {
        return shapeHelper.getRippleColor()
    }

    override fun setRippleColor(value: Int) {
        shapeHelper.setRippleColor(value)
    }

    override fun getRippleMask(): Drawable? {
        return shapeHelper.getRippleMask()
    }

    override fun setRippleMask(value: Drawable?) {
        shapeHelper.setRippleMask(value)
    }

    override fun getStateAttrs(): ShapeBuilder {
        return shapeHelper.getStateAttrs()
    }

    override fun setStateAttrs(value: ShapeBuilder) {
        shapeHelper.setStateAttrs(value)
    }

    override fun getStateByType(): Int {
        return shapeHelper.getStateByType()
    }

    override fun getStateType(): Int {
        return shapeHelper.getStateType()
    }

    override fun setStateType(value: Int) {
        shapeHelper.setStateType(value)
    }

    override fun getUseRipple(): Boolean {
        return shapeHelper.getUseRipple()
    }

    override fun setUseRipple(value: Boolean) {
        shapeHelper.setUseRipple(value)
    }

    override fun setDisableContentRes(@DrawableRes res: Int): ShapeView {
        return shapeHelper.setDisableContentRes(res)
    }

    override fun setStateContentRes(@DrawableRes res: Int): ShapeView {
        return shapeHelper.setStateContentRes(res)
    }

    override fun getAttrs(): ShapeBuilder {
        return shapeHelper.getAttrs()
    }

    override fun refresh() {
        shapeHelper.refresh()
    }

    /**
     * The with* methods return the delegate's ShapeView result. Chained calls are typed as
     * ShapeView, not as ShapedLinearLayout.
     */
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
