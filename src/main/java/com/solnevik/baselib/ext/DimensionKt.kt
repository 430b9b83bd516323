package com.solnevik.baselib.ext

import android.util.TypedValue
import app.Block

/**
 * dp转换成px
 * @receiver Double
 * @return Double
 */
fun Double.dpToPx(): Double {
    // The value goes through Float, so digits beyond float precision are lost.
    return this.toFloat().dpToPxFloat().toDouble()
}

/**
 * sp转换成px
 * @receiver Double
 * @return Double
 */
fun Double.spToPx(): Double {
    return this.toFloat().spToPxFloat().toDouble()
}

/**
 * dp转换成px
 * @receiver Int
 * @return Int
 */
fun Int.dpToPxInt(): Int {
    // The result is truncated, e.g. 1 dp at density 2.75 gives 2 px, not 3.
    return this.toFloat().dpToPxFloat().toInt()
}

@JvmName("dpToPxIntOf")
fun dpToPxInt(dp: Int): Int = dp.dpToPxInt()

/**
 * sp转换成px
 * @receiver Int
 * @return Int
 */
fun Int.spToPxInt(): Int {
    return this.toFloat().spToPxFloat().toInt()
}

/**
 * dp转换成px
 * @receiver Long
 * @return Long
 */
fun Long.dpToPxLong(): Long {
    return this.toFloat().dpToPxFloat().toLong()
}

/**
 * sp转换成px
 * @receiver Long
 * @return Long
 */
fun Long.spToPxLong(): Long {
    return this.toFloat().spToPxFloat().toLong()
}

/**
 * dp转换成px
 * @receiver Float
 * @return Float
 */
fun Float.dpToPxFloat(): Float {
    // All conversions read Block.BASE.displayMetrics rather than a caller's Context.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Block.BASE.displayMetrics)
}

/**
 * sp转换成px
 * @receiver Float
 * @return Float
 */
fun Float.spToPxFloat(): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Block.BASE.displayMetrics)
}

/**
 * px转换成dp
 * @receiver Float
 * @return Float
 */
fun Float.pxToDp(): Float {
    return this / Block.BASE.displayMetrics.density
}

/**
 * px转换成dp
 * @receiver Int
 * @return Int
 */
fun Int.pxToDpInt(): Int {
    // The result is truncated, e.g. 5 px at density 3 gives 1 dp.
    return (this / Block.BASE.displayMetrics.density).toInt()
}
