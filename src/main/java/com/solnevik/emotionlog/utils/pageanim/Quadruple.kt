/*
 * Serializable four-value holder with slots left, top, width and height, printed as a tuple.
 */
package com.solnevik.emotionlog.utils.pageanim

import java.io.Serializable

data class Quadruple<out A, out B, out C, out D>(
    val left: A,
    val top: B,
    val width: C,
    val height: D
) : Serializable {
    override fun toString(): String = "($left, $top, $width, $height)"
}
