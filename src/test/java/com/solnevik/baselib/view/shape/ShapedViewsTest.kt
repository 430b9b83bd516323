/*
 * Builds each Shaped* view from an AttributeSet assembled in code, then reads back the drawable
 * the view installed. shown unwraps the current state of a state list, and a ripple if there is
 * one, down to the GradientDrawable. pixels renders a drawable into a 100x100 bitmap, for checks
 * that radii and fill values alone cannot make, such as where the stroke lands. The theme wrapper
 * gives the views AppTheme so that themed attributes resolve, and dp converts dp values to pixels
 * at the test's density.
 */
package com.solnevik.baselib.view.shape

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.solnevik.baselib.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The Shaped* views draw the look their sp_ attributes (or their setters) describe. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShapedViewsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * Pixels per dp, used to turn expected dp values into the pixel radii GradientDrawable
     * reports.
     */
    private val dp = context.resources.displayMetrics.density

    private fun attrs(vararg pairs: Pair<Int, String>): AttributeSet =
        Robolectric.buildAttributeSet().apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    /** The shape drawn now, under the ripple if there is one. */
    private fun shown(background: Drawable): GradientDrawable {
        // For a state list, current is the drawable for the present state; for a plain drawable it
        // is the drawable itself.
        val current = background.current
        // The shape is taken from the ripple's layer 0.
        return (if (current is RippleDrawable) current.getDrawable(0) else current) as GradientDrawable
    }

    private fun pixels(shape: Drawable): Bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also {
        // Bounds are set before drawing because a drawable with empty bounds draws nothing.
        shape.setBounds(0, 0, 100, 100)
        shape.draw(Canvas(it))
    }

    @Test
    fun drawsSolidCornersStrokeAndRippleFromXml() {
        val view = ShapedTextView(context, attrs(
            R.attr.sp_contentColor to "#FFFF0000", R.attr.sp_radius to "8dp", R.attr.sp_topRightRadius to "0dp",
            R.attr.sp_strokeWidth to "2dp", R.attr.sp_strokeColor to "#FF00FF00", R.attr.sp_useRipple to "true"))

        // sp_useRipple wraps the shape in a RippleDrawable.
        assertTrue(view.background.current is RippleDrawable)
        val shape = shown(view.background)
        assertEquals(Color.RED, shape.color!!.defaultColor)
        // top-left, top-right, bottom-right, bottom-left
        assertArrayEquals(floatArrayOf(8 * dp, 8 * dp, 0f, 0f, 8 * dp, 8 * dp, 8 * dp, 8 * dp), shape.cornerRadii, 0.01f)
        val pixels = pixels(shape)
        // Pixel (0,50) lies on the left edge inside the 2dp stroke, so it shows the stroke colour;
        // the centre pixel shows the fill.
        assertEquals(Color.GREEN, pixels.getPixel(0, 50))
        assertEquals(Color.RED, pixels.getPixel(50, 50))
    }

    @Test
    fun drawsGradientFromXml() {
        val view = ShapedRelativeLayout(context, attrs(
            R.attr.sp_gradientType to "linear", R.attr.sp_gradientOrientation to "left_right",
            R.attr.sp_gradientStartColor to "#FFFF0000", R.attr.sp_gradientCenterColor to "#FF00FF00",
            R.attr.sp_gradientEndColor to "#FF0000FF"))

        val shape = shown(view.background)
        // sp_gradientType "linear" maps to LINEAR_GRADIENT, and "left_right" maps to
        // Orientation.LEFT_RIGHT.
        assertEquals(GradientDrawable.LINEAR_GRADIENT, shape.gradientType)
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, shape.orientation)
        // The centre colour sits between start and end, giving three colours in order.
        assertArrayEquals(intArrayOf(Color.RED, Color.GREEN, Color.BLUE), shape.colors)
    }

    @Test
    fun showsStateLookWhileSelected() {
        val view = ShapedLinearLayout(context, attrs(
            R.attr.sp_stateType to "selected", R.attr.sp_contentColor to "#FFFF0000",
            R.attr.sp_contentColor_state to "#FF0000FF", R.attr.sp_radius to "6dp"))

        // Before selection the normal sp_contentColor is shown.
        assertEquals(Color.RED, shown(view.background).color!!.defaultColor)
        // With sp_stateType "selected", selecting the view switches to the shape built from the
        // _state attributes.
        view.isSelected = true
        val state = shown(view.background)
        assertEquals(Color.BLUE, state.color!!.defaultColor)
        // unset state attributes keep the normal ones, on every corner
        assertArrayEquals(FloatArray(8) { 6 * dp }, state.cornerRadii, 0.01f)
        // Clearing the selection must bring the normal shape back, so the switch works both ways.
        view.isSelected = false
        assertEquals(Color.RED, shown(view.background).color!!.defaultColor)
    }

    @Test
    fun stateTextColorFollowsPressedState() {
        val view = ShapedTextView(context, attrs(
            android.R.attr.textColor to "#FFFFFFFF", R.attr.sp_stateType to "pressed",
            R.attr.sp_textColorState to "#FF000000", R.attr.sp_textColorDisable to "#FF888888"))

        // While not pressed, the plain android:textColor applies.
        assertEquals(Color.WHITE, view.currentTextColor)
        view.isPressed = true
        // With sp_stateType "pressed", pressing switches the text to sp_textColorState.
        assertEquals(Color.BLACK, view.currentTextColor)
        view.isPressed = false
        // A disabled view that is not pressed takes sp_textColorDisable.
        view.isEnabled = false
        assertEquals(0xFF888888.toInt(), view.currentTextColor)
    }

    @Test
    fun stateAndDisableColorsSetInCodeOutliveARebuild() {
        // No state or disable text colours come from the attributes here, so any such colour seen
        // later was set in code.
        val view = ShapedTextView(context, attrs(android.R.attr.textColor to "#FFFFFFFF", R.attr.sp_stateType to "pressed"))

        // withStateType is called last, after both colours. The test's name calls this a rebuild,
        // and the colours set in code must survive it.
        view.withStateColor(Color.BLUE).withDisableColor(Color.GREEN).withStateType(0)
        view.isPressed = true
        assertEquals(Color.BLUE, view.currentTextColor)
        view.isPressed = false
        view.isEnabled = false
        assertEquals(Color.GREEN, view.currentTextColor)
    }

    @Test
    fun drawsIntoTheForegroundWhenAsked() {
        // sp_renderMode "foreground" puts the shape in the foreground and leaves the background
        // empty.
        val view = ShapedFrameLayout(context, attrs(R.attr.sp_renderMode to "foreground", R.attr.sp_contentColor to "#FFFF0000"))

        assertNull(view.background)
        assertEquals(Color.RED, shown(view.foreground).color!!.defaultColor)
    }

    @Test
    fun showsDisabledLookWithoutRipple() {
        // sp_disable "true" disables the view, and the disabled look carries no ripple even though
        // sp_useRipple is set.
        val view = ShapedButton(context, attrs(
            R.attr.sp_disable to "true", R.attr.sp_useRipple to "true",
            R.attr.sp_contentColor to "#FFFF0000", R.attr.sp_contentColor_disable to "#FF888888"))

        assertFalse(view.isEnabled)
        // The current drawable is the bare shape, not a RippleDrawable, while the view is
        // disabled.
        assertTrue(view.background.current is GradientDrawable)
        assertEquals(0xFF888888.toInt(), shown(view.background).color!!.defaultColor)
        // Enabling the view switches to the normal sp_contentColor shape.
        view.isEnabled = true
        assertEquals(Color.RED, shown(view.background).color!!.defaultColor)
    }

    @Test
    fun settersInCodeRedrawTheShape() {
        val view = ShapedConstraintLayout(context, attrs(R.attr.sp_contentColor to "#FFFF0000"))

        // The setters chain on normalAttrs, and apply() is called before the background is read.
        // The assertions check the shape as it stands after apply.
        view.normalAttrs.setSolidColor(Color.BLUE).setTopLeftRadius(4 * dp).setStrokeColor(Color.GREEN).setStrokeWidth(3)
        view.normalAttrs.apply()
        val shape = shown(view.background)
        assertEquals(Color.BLUE, shape.color!!.defaultColor)
        // Only top-left was set, so index 0 is 4dp and index 2, the top-right x radius, stays 0.
        assertEquals(4 * dp, shape.cornerRadii!![0], 0.01f)
        assertEquals(0f, shape.cornerRadii!![2], 0.01f)
        // Pixel (50,0) on the top edge shows the stroke colour set above.
        assertEquals(Color.GREEN, pixels(shape).getPixel(50, 0))

        // withFillColor takes the colour as a string and redraws without a separate apply call.
        view.withFillColor("#FF00FF00")
        assertEquals(Color.GREEN, shown(view.background).color!!.defaultColor)
        // normal changes carry over to the disabled look
        view.isEnabled = false
        assertEquals(Color.GREEN, shown(view.background).color!!.defaultColor)
    }
}
